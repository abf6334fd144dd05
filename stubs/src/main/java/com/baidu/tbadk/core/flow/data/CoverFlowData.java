// Stands in for the host app's cover-flow (banner carousel) item: a picture and the address it opens.
package com.baidu.tbadk.core.flow.data;

public interface CoverFlowData {
    String getPicUrl();

    String getUrl();
}
