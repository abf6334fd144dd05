/*
 * Hosts the promotion detail screen for one live author. `onCreate` reads the author live user id
 * from the launching intent and finishes at once if it is absent. Otherwise it sets the layout and
 * adds a single detail fragment that carries the id in its arguments. The page also finishes when
 * a custom message with id 2913004 arrives, and it always uses its own card slide animations.
 */
package com.baidu.tieba.ala.promotion.detail;

import android.os.Bundle;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tieba.pluginAla.R;

public class AlaPromotionDetailActivity extends BaseFragmentActivity {

    private AlaPromotionDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        String authorLiveUserId = getIntent().getStringExtra("author_live_user_id");
        if (authorLiveUserId == null) {
            finish();
            return;
        }
        setContentView(R.layout.ala_promotion_detail_activity);
        // A recreated activity gets its fragments back from the fragment manager, so the fragment
        // is added only on a fresh start; adding it here as well would stack a duplicate.
        if (savedInstanceState == null) {
            addDetailFragment(authorLiveUserId);
        }

        // Reached only when the id is present, because the early return skips registration.
        registerListener(closeRoomListener);
    }

    // Closes this page when the live room is closed
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            finish();
        }
    };

    @Override
    protected void onChangeSkinType(int skinType) {

    }


    private void addDetailFragment(String authorLiveUserId) {

        detailFragment = new AlaPromotionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("author_live_user_id", authorLiveUserId);
        detailFragment.setArguments(bundle);

        // The fragment is tagged with its canonical class name, so it can be found again by that
        // tag.
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.ala_promotion_activity_content, detailFragment, AlaPromotionDetailFragment.class.getCanonicalName()).
                commit();

    }

    @Override
    public void overridePendingTransition(int inAnim, int outAnim) {
        // The requested animations are ignored, and the card left-in and right-out pair is always
        // used.
        super.overridePendingTransition(R.anim.card_left_in, R.anim.card_right_out);
    }
}
