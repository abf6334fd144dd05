/*
 * Builds the request for one page of the square recommendation list. The page number from the
 * constructor is packed into a protobuf request along with the screen's width, height and density,
 * and encode wraps that in the outer request message. The socket command passed to the superclass
 * is the same one the recommendation socket response decodes.
 */
package com.baidu.tieba.ala.alasquare.recommend.message;

import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.util.CommonParamHelper;

import tbclient.SquareRecommand.DataReq;
import tbclient.SquareRecommand.SquareRecommandReqIdl;

public class AlaSquareRecommendRequestMessage extends NetMessage {
    private int mPn;

    public AlaSquareRecommendRequestMessage(int pn) {
        super(1003253, 309452);
        this.mPn = 0;
        this.mPn = pn;
    }

    @Override
    protected Object encode(boolean isCache) {
        SquareRecommandReqIdl squareRecommandReqIdl = null;
        try {
            DataReq.Builder builder = new DataReq.Builder();
            builder.pn = Integer.valueOf(this.mPn);
            builder.scr_w = Integer.valueOf(DeviceUtils.getScreenWidth(TbadkCoreApplication.getInst()));
            builder.scr_h = Integer.valueOf(DeviceUtils.getScreenHeight(TbadkCoreApplication.getInst()));
            builder.q_type = 0;
            builder.scr_dip = Double.valueOf(DeviceUtils.getScreenDensity(TbadkCoreApplication.getInst()));
            // Common parameters are bound only for the cached form of the request.
            if (isCache) {
                CommonParamHelper.bindCommonParamsToProtobufData(builder, true);
            }
            SquareRecommandReqIdl.Builder builder2 = new SquareRecommandReqIdl.Builder();
            builder2.data = builder.build(false);
            return builder2.build(false);
        } catch (Exception e) {
            // Any exception while building returns null instead of a request.
            return squareRecommandReqIdl;
        }
    }

    public int getPn() {
        return this.mPn;
    }
}
