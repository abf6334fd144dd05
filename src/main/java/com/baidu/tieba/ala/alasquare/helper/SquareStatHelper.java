package com.baidu.tieba.ala.alasquare.helper;

/**
 * Whether the square's shown cards are to be checked again for the show statistics, once a scroll has
 * stopped, and whether one was tapped.
 */
public class SquareStatHelper {
    private static final SquareStatHelper instance = new SquareStatHelper();
    private boolean needCheck;
    private boolean clicked;

    public static SquareStatHelper getInstance() {
        return instance;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    /** A card of the square was tapped since the last check. */
    public void markClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
