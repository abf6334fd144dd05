// Stands in for the host app's page interface (com.baidu.tieba.page): a card told the page it is shown on.
package com.baidu.tieba.page;

public interface PageSetter {
    void setPage(String page);
}
