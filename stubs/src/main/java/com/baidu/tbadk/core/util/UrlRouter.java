// Stands in for the host app's link router (com.baidu.tbadk.core.util): each plug-in registers a handler; a link goes
// to the handlers in turn until one takes it (a handler answers 3 for a link it does not take).
package com.baidu.tbadk.core.util;

import com.baidu.tbadk.TbPageContext;

import java.util.ArrayList;
import java.util.List;

public class UrlRouter {
    public interface UrlDealListener {
        int deal(TbPageContext<?> pageContext, String[] params);
    }

    private static final UrlRouter INSTANCE = new UrlRouter();
    private final List<UrlDealListener> listeners = new ArrayList<>();

    public static UrlRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(UrlDealListener listener) {
        listeners.add(listener);
    }

    /** Returns the answer of the handler that took the link, or 3 when none did. */
    public synchronized int dealOneLink(TbPageContext<?> pageContext, String[] params) {
        for (UrlDealListener listener : listeners) {
            int result = listener.deal(pageContext, params);
            if (result != 3) {
                return result;
            }
        }
        return 3;
    }
}
