/*
 * Builds the protobuf request for one page of the show-live list. It uses the same two command ids
 * as the response messages and the registrations in AlaShowLiveModel. The model supplies page
 * number, entry type, location and page size. encode adds screen width, height, density and
 * network type, read at the moment the message is encoded.
 */
package com.baidu.tieba.ala.showlive.message;

import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.util.CommonParamHelper;

import tbclient.ShowLiveSecondPage.DataReq;
import tbclient.ShowLiveSecondPage.ShowLiveSecondPageReqIdl;

public class AlaShowLiveListRequestMessage extends NetMessage {

    private int mPn = 0;
    private int mEntryType = 1;
    private double mLat = 0.0;
    private double mLng = 0.0;
    private int mPs;

    public AlaShowLiveListRequestMessage(int pn, int entryType, double lat, double lng, int ps) {
        super(1003272, 309483);

        mPn = pn;
        mEntryType = entryType;
        mLat = lat;
        mLng = lng;
        mPs = ps;
    }

    @Override
    protected Object encode(boolean isBigEndian) {
        DataReq.Builder builder = new DataReq.Builder();
        builder.pn = mPn;
        builder.scr_w = DeviceUtils.getScreenWidth(TbadkCoreApplication.getInst());
        builder.scr_h = DeviceUtils.getScreenHeight(TbadkCoreApplication.getInst());
        builder.q_type = 0;
        builder.scr_dip = (double) DeviceUtils.getScreenDensity(TbadkCoreApplication.getInst());
        builder.entry_type = mEntryType;
        builder.lat = mLat;
        builder.lng = mLng;
        builder.network_type = String.valueOf(NetworkUtils.getNetworkType());
        // ps arrives already scaled by the model, which sends page size times 6: with its default
        // page size of 2 this is 12.
        builder.ps= mPs;

        // Common parameters are bound into the request data only when encode is called with
        // isBigEndian true.
        if (isBigEndian) {
            CommonParamHelper.bindCommonParamsToProtobufData(builder, true);
        }

        ShowLiveSecondPageReqIdl.Builder idlBuilder = new ShowLiveSecondPageReqIdl.Builder();
        idlBuilder.data = builder.build(false);

        return idlBuilder.build(false);
    }
}
