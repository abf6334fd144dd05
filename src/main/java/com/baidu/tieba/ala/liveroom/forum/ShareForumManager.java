/*
 * Keeps its own copy of the offered forums and tracks which one a share goes to. The constructor
 * picks the entry at index 0 of that copy. showForumSelector passes the list to the forum
 * selection screen through the message manager, and handleSelectResult takes that screen's result
 * as the new choice.
 */
package com.baidu.tieba.ala.liveroom.forum;

import android.content.Intent;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.SelectForumActivityConfig;
import com.baidu.tbadk.core.data.TransmitForumData;
import com.baidu.tbadk.core.util.ListUtils;

import java.util.ArrayList;

/**
 * The forum a share goes to. The first of the forums offered is chosen at the start; the host's
 * forum selection screen (request 25018) changes the choice.
 */
public class ShareForumManager {
    private final TbPageContext<?> mPageContext;
    private final ArrayList<TransmitForumData> mForumList = new ArrayList<>();
    private TransmitForumData mSelectedForum;

    public ShareForumManager(TbPageContext<?> pageContext, ArrayList<TransmitForumData> forumList) {
        this.mPageContext = pageContext;
        // A null list leaves the copy empty. Because of the copy, later changes to the caller's
        // list do not alter what the selector is given.
        if (forumList != null) {
            this.mForumList.addAll(forumList);
        }
        this.mSelectedForum = ListUtils.getItem(this.mForumList, 0);
    }

    public String getSelectedForumName() {
        // The selection can be null, so callers must handle a null name.
        return this.mSelectedForum == null ? null : this.mSelectedForum.forumName;
    }

    public TransmitForumData getSelectedForumData() {
        return this.mSelectedForum;
    }

    public void showForumSelector() {
        SelectForumActivityConfig config = new SelectForumActivityConfig(this.mPageContext.getPageActivity(), 25018);
        config.setForumList(this.mForumList);
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
    }

    /**
     * A result without a forum keeps the choice.
     */
    public void handleSelectResult(Intent intent) {
        // The intent itself must not be null, because it is read before any check.
        TransmitForumData forum = intent.getParcelableExtra(SelectForumActivityConfig.SELECTED_FORUM);
        if (forum != null) {
            this.mSelectedForum = forum;
        }
    }

    public void onDestroy() {
        // Only the list is cleared; the selected forum is still returned after this.
        this.mForumList.clear();
    }
}
