/*
 * Builds an HTTP request message for command 1021059. The constructor adds the admin_id, live_id
 * and tbs form parameters. It also keeps the admin id, live id and tbs arguments, which the
 * getters return.
 */
package com.baidu.ala.personManager;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaFireAdminRequestMessage extends HttpMessage {

    private String mAdminID;
    private String mLiveId;
    private String mTbs;

    public AlaFireAdminRequestMessage(String adminID, String liveId, String tbs) {
        super(1021059);
        this.mAdminID = adminID;
        this.mLiveId = liveId;
        this.mTbs = tbs;
        addParam("admin_id", mAdminID);
        addParam("live_id", mLiveId);
        addParam("tbs", TbadkCoreApplication.getInst().getTbs());
    }

    public String getAdminID() {
        return mAdminID;
    }

    public String getLiveId() {
        return mLiveId;
    }

    public String getTbs() {
        return mTbs;
    }
}
