package com.baidu.tieba.ala.alasquare.helper;

/**
 * Whether the square's shown cards are to be checked again for the show statistics, once a scroll has
 * stopped.
 */
public class SquareStatHelper {
    private static final SquareStatHelper instance = new SquareStatHelper();
    private boolean needCheck;

    public static SquareStatHelper getInstance() {
        return instance;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }
}
