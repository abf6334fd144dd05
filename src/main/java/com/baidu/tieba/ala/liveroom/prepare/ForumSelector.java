/*
 * Loads the user's liked forums through LikedForumModel and opens one of two screens with the
 * result, by sending a CustomMessage that wraps an activity config. loadForums, which setLiveId
 * also calls, turns on select mode. In that mode the loaded forums become TransmitForumData and
 * open the forum-selection screen along with the live id. Otherwise they become
 * HotTopicBussinessData and open the hot-topic screen. Once the selected list has entries, later
 * loads reuse it without a new request. The list given to the constructor only feeds
 * getForumIdsString.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.HotTopicChangeActivityConfig;
import com.baidu.tbadk.core.atomData.SelectForumActivityConfig;
import com.baidu.tbadk.core.data.HotTopicBussinessData;
import com.baidu.tbadk.core.data.TransmitForumData;
import com.baidu.tbadk.core.util.ListUtil;
import com.baidu.tieba.likedForum.LikedForumModel;

import java.util.ArrayList;
import java.util.List;

import tbclient.RecommendForumListForBottle.ForumInfo;

public class ForumSelector {
    /**
     * Created lazily by requestForumList and reused after that. onDestroy destroys and nulls it,
     * so a later request builds a new one.
     */
    private LikedForumModel forumLoader;
    private TbPageContext mPageContext;
    /**
     * Filled by the load callback in select mode. When it has entries, loadForums skips the
     * network request and reopens the screen with this cached list.
     */
    private ArrayList<TransmitForumData> selectedForums;
    /**
     * Copy of the list passed to the two-argument constructor. Only getForumIdsString reads it.
     */
    private ArrayList<TransmitForumData> initialForums;
    private ArrayList<HotTopicBussinessData> mForumList;
    /**
     * Picks which branch the load callback takes. It starts false, and loadForums sets it true;
     * nothing in this class sets it back.
     */
    private boolean isSelectMode = false;
    /**
     * Stays -1 until setLiveId is called. It is read each time the selection screen is opened.
     */
    private long mLiveId = -1;
    private LikedForumModel.Callback forumListCallback = new LikedForumModel.Callback() {
        @Override
        public void onLoaded(boolean isSuccess, int errCode, String errMessage, List<ForumInfo> forumIds) {
            // On failure the error message is shown as a toast and no screen opens. On success
            // with a null list, nothing happens at all.
            if (!isSuccess) {
                mPageContext.showToast(errMessage);
            } else {
                if (forumIds != null) {
                    int forum_size = forumIds.size();
                    if (isSelectMode) {
                        if (selectedForums == null) {
                            selectedForums = new ArrayList<>();
                        }
                        // Cleared first so that a repeated load replaces the cached entries
                        // instead of appending to them.
                        selectedForums.clear();
                        for (int i = 0; i < forum_size; i++) {
                            ForumInfo forumInfo = forumIds.get(i);
                            TransmitForumData data = new TransmitForumData(forumInfo.forum_id, forumInfo.forum_name, false, 0,
                                    forumInfo.avatar);
                            selectedForums.add(data);
                        }
                        startSelectForumActivity();
                    } else {
                        if (mForumList == null) {
                            mForumList = new ArrayList<>();
                        }
                        mForumList.clear();
                        for (int i = 0; i < forum_size; i++) {
                            ForumInfo forumInfo = forumIds.get(i);
                            // Null entries are skipped, so the hot-topic list can be shorter than
                            // the response.
                            if (forumInfo != null) {
                                // Forum id and thread count are unboxed with longValue. The
                                // remaining arguments are fixed values.
                                final HotTopicBussinessData hotTopicBussinessData = new HotTopicBussinessData(forumInfo.forum_id.longValue(), forumInfo.forum_name, forumInfo.avatar, null, forumInfo.thread_count.longValue(), 0L, 0L, false, null, 0);
                                mForumList.add(hotTopicBussinessData);
                            }
                        }
                        startHotTopicActivity();
                    }
                }
            }
        }
    };

    public ForumSelector(TbPageContext pageContext) {
        this.mPageContext = pageContext;
    }

    public ForumSelector(TbPageContext pageContext, ArrayList<TransmitForumData> forums) {
        this.mPageContext = pageContext;
        // A null or empty list leaves initialForums null, so getForumIdsString then returns an
        // empty string.
        if (!ListUtil.isEmpty(forums)) {
            if (initialForums == null) {
                initialForums = new ArrayList<>();
            }
            initialForums.clear();
            initialForums.addAll(forums);
        }
    }

    public void setLiveId(long liveId) {
        // The id must be stored before loading, because startSelectForumActivity reads mLiveId
        // when the screen opens. That can happen synchronously when a cached list exists.
        this.mLiveId = liveId;
        loadForums();
    }

    public void loadForums() {
        isSelectMode = true;
        if (ListUtil.isEmpty(selectedForums)) {
            requestForumList();
        } else {
            startSelectForumActivity();
        }
    }

    /**
     * The callback is set on every request, so a reused loader always reports back to this
     * selector.
     */
    private void requestForumList() {
        if (forumLoader == null) {
            forumLoader = new LikedForumModel(mPageContext.getUniqueId());
        }
        forumLoader.setCallback(forumListCallback);
        forumLoader.loadForumList();
    }

    private void startSelectForumActivity() {
        SelectForumActivityConfig config = new SelectForumActivityConfig(mPageContext.getPageActivity(), 25018);
        CustomMessage msg = new CustomMessage(2002001, config);
        config.setFrom(1);
        config.setForumList(selectedForums);
        config.setLiveId(mLiveId);
        MessageManager.getInstance().sendMessage(msg);
    }

    private void startHotTopicActivity() {
        HotTopicChangeActivityConfig config = new HotTopicChangeActivityConfig(mPageContext.getPageActivity(), 25005, mForumList);
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
    }

    /**
     * Joins the ids of the non-null initial forums with commas. For example, ids 12 and 34 give
     * "12,34". A comma is only added once the builder already holds text, so the result never
     * starts with a comma.
     */
    public String getForumIdsString() {
        if (ListUtil.isEmpty(initialForums)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (TransmitForumData forum : initialForums) {
            if (forum != null) {
                if (!StringUtils.isNull(builder.toString())) {
                    builder.append(",");
                }
                builder.append(forum.forumId);
            }
        }
        return builder.toString();
    }

    /**
     * Releases the loader. Calling loadForums again afterwards creates a fresh one.
     */
    public void onDestroy() {
        if (forumLoader != null) {
            forumLoader.destroy();
            forumLoader = null;
        }
    }

}
