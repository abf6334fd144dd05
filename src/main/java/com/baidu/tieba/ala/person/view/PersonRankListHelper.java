/*
 * Builds the rank-list entry for a profile card and pins it to the top right of a given
 * RelativeLayout. setUserData records the user id and portrait, then creates the entry through the
 * message framework on the first successful call, restyles its first two items and attaches it.
 * onDestroy releases the entry, so a later setUserData creates a new one.
 */
package com.baidu.tieba.ala.person.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.ranklist.AlaRankListEntryParams;
import com.baidu.ala.ranklist.IAlaRankListEntryItemView;
import com.baidu.ala.ranklist.IAlaRankListEntryView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

public class PersonRankListHelper {
	private IAlaRankListEntryView rankListEntry;
	private int mLiveType;
	private long userIdValue;
	private String mPortrait;
	private TbPageContext mTbPageContext;
	private RelativeLayout container;
	private boolean isLiveOwner;

	public PersonRankListHelper(TbPageContext mTbPageContext, RelativeLayout container, boolean isLiveOwner) {
		this.mTbPageContext = mTbPageContext;
		this.container = container;
		this.isLiveOwner = isLiveOwner;
		// The live type is fixed at 1 here and passed into the entry request.
		this.mLiveType = 1;
	}

	private TbPageContext getPageContext() {
		return mTbPageContext;
	}

	public void setUserData(PersonUserData userData) {
		// A user id that is null or not numeric parses to 0.
		userIdValue = NumberParser.toLong(userData.user_info.user_id, 0l);
		mPortrait = userData.user_info.portrait;
		initRankListView(container);
	}

	private void initRankListView(ViewGroup topContainer) {
		// The entry is created only once. A later setUserData for another user keeps the entry
		// built from the first id and portrait and only re-attaches it.
		if (rankListEntry == null) {
			AlaRankListEntryParams params = new AlaRankListEntryParams(getPageContext().getPageActivity(), mLiveType, userIdValue, isLiveOwner, mPortrait);
			// The entry comes from whatever task MessageManager has registered under this id. If
			// nothing answers or the data is null, rankListEntry stays null, nothing is attached,
			// and the next setUserData tries again.
			CustomResponsedMessage message = MessageManager.getInstance().runTask(
					2913036, IAlaRankListEntryView.class,
					params);
			if (message != null && message.getData() != null) {
				rankListEntry = (IAlaRankListEntryView) message.getData();
				// The click-out callback finishes the page activity, closing the card.
				rankListEntry.setOnClickOutListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getPageContext().getPageActivity().finish();
					}
				});
				rankListEntry.getRankListEntryView().setBackgroundResource(
						R.drawable.transparent_bg);
				styleRankItem(rankListEntry.getFirstRankListView());
				styleRankItem(rankListEntry.getSecondRankListView());
			}
		}

		attachRankListView(topContainer);
	}

	/**
	 * Sets the level and name text to ds24 in the replay title color and makes the item root wrap
	 * its content, but only when the root carries LinearLayout params. Any null part is skipped.
	 */
	private void styleRankItem(final IAlaRankListEntryItemView rankItemView) {
		if (rankItemView != null) {
			TextView rankLevelView = rankItemView.getRankLevelView();
			TextView rankNameView = rankItemView.getRankNameView();
			View rankItemRootView = rankItemView.getRankItemRootView();
			if (rankLevelView != null) {
				// COMPLEX_UNIT_PX is used because getDimension already returns pixels.
				rankLevelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getPageContext().getResources().getDimension(
								R.dimen.ds24));
				rankLevelView.setTextColor(getPageContext()
						.getResources().getColor(
								R.color.ala_host_tab_replay_title));
			}
			if (rankNameView != null) {
				rankNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getPageContext().getResources().getDimension(
								R.dimen.ds24));
				rankNameView.setTextColor(getPageContext()
						.getResources().getColor(
								R.color.ala_host_tab_replay_title));
			}
			if (rankItemRootView != null) {
				if (rankItemRootView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams layourParams = (LinearLayout.LayoutParams) rankItemRootView
							.getLayoutParams();
					layourParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					rankItemRootView.setLayoutParams(layourParams);
				}
			}
		}
	}

	private void attachRankListView(ViewGroup topContainer) {
		if (rankListEntry != null && rankListEntry.getRankListEntryView() != null) {
			// The indexOfChild check keeps repeated setUserData calls from adding the same view
			// twice, which addView would reject because the view already has a parent.
			if (topContainer.indexOfChild(rankListEntry.getRankListEntryView()) < 0) {
				// Fixed size of ds220 by ds40, placed ds30 below the container's top and aligned
				// to its right edge.
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						getPageContext().getPageActivity()
								.getResources()
								.getDimensionPixelSize(R.dimen.ds220),
						getPageContext()
								.getPageActivity()
								.getResources()
								.getDimensionPixelSize(R.dimen.ds40));
				layoutParam.topMargin = getPageContext().getPageActivity()
						.getResources()
						.getDimensionPixelSize(R.dimen.ds30);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				topContainer.addView(rankListEntry.getRankListEntryView(),
						layoutParam);
			}
		}
	}

	/**
	 * destory is called once and the reference is dropped, so a second onDestroy does nothing.
	 */
	public void onDestroy() {
		if (rankListEntry != null) {
			rankListEntry.destory();
			rankListEntry = null;
		}
	}
}
