// Stands in for the host app's page-name interface (com.baidu.tieba.page): the list names the page its adapters serve.
package com.baidu.tieba.page;

public interface PageNameSetter {
    void setPageName(String pageName);
}
