// Stands in for the host app's swipe-back frame (com.baidu.adp.widget): a view that scrolls sideways asks it to hold
// the page's swipe-back off while it is touched.
package com.baidu.adp.widget;

public class SwipeBackLayout {
    public interface SwipeControlInterface {
        void disableSwipeBack();

        void enableSwipeBack();
    }
}
