/*
 * Builds the four TypeAdapters for the followed-live list and connects their click listeners. Item
 * clicks on live and data rows open the live room through LiveTabRoomLauncher when the item
 * carries thread data; the follow button on data rows flips the author's follow state through
 * AlaAttentionManager. getAdapters returns the adapters in a fixed order: special forum, live,
 * attention, data.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.ala.alasquare.data.AlaLiveData;
import com.baidu.tieba.ala.alasquare.live_tab.LiveTabRoomLauncher;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernItemClickListener;

import java.util.LinkedList;
import java.util.List;

public class ConcernAdapters {
    private ConcernAttentionAdapter attentionAdapter;
    private ConcernDataAdapter dataAdapter;
    private ConcernLiveAdapter liveAdapter;
    /**
     * Returned as-is by getAdapters, so callers see this same list.
     */
    private List<TypeAdapter> mAdapters = new LinkedList();
    private TbPageContext mTbPageContext;
    private ConcernSpecialForumAdapter specialForumAdapter;

    public ConcernAdapters(TbPageContext pageContext) {
        this.mTbPageContext = pageContext;
        this.specialForumAdapter = new ConcernSpecialForumAdapter(pageContext);
        this.liveAdapter = new ConcernLiveAdapter(pageContext);
        this.attentionAdapter = new ConcernAttentionAdapter(pageContext);
        this.dataAdapter = new ConcernDataAdapter(pageContext);
        // On live rows only the item click acts; attention clicks are left empty.
        this.liveAdapter.setItemListener(new ConcernItemClickListener() {
            @Override
            public void onItemClick(AlaLiveData alaLiveData) {
                if (alaLiveData != null && alaLiveData.getThreadData() != null) {
                    LiveTabRoomLauncher.openFromConcernTab(pageContext.getPageActivity(), alaLiveData.getThreadData());
                }
            }

            @Override
            public void onAttentionClick(AlaLiveData alaLiveData) {
            }
        });
        // Data rows handle both the item click and the follow button.
        this.dataAdapter.setItemListener(new ConcernItemClickListener() {
            @Override
            public void onItemClick(AlaLiveData alaLiveData) {
                if (alaLiveData != null && alaLiveData.getThreadData() != null) {
                    LiveTabRoomLauncher.openFromConcernTab(pageContext.getPageActivity(), alaLiveData.getThreadData());
                }
            }

            @Override
            public void onAttentionClick(AlaLiveData alaLiveData) {
                if (alaLiveData != null) {
                    ConcernAdapters.this.updateAttention(alaLiveData);
                }
            }
        });
        this.mAdapters.add(this.specialForumAdapter);
        this.mAdapters.add(this.liveAdapter);
        this.mAdapters.add(this.attentionAdapter);
        this.mAdapters.add(this.dataAdapter);
    }

    public List<TypeAdapter> getAdapters() {
        return this.mAdapters;
    }

    // Toggles the follow state of the live room's author
    private void updateAttention(AlaLiveData concernTabLiveData) {
        // Requires an author with a non-empty user id and a true result from
        // LoginHelper.checkLogin; otherwise no update is sent.
        if (concernTabLiveData != null && concernTabLiveData.getThreadData() != null && concernTabLiveData.getThreadData().getAuthor() != null && !StringUtils.isNull(concernTabLiveData.getThreadData().getAuthor().getUserId()) && LoginHelper.checkLogin(this.mTbPageContext.getPageActivity())) {
            boolean isAttention = concernTabLiveData.isAttention;
            String liveUserId = concernTabLiveData.getThreadData().getAuthor().getUserId();
            AlaAttentionData data = new AlaAttentionData();
            data.setUserId(liveUserId);
            data.setPortrait(concernTabLiveData.getThreadData().getAuthor().getPortrait());
            // Tags the update with this page's unique id.
            data.setPageId(this.mTbPageContext.getUniqueId());
            // Requests the inverse of the item's current flag, e.g. an item with isAttention false
            // sends a follow; the item's own isAttention is not changed here.
            data.setIsAttention(!isAttention);
            AlaAttentionManager.getInstance().updateAttention(liveUserId, data);
        }
    }
}
