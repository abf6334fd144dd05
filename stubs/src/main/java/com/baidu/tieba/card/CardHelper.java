// Stands in for the host app's card helper (com.baidu.tieba.card): the source under which a card opens a thread.
package com.baidu.tieba.card;

public class CardHelper {
    private static String historySource = "";

    public static String getHistorySource() {
        return historySource;
    }
}
