/*
 * Fetches the user's liked forums through a LikedForumModel and hands them to a forum-picking page
 * by sending a CustomMessage through MessageManager. loadForums or fetchForums turns on transmit
 * mode. If no forums are cached from an earlier load, an async request runs and its callback
 * converts each ForumInfo into TransmitForumData, caches the result in selectedForums and opens
 * the select page. A later call reuses that cache and skips the request. The callback's other
 * branch builds HotTopicBussinessData for the hot-topic page instead, and onDestroy releases the
 * model.
 */
package com.baidu.tieba.ala.liveroom.controller;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.HotTopicChangeActivityConfig;
import com.baidu.tbadk.core.atomData.SelectForumActivityConfig;
import com.baidu.tbadk.core.data.HotTopicBussinessData;
import com.baidu.tbadk.core.data.TransmitForumData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.likedForum.LikedForumModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tbclient.RecommendForumListForBottle.ForumInfo;

public class ForumSelector {
    /**
     * Created lazily on the first request and reused after that; onDestroy destroys it and sets it
     * to null, so a later request builds a new one.
     */
    private LikedForumModel likedForumHelper;
    private ArrayList<HotTopicBussinessData> mForumList;
    private TbPageContext mPageContext;
    /**
     * Filled only by the two-argument constructor and read only by getSelectedForumIds; it stays
     * null when that constructor gets a null or empty list.
     */
    private ArrayList<TransmitForumData> initialForums;
    /**
     * Cache of the last transmit-mode load; while it holds any entry, fetchForums opens the select
     * page directly instead of requesting the forums again.
     */
    private ArrayList<TransmitForumData> selectedForums;
    /**
     * Picks which branch of forumCallback runs; fetchForums sets it to true and nothing in this
     * class sets it back to false.
     */
    private boolean transmitMode = false;
    /**
     * Stays -1 until loadForums stores a real id; openSelectForumPage copies whatever value it
     * holds into the page config.
     */
    private long mLiveId = -1;
    /**
     * On failure it shows the error text as a toast and returns, leaving both lists as they were.
     * A null result list counts as size 0, so the chosen page still opens, with an empty list.
     */
    private LikedForumModel.Callback forumCallback = new LikedForumModel.Callback() {
        @Override // com.baidu.tieba.likedForum.LikedForumModel.Callback
        public void onResult(boolean isSuccess, int resultCode, String errorString, List<ForumInfo> forumInfoList) {
            int size;
            if (!isSuccess) {
                ForumSelector.this.mPageContext.showToast(errorString);
                return;
            }
            if (forumInfoList != null) {
                size = forumInfoList.size();
            } else {
                size = 0;
            }
            if (ForumSelector.this.transmitMode) {
                if (ForumSelector.this.selectedForums == null) {
                    ForumSelector.this.selectedForums = new ArrayList();
                }
                // Clearing first makes each successful load replace the cached forums instead of
                // adding to the ones from an earlier load.
                ForumSelector.this.selectedForums.clear();
                for (int i = 0; i < size; i++) {
                    ForumInfo info = forumInfoList.get(i);
                    TransmitForumData data = new TransmitForumData(info.forum_id, info.forum_name, false, 0, info.avatar);
                    ForumSelector.this.selectedForums.add(data);
                }
                ForumSelector.this.openSelectForumPage();
                return;
            }
            if (ForumSelector.this.mForumList == null) {
                ForumSelector.this.mForumList = new ArrayList();
            }
            // Same replace-not-append rule for the hot-topic list; null entries in the result are
            // skipped in this loop.
            ForumSelector.this.mForumList.clear();
            for (int i = 0; i < size; i++) {
                ForumInfo info2 = forumInfoList.get(i);
                if (info2 != null) {
                    // forum_id and thread_count are boxed values, unboxed here with longValue.
                    ForumSelector.this.mForumList.add(new HotTopicBussinessData(info2.forum_id.longValue(), info2.forum_name, info2.avatar, null, info2.thread_count.longValue(), 0L, 0L, false, null, 0));
                }
            }
            ForumSelector.this.openHotTopicPage();
        }
    };

    public ForumSelector(TbPageContext pageContext) {
        this.mPageContext = pageContext;
    }

    public ForumSelector(TbPageContext pageContext, ArrayList<TransmitForumData> forums) {
        this.mPageContext = pageContext;
        if (!ListUtils.isEmpty(forums)) {
            if (this.initialForums == null) {
                this.initialForums = new ArrayList<>();
            }
            this.initialForums.clear();
            this.initialForums.addAll(forums);
        }
    }

    /**
     * The id is stored before fetchForums so that openSelectForumPage, which may run now or later
     * from the callback, puts it in the config.
     */
    public void loadForums(long mLiveId) {
        this.mLiveId = mLiveId;
        fetchForums();
    }

    /**
     * With a non-empty cache this opens the page at once and makes no network request; otherwise
     * the page opens only after forumCallback receives a successful result.
     */
    public void fetchForums() {
        this.transmitMode = true;
        if (ListUtils.isEmpty(this.selectedForums)) {
            requestLikedForums();
        } else {
            openSelectForumPage();
        }
    }

    private void requestLikedForums() {
        if (this.likedForumHelper == null) {
            this.likedForumHelper = new LikedForumModel(this.mPageContext.getUniqueId());
        }
        // The callback is set again on every request, including when the model already exists,
        // before the load starts.
        this.likedForumHelper.setCallback(this.forumCallback);
        this.likedForumHelper.loadLikedForums();
    }

    private void openSelectForumPage() {
        SelectForumActivityConfig config = new SelectForumActivityConfig(this.mPageContext.getPageActivity(), 25018);
        CustomMessage customMsg = new CustomMessage(2002001, config);
        // The config's fields are all filled in before sendMessage dispatches the message that
        // wraps it.
        config.setFrom(1);
        config.setForumList(this.selectedForums);
        config.setLiveId(this.mLiveId);
        MessageManager.getInstance().sendMessage(customMsg);
    }

    private void openHotTopicPage() {
        CustomMessage customMsg = new CustomMessage(2002001, new HotTopicChangeActivityConfig(this.mPageContext.getPageActivity(), 25005, this.mForumList));
        MessageManager.getInstance().sendMessage(customMsg);
    }

    /**
     * Joins the forumId of each non-null forum in initialForums with commas, in list order. A
     * comma goes before an id only when StringUtils.isNull says the text built so far is not null.
     * A null or empty list returns "" without iterating.
     */
    public String getSelectedForumIds() {
        if (ListUtils.isEmpty(this.initialForums)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<TransmitForumData> it = this.initialForums.iterator();
        while (it.hasNext()) {
            TransmitForumData forum = it.next();
            if (forum != null) {
                if (!StringUtils.isNull(sb.toString())) {
                    sb.append(",");
                }
                sb.append(forum.forumId);
            }
        }
        return sb.toString();
    }

    /**
     * Safe to call more than once, since the field is set to null after the first destroy; a later
     * fetch then creates a new model.
     */
    public void onDestroy() {
        if (this.likedForumHelper != null) {
            this.likedForumHelper.destroy();
            this.likedForumHelper = null;
        }
    }
}
