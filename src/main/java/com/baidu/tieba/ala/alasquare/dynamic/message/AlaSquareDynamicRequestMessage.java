/*
 * Builds the protobuf request for one page of the follow/dynamic list. Its two ids match those of
 * the HTTP and socket response classes.
 */
package com.baidu.tieba.ala.alasquare.dynamic.message;

import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.util.CommonParamHelper;

import tbclient.FollowDync.DataReq;
import tbclient.FollowDync.FollowDyncReqIdl;

/**
 * 直播广场-关注/动态列表请求
 */
public class AlaSquareDynamicRequestMessage extends NetMessage {

    private int mPn = 0;


    /**
     * pn is sent as DataReq.pn; the response classes cache only replies whose page is 0.
     */
    public AlaSquareDynamicRequestMessage(int pn) {
        super(1003254, 309453);
        this.mPn = pn;
    }

    @Override
    protected Object encode(boolean b) {
        FollowDyncReqIdl.Builder reqIdl = null;
        DataReq.Builder data = null;
        try {
            data = new DataReq.Builder();
            data.pn = mPn;
            // Screen width, height and density are read from the application instance on each
            // encode.
            data.scr_w = DeviceUtils.getScreenWidth(TbadkCoreApplication.getInst());
            data.scr_h = DeviceUtils.getScreenHeight(TbadkCoreApplication.getInst());
            data.q_type = 0;
            data.scr_dip = (double) DeviceUtils.getScreenDensity(TbadkCoreApplication.getInst());
            if (b) {
                CommonParamHelper.bindCommonParamsToProtobufData(data, true);
            }
            reqIdl = new FollowDyncReqIdl.Builder();
            reqIdl.data = data.build(false);
            // Any failure while building is swallowed, and null is returned instead of a message.
            return reqIdl.build(false);
        } catch (Exception e) {
        }
        return null;
    }

    public int getPn() {
        return mPn;
    }

}
