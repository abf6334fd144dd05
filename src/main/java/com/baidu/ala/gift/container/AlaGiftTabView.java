/*
 * Builds the picker's layout into the activity at construction and keeps the category data behind
 * the tabs. showGiftListView takes loaded data: the default list rebuilds the tabs and count
 * choices and selects a tab, and a later per-category result fills one tab in place. Selecting a
 * tab hands its gifts to the grid adapter and picks a gift; an empty tab asks the category
 * callback to load it when the default list reported more. The activity reads the chosen gift,
 * count and drawing back through the getters when sending.
 */
package com.baidu.ala.gift.container;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.AlaGraffitiData;
import com.baidu.ala.gift.giftTab.AlaCategoryInfoData;
import com.baidu.ala.gift.giftTab.AlaGiftListWithCategoryData;
import com.baidu.ala.gift.giftTab.AlaGiftNumberInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

/**
 * The gift picker's panel: a tab per category with its gifts, the balances, the count to send and the send button.
 * A graffiti gift opens the drawing pad; "other count" opens the count input above the keyboard.
 */
public class AlaGiftTabView {
    /**
     * Asked for a tab that has no gifts yet, when the default list reported more.
     */
    public interface ILoadGiftByCategory {
        void loadDataByCategory(int categoryId);
    }

    /**
     * Asked when the empty view is tapped.
     */
    public interface ILoadDefaultList {
        void loadDefaultList();
    }

    private final AlaGiftTabActivity mActivity;
    private final View.OnClickListener mClickListener;
    private final boolean mIsThirdPartyGiftList;
    private final View mRootView;
    private final LinearLayout mCategoryTabs;
    private final GridView mGiftGrid;
    private final TextView mEmptyView;
    private final TextView mTDouView;
    private final TextView mFlowerView;
    private final TextView mCountView;
    private final LinearLayout mNumberListView;
    private final View mDrawLayout;
    private final AlaGiftDrawView mDrawView;
    private final View mSendView;
    /**
     * Text field of the "other count" input; it is cleared each time the input opens and read by
     * the confirm button.
     */
    public EditText gift_count_input;
    private final AlaGiftListAdapter mAdapter;
    private WaitingDialog mWaitingDialog;
    private ILoadGiftByCategory mLoadByCategoryCallback;
    private ILoadDefaultList mLoadDefaultListCallback;
    /**
     * One entry per tab, in tab order: entry i belongs to child i of mCategoryTabs.
     */
    private final ArrayList<AlaGiftListWithCategoryData> mCategories = new ArrayList<>();
    /**
     * Index into mCategories of the tab last selected; -1 before any tab has been selected.
     */
    private int mCurrentCategory = -1;
    /**
     * Ids to preselect when the default list arrives, set through setCustomInfo; -1 until then.
     */
    private int mCustomCategoryId = -1;
    private int mCustomGiftId = -1;
    /**
     * Count sent with a gift that isn't graffiti; graffiti counts come from the drawing instead.
     */
    private int mSendCount = 1;
    /**
     * From the default list only; gates the loading of empty tabs in selectCategory.
     */
    private boolean mHasMore;

    public AlaGiftTabView(AlaGiftTabActivity activity, View.OnClickListener clickListener, boolean isThirdPartyGiftList) {
        mActivity = activity;
        mClickListener = clickListener;
        mIsThirdPartyGiftList = isThirdPartyGiftList;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.ala_gift_tab_layout, null);
        // Constructing this view replaces the activity's whole content with this layout.
        activity.setContentView(mRootView);
        mCategoryTabs = (LinearLayout) mRootView.findViewById(R.id.ala_gift_category_tabs);
        mGiftGrid = (GridView) mRootView.findViewById(R.id.ala_gift_grid);
        mEmptyView = (TextView) mRootView.findViewById(R.id.ala_gift_empty);
        mTDouView = (TextView) mRootView.findViewById(R.id.current_money);
        mFlowerView = (TextView) mRootView.findViewById(R.id.current_flower);
        mCountView = (TextView) mRootView.findViewById(R.id.ala_gift_count);
        mNumberListView = (LinearLayout) mRootView.findViewById(R.id.ala_gift_number_list);
        mDrawLayout = mRootView.findViewById(R.id.ala_gift_draw_layout);
        mDrawView = (AlaGiftDrawView) mRootView.findViewById(R.id.ala_gift_draw_view);
        mSendView = mRootView.findViewById(R.id.ala_gift_send_layout);
        gift_count_input = (EditText) mRootView.findViewById(R.id.gift_count_input);
        mAdapter = new AlaGiftListAdapter(activity.getPageContext());
        mGiftGrid.setAdapter(mAdapter);
        mGiftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGift(position);
            }
        });
        mTDouView.setOnClickListener(clickListener);
        // 第三方场景不展示花
        mFlowerView.setVisibility(isThirdPartyGiftList ? View.GONE : View.VISIBLE);
        mFlowerView.setOnClickListener(clickListener);
        mRootView.findViewById(R.id.donate).setOnClickListener(clickListener);
        mRootView.findViewById(R.id.ala_gift_draw_hide_btn).setOnClickListener(clickListener);
        mCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count toggles the list of count choices.
                mNumberListView.setVisibility(mNumberListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadDefaultListCallback != null) {
                    mLoadDefaultListCallback.loadDefaultList();
                }
            }
        });
        mRootView.findViewById(R.id.ala_gift_count_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is parsed with 0 as the fallback for text that isn't a number,
                // then the input closes.
                setSendCount((int) NumberParser.toLong(gift_count_input.getText().toString(), 0));
                hideInputView();
            }
        });
        // Starts at a count of 1, shown in the count view.
        setSendCount(1);
    }

    public void setCustomInfo(int categoryId, int giftId) {
        mCustomCategoryId = categoryId;
        mCustomGiftId = giftId;
    }

    public void updateTDou(long tDou) {
        mTDouView.setText(String.valueOf(tDou));
    }

    public void updateFlower(long flower) {
        mFlowerView.setText(String.valueOf(flower));
    }

    public void setLoadDataByCategoryCallback(ILoadGiftByCategory callback) {
        mLoadByCategoryCallback = callback;
    }

    public void setLoadDefaultListCallback(ILoadDefaultList callback) {
        mLoadDefaultListCallback = callback;
    }

    public void setNewGiftPriceStrategy(boolean isNewGiftPriceStrategy) {
        mAdapter.setNewGiftPriceStrategy(isNewGiftPriceStrategy);
    }

    /** Family gifts are offered to family members only; the send gate is the activity's. */
    public void setFamilyInfo(boolean isJoinedFamily) {
    }

    /** Level gifts are offered to all; the send gate is the activity's. */
    public void setUserLevelInfo(int userLevel) {
    }

    public void showWaitingDialog(DialogInterface.OnCancelListener cancelListener) {
        // The dialog is made once and reused; each call replaces its cancel listener.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(mActivity.getPageContext());
            mWaitingDialog.setTipText(R.string.ala_gift_loading);
        }
        mWaitingDialog.setOnCancelListener(cancelListener);
        mWaitingDialog.setDialogVisible(true);
    }

    private void hideWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.setDialogVisible(false);
        }
    }

    /**
     * category null: the default list, which replaces the tabs; otherwise the gifts of that one category.
     */
    public void showGiftListView(String category, boolean hasMore, ArrayList<AlaGiftListWithCategoryData> list,
                                 ArrayList<AlaCategoryInfoData> categoryList, ArrayList<AlaGiftNumberInfo> numberList) {
        hideWaitingDialog();
        // The default list replaces the tabs only when it has entries; an empty result keeps the
        // old tabs, though mHasMore is still updated.
        if (category == null) {
            mHasMore = hasMore;
            if (!ListUtils.isEmpty(list)) {
                mCategories.clear();
                mCategories.addAll(list);
                buildTabs();
                buildNumberList(numberList);
                int tab = 0;
                // The preselected category's tab wins, the last one if the id repeats; with no
                // match, the first tab is selected.
                for (int i = 0; i < mCategories.size(); i++) {
                    if (mCategories.get(i).getCategoryId() == mCustomCategoryId) {
                        tab = i;
                    }
                }
                selectCategory(tab);
            }
        } else if (!ListUtils.isEmpty(list)) {
            // Only the tab whose id string equals category is refilled; a result for a tab no
            // longer shown is ignored.
            for (int i = 0; i < mCategories.size(); i++) {
                if (String.valueOf(mCategories.get(i).getCategoryId()).equals(category)) {
                    AlaGiftListWithCategoryData old = mCategories.get(i);
                    // The old name is kept because a single category's result carries none; only
                    // the result's first entry is used.
                    mCategories.set(i, new AlaGiftListWithCategoryData(old.getCategoryId(), old.getCategoryName(), list.get(0).getGiftList()));
                    // A category that came back empty is not selected again, which would load it again.
                    if (i == mCurrentCategory && !list.get(0).getGiftList().isEmpty()) {
                        selectCategory(i);
                    }
                }
            }
        }
        // Shown only when there are no tabs at all; tapping it asks for the default list again.
        mEmptyView.setVisibility(mCategories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void buildTabs() {
        mCategoryTabs.removeAllViews();
        for (int i = 0; i < mCategories.size(); i++) {
            TextView tab = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.ala_gift_category_tab, mCategoryTabs, false);
            tab.setText(mCategories.get(i).getCategoryName());
            // Copied into a final so that each tab's listener selects its own index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(index);
                }
            });
            mCategoryTabs.addView(tab);
        }
    }

    private void buildNumberList(ArrayList<AlaGiftNumberInfo> numberList) {
        mNumberListView.removeAllViews();
        if (numberList != null) {
            for (final AlaGiftNumberInfo number : numberList) {
                // One item per configured count, its text built from the count and its name;
                // tapping sets the count and closes the list.
                addNumberItem(mActivity.getString(R.string.ala_gift_number_item, number.getNumber(), number.getName()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSendCount(number.getNumber());
                        mNumberListView.setVisibility(View.GONE);
                    }
                });
            }
        }
        // The "other" item is always added last, even when numberList is null; it clears the
        // input, shows it and focuses it.
        addNumberItem(mActivity.getString(R.string.ala_gift_number_other), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNumberListView.setVisibility(View.GONE);
                gift_count_input.setText("");
                mSendView.setVisibility(View.VISIBLE);
                gift_count_input.requestFocus();
            }
        });
    }

    private void addNumberItem(String text, View.OnClickListener listener) {
        TextView item = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.ala_gift_number_item, mNumberListView, false);
        item.setText(text);
        item.setOnClickListener(listener);
        mNumberListView.addView(item);
    }

    private void selectCategory(int index) {
        mCurrentCategory = index;
        for (int i = 0; i < mCategoryTabs.getChildCount(); i++) {
            // Marks only the chosen tab as selected.
            mCategoryTabs.getChildAt(i).setSelected(i == index);
        }
        AlaGiftListWithCategoryData category = mCategories.get(index);
        // A tab with no gifts asks for its own list. The adapter still gets the empty list now,
        // and the loaded gifts come back through showGiftListView.
        if (category.getGiftList().isEmpty() && mHasMore && mLoadByCategoryCallback != null) {
            mLoadByCategoryCallback.loadDataByCategory(category.getCategoryId());
        }
        mAdapter.setGiftItems(category.getGiftList());
        // The first gift is picked by default and the preselected gift wins when it is in this
        // tab; an empty tab selects -1, meaning no gift.
        int selected = category.getGiftList().isEmpty() ? -1 : 0;
        for (int i = 0; i < category.getGiftList().size(); i++) {
            if (String.valueOf(mCustomGiftId).equals(category.getGiftList().get(i).getGift_id())) {
                selected = i;
            }
        }
        selectGift(selected);
    }

    private void selectGift(int position) {
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();
        AlaGiftItem gift = getCurrentSendGift();
        // Each time a graffiti gift is picked, the drawing pad opens with an empty drawing; any
        // other gift hides the pad.
        boolean graffiti = gift != null && gift.isGraffiti();
        mDrawLayout.setVisibility(graffiti ? View.VISIBLE : View.GONE);
        if (graffiti) {
            mDrawView.clear();
        }
    }

    private void setSendCount(int count) {
        mSendCount = count;
        mCountView.setText(mActivity.getString(R.string.ala_gift_count_text, count));
    }

    public AlaGiftItem getCurrentSendGift() {
        return mAdapter.getItem(mAdapter.getSelectedPosition());
    }

    /** The count chosen; a graffiti gift sends one for each point drawn. */
    public int getCurrentSendCount() {
        AlaGiftItem gift = getCurrentSendGift();
        if (gift != null && gift.isGraffiti()) {
            // A graffiti gift sends one per point: 12 points drawn means a count of 12, whatever
            // count is shown.
            return mDrawView.getGraffitiData().pointCount;
        }
        return mSendCount;
    }

    public AlaGraffitiData getGraffitiData() {
        // Reading the data through the pad stamps its current width and height onto it.
        return mDrawView.getGraffitiData();
    }

    public View getRootView() {
        return mRootView;
    }

    public View getSendView() {
        return mSendView;
    }

    public boolean isInputShowing() {
        return mSendView.getVisibility() == View.VISIBLE;
    }

    public void hideInputView() {
        mSendView.setVisibility(View.GONE);
    }

    /** Puts the count input just above the keyboard, newBottomPadding from the top. */
    public void updateSendLayoutParam(int newBottomPadding) {
        ViewGroup.LayoutParams params = mSendView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).topMargin = newBottomPadding;
            mSendView.setLayoutParams(params);
        }
    }

    public void onDestroy() {
        hideWaitingDialog();
        // Closes the loading dialog if it is open and lets the adapter release its listener.
        mAdapter.releaseListener();
    }
}
