/*
 * Thin fragment around `PromotionDetailView`. It takes the author id from its arguments in
 * `onCreate` and builds the view from that id in `onCreateView`. Skin changes and destruction are
 * passed on to the view, which starts its own data load when it is constructed.
 */
package com.baidu.tieba.ala.promotion.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tbadk.core.BaseFragment;

public class AlaPromotionDetailFragment extends BaseFragment {

    /**
     * Starts empty and is replaced from the arguments in `onCreate`. That value is null if the
     * bundle lacks the key.
     */
    private String authorLiveUserId = "";

    private PromotionDetailView promotionDetailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            authorLiveUserId = arguments.getString("author_live_user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is built on each `onCreateView`, and its constructor sends a request, so
        // recreating the view reloads the data.
        promotionDetailView = new PromotionDetailView(getPageContext(), authorLiveUserId);
        return promotionDetailView.getView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onPrimary() {
        super.onPrimary();


    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // Guards against skin changes that arrive before `onCreateView` has built the view.
        if (promotionDetailView != null) {
            promotionDetailView.onChangeSkinType(skinType);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (promotionDetailView != null) {
            promotionDetailView.onDestroy();
        }
    }

}
