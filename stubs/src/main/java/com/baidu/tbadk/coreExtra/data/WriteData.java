// Stands in for the host app's write data: what a post sends (forum, title, content) and its verification code.
package com.baidu.tbadk.coreExtra.data;

import com.baidu.tbadk.core.data.TransmitForumData;

public class WriteData {
    private String forumId;
    private String forumName;
    private String title;
    private String content;
    private String replyId;
    private String vcode;
    private String vcodeMD5;
    private String vcodeUrl;
    private String vcodeType;
    private String vcodeExtra;
    private boolean noTitle;
    private boolean canNoForum;
    private int categoryFrom = -1;
    private int categoryTo = -1;
    private TransmitForumData transmitForumData;

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReplyId() {
        return replyId;
    }

    public boolean isNoTitle() {
        return noTitle;
    }

    public int getCategoryFrom() {
        return categoryFrom;
    }

    public int getCategoryTo() {
        return categoryTo;
    }

    /** The plug-in's posts carry no images. */
    public boolean isHasImages() {
        return false;
    }

    public void deleteUploadedTempImages() {
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVcodeMD5() {
        return vcodeMD5;
    }

    public void setVcodeMD5(String vcodeMD5) {
        this.vcodeMD5 = vcodeMD5;
    }

    public String getVcodeUrl() {
        return vcodeUrl;
    }

    public void setVcodeUrl(String vcodeUrl) {
        this.vcodeUrl = vcodeUrl;
    }

    public String getVcodeType() {
        return vcodeType;
    }

    public void setVcodeType(String vcodeType) {
        this.vcodeType = vcodeType;
    }

    public String getVcodeExtra() {
        return vcodeExtra;
    }

    public void setVcodeExtra(String vcodeExtra) {
        this.vcodeExtra = vcodeExtra;
    }

    public void setCanNoForum(boolean canNoForum) {
        this.canNoForum = canNoForum;
    }

    /** The post goes to this forum. */
    public void setTransmitForumData(TransmitForumData transmitForumData) {
        this.transmitForumData = transmitForumData;
        if (transmitForumData != null) {
            this.forumId = String.valueOf(transmitForumData.forumId);
            this.forumName = transmitForumData.forumName;
        }
    }
}
