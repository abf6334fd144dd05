// Stands in for the host app's swipe gesture: the callbacks of a vertical drag.
package com.baidu.tieba.gesture;

public class SwipeGesture {
    public interface SwipeListener {
        void onSwipeDown(int startY, int dragSize);

        void onSwipeUp(int startY, int dragSize);

        void onSwipeEnd(int startY, int dragSize);
    }
}
