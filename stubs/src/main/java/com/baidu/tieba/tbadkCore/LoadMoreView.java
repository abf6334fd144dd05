// Stands in for the host app's load-more footer of a list.
package com.baidu.tieba.tbadkCore;

public interface LoadMoreView {
    void show();

    void hide();
}
