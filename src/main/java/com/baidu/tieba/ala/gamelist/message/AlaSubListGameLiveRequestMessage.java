/*
 * Carries one page request of the game live sub list. The values are fixed at construction, and
 * encode packs them, with the screen's width, height and density, into a DataReq wrapped in the
 * sub tab's request IDL. The fields are final, so each page or sort needs a new message.
 */
package com.baidu.tieba.ala.gamelist.message;

import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;

import tbclient.LiveTabliveSubTab.DataReq;
import tbclient.LiveTabliveSubTab.LiveTabliveSubTabReqIdl;

/**
 * Request of a page of the game live sub list, sent as HTTP 1003256 or socket 309454 like the sub live list, with the
 * label and the sort of the tab.
 */
public class AlaSubListGameLiveRequestMessage extends NetMessage {
    private final int pn;
    private final int entryId;
    private final String entryName;
    private final String labelName;
    private final int sortType;

    public AlaSubListGameLiveRequestMessage(int pn, int entryId, String entryName, String labelName, int sortType) {
        super(1003256, 309454);
        this.pn = pn;
        this.entryId = entryId;
        this.entryName = entryName;
        this.labelName = labelName;
        this.sortType = sortType;
    }

    @Override
    protected Object encode(boolean isCache) {
        DataReq.Builder builder = new DataReq.Builder();
        builder.pn = pn;
        // Screen size and density are read at encode time, not at construction.
        builder.scr_w = DeviceUtils.getScreenWidth(TbadkCoreApplication.getInst());
        builder.scr_h = DeviceUtils.getScreenHeight(TbadkCoreApplication.getInst());
        builder.q_type = 0;
        builder.scr_dip = (double) DeviceUtils.getScreenDensity(TbadkCoreApplication.getInst());
        builder.entry_id = entryId;
        builder.entry_name = entryName;
        builder.label_name = labelName;
        builder.sort_type = sortType;
        LiveTabliveSubTabReqIdl.Builder idl = new LiveTabliveSubTabReqIdl.Builder();
        // The inner data is built first and set on the IDL wrapper, whose built form is what
        // encode returns; isCache does not change the payload.
        idl.data = builder.build(false);
        return idl.build(false);
    }
}
