/*
 * Builds the request for one page of a sub live tab. Its two command ids match the HTTP and socket
 * replies in this package. The constructor stores the page number, entry id and entry name. encode
 * packs them with the screen width, height and density into a DataReq, wraps that in a
 * LiveTabliveSubTabReqIdl and returns it.
 */
package com.baidu.tieba.ala.livelist.message;

import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.util.CommonParamHelper;

import tbclient.LiveTabliveSubTab.DataReq;
import tbclient.LiveTabliveSubTab.LiveTabliveSubTabReqIdl;

public class SubLiveListRequestMessage extends NetMessage {
    public Integer pn = 0;
    public Integer entryId = 0;
    public String entryName;

    public SubLiveListRequestMessage(int pn, int entryId, String entryName) {
        super(1003256, 309454);
        this.pn = pn;
        this.entryId = entryId;
        this.entryName = entryName;
    }

    @Override
    protected Object encode(boolean hasEnCode) {
        LiveTabliveSubTabReqIdl idl = null;
        try {
            DataReq.Builder builder  = new DataReq.Builder();
            builder.pn = pn;
            builder.scr_w = DeviceUtils.getScreenWidth(TbadkCoreApplication.getInst());
            builder.scr_h = DeviceUtils.getScreenHeight(TbadkCoreApplication.getInst());
            builder.q_type = 0;
            builder.scr_dip = (double) DeviceUtils.getScreenDensity(TbadkCoreApplication.getInst());
            builder.entry_id = entryId;
            builder.entry_name = entryName;
            // Common parameters are bound into the builder only when hasEnCode is true.
            if (hasEnCode) {
                CommonParamHelper.bindCommonParamsToProtobufData(builder, true);
            }

            LiveTabliveSubTabReqIdl.Builder liveTabliveSubTabReqIdl = new LiveTabliveSubTabReqIdl.Builder();
            liveTabliveSubTabReqIdl.data = builder.build(false);
            idl = liveTabliveSubTabReqIdl.build(false);
        } catch (Exception e) {
        }

        // If any step above throws, the exception is swallowed and null is returned.
        return idl;
    }
}
