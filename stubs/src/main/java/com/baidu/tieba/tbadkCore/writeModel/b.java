// Stands in for the host app's post result (obfuscated names kept as the plug-in calls them): the error code and
// message of a post, and what the server said about the new post.
package com.baidu.tieba.tbadkCore.writeModel;

public class b {
    // The host's codes of a post that needs a verification code (5) or had a wrong one (6).
    private static final int ERROR_NEED_VCODE = 5;
    private static final int ERROR_WRONG_VCODE = 6;
    // The host's code of a post that the account may only make after passing a check.
    private static final int ERROR_ACCESS_STATE = 220034;
    private final int errorCode;
    private String errorString;
    private String preMsg;
    private String colorMsg;
    private String threadId;
    private String postId;

    public b(int errorCode, String errorString, Object data) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    /** The post needs a (new) verification code. */
    public boolean cnG() {
        return errorCode == ERROR_NEED_VCODE || errorCode == ERROR_WRONG_VCODE;
    }

    /** The account must pass a check before it posts. */
    public boolean cnJ() {
        return errorCode == ERROR_ACCESS_STATE;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public String getPreMsg() {
        return preMsg;
    }

    public void setPreMsg(String preMsg) {
        this.preMsg = preMsg;
    }

    public String getColorMsg() {
        return colorMsg;
    }

    public void setColorMsg(String colorMsg) {
        this.colorMsg = colorMsg;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
