/*
 * Shows the user's exp progress and a list of all 35 levels with their exp ranges. onCreate reads
 * the exp values from the launching intent, builds the navigation bar, the ExpHeader progress card
 * and the ExpAdapter, then fills the list. For the host, ExpHeader is added as a list header. Each
 * scroll then recomputes the bar's background alpha from how much of that header is still visible,
 * and restyles the title and back button to match. Skin changes restyle the bar, the header and
 * the rows.
 */
package com.baidu.tieba.ala.personcenter.exp;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.ala.personcenter.ExpLevelUtil;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class AlaPersonCenterExpActivity extends BaseActivity<AlaPersonCenterExpActivity> {
    private NavigationBar mNavigationBar;
    private ImageView mBackImageView;
    private TextView mTitleView;
    private BdListView expList;
    private ExpAdapter adapter;
    /**
     * Header height in pixels, read from a dimension resource. updateTitleAlpha subtracts the
     * scrolled-off part from it to get the visible height.
     */
    private int headerHeight;
    private long currentExp = 0;
    private int currentLevel = 1;
    private long maxExp = 0;
    /**
     * Defaults apply when no extras arrive: level 1 and next level 2. nextLevel is computed once
     * at field initialisation and is not kept in step with currentLevel.
     */
    private int nextLevel = currentLevel + 1;
    private boolean isHost = true;
    private ExpHeader topHeader;
    private int fadeDistance;
    /**
     * True while the bar background is under half opaque, so the title and back button use the
     * light style. refreshNavigationBar flips it at the 0.5 threshold.
     */
    private boolean navLight = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initData must run before initUI, because initUI passes the exp values to the header.
        // initUI must run before initContent, which uses the adapter, the list and the header.
        setContentView(R.layout.ala_person_center_exp_layout);
        initData();
        initUI();
        initContent();
    }

    private void initData() {
        // With no extras every field keeps its default. With extras, a missing key reads as 0 or
        // false from the Bundle, which replaces the default.
        if (getIntent().getExtras() != null) {
            this.currentExp = getIntent().getExtras().getLong("current_exp");
            this.currentLevel = getIntent().getExtras().getInt("current_level");
            this.maxExp = getIntent().getExtras().getLong("current_max_exp");
            this.nextLevel = getIntent().getExtras().getInt("next_level");
            this.isHost = getIntent().getExtras().getBoolean("isHost");
        }
        // Clamps the level into 1..35, the range of the level list: 0 becomes 1 and 40 becomes 35.
        // nextLevel is not clamped.
        this.currentLevel = this.currentLevel < 1 ? 1 : this.currentLevel > 35 ? 35 : this.currentLevel;
        this.headerHeight = (int) getResources().getDimension(2131296399);
        this.fadeDistance = (int) getResources().getDimension(2131296316);
    }

    private void initUI() {
        this.mNavigationBar = (NavigationBar) findViewById(R.id.ala_person_center_exp_navigation_bar);
        this.mBackImageView = (ImageView) this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON).findViewById(R.id.widget_navi_back_button);
        this.mTitleView = this.mNavigationBar.setCenterTextTitle(getResources().getString(R.string.ala_xp));
        this.expList = (BdListView) findViewById(R.id.ala_person_center_exp_list);
        this.topHeader = new ExpHeader(getPageContext().getPageActivity());
        this.topHeader.setExpInfo(this.currentExp, this.currentLevel, this.maxExp, this.nextLevel);
        this.adapter = new ExpAdapter(this);
        this.expList.setAdapter(this.adapter);
    }

    public void initContent() {
        setupScrollBehavior();
        fillLevelList();
    }

    private void setupScrollBehavior() {
        // Only the host gets the progress header and the scroll-driven fade. Other viewers get a
        // plain bar with its bottom line and without the immersive sticky style.
        if (this.isHost) {
            this.expList.addHeaderView(this.topHeader.getRootView());
            this.mNavigationBar.showBottomLine(false);
            this.expList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Alpha is updated first because refreshNavigationBar reads the alpha just
                    // set.
                    AlaPersonCenterExpActivity.this.updateTitleAlpha();
                    AlaPersonCenterExpActivity.this.refreshNavigationBar();
                }
            });
            return;
        }
        this.mNavigationBar.showBottomLine(true);
        setUseStyleImmersiveSticky(false);
    }

    private void fillLevelList() {
        ArrayList<ExpItem> arrayList = new ArrayList<>();
        // Builds one row per level 1..35. ExpLevelUtil is indexed from 0, so level n takes the
        // range at index n-1.
        for (int i = 0; i < 35; i++) {
            ExpItem expItem = new ExpItem();
            expItem.level = i + 1;
            expItem.expRange = ExpLevelUtil.getLevelExpRange(i);
            arrayList.add(expItem);
        }
        this.adapter.setItems(arrayList);
        // setItems only copies the list, so this notify is what makes the list redraw.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * visibleHeight is how much of the header is still visible. Below fadeDistance the bar is opaque, and
     * above twice that it is transparent. In between it fades linearly: with fadeDistance 100 and
     * visibleHeight 150, alpha is 0.5. View alpha calls need API 11.
     */
    private void updateTitleAlpha() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && this.topHeader != null) {
            // The header's top goes negative as it scrolls up, so negating it gives the
            // scrolled-off height. With headerHeight 400 and top -220, visibleHeight is 180; with
            // fadeDistance 100 the bar alpha is 1 - 80/100 = 0.2 and the cover alpha 0.8.
            int hiddenHeight = -this.topHeader.getRootView().getTop();
            int visibleHeight = this.headerHeight - hiddenHeight;
            if (visibleHeight < this.fadeDistance) {
                // Alpha is written only when it differs, so further scrolling inside this zone
                // changes nothing.
                if (this.mNavigationBar.getBarBgView().getAlpha() != 1.0f) {
                    this.mNavigationBar.getBarBgView().setAlpha(1.0f);
                    this.mNavigationBar.getTopCoverBgView().setAlpha(0.0f);
                }
            } else if (visibleHeight >= this.fadeDistance && visibleHeight <= this.fadeDistance * 2) {
                // The cover view always gets the complement of the bar alpha, so the two
                // backgrounds cross-fade.
                float barAlpha = 1.0f - (visibleHeight - this.fadeDistance) * 1.0f / this.fadeDistance;
                this.mNavigationBar.getBarBgView().setAlpha(barAlpha);
                this.mNavigationBar.getTopCoverBgView().setAlpha(1.0f - barAlpha);
            } else if (visibleHeight > this.fadeDistance * 2 && this.mNavigationBar.getBarBgView().getAlpha() != 0.0f) {
                this.mNavigationBar.getBarBgView().setAlpha(0.0f);
                this.mNavigationBar.getTopCoverBgView().setAlpha(1.0f);
            }
            // Once the first visible row is past the header, the bar is forced opaque whatever the
            // header-based branch above computed.
            if (this.expList.getFirstVisiblePosition() > 0 && this.mNavigationBar.getBarBgView().getAlpha() != 1.0f) {
                this.mNavigationBar.getBarBgView().setAlpha(1.0f);
                this.mNavigationBar.getTopCoverBgView().setAlpha(0.0f);
            }
        }
    }

    private void refreshNavigationBar() {
        // Under skin type 2 the title and back button are left untouched.
        if (2 != TbadkCoreApplication.getInst().getSkinType()) {
            float alpha = this.mNavigationBar.getBarBgView().getAlpha();
            // Below 0.5 the alpha is mirrored, so the title and back button never drop under half
            // opacity. Bar alpha 0.2 gives title alpha 0.8 in the light style, while bar alpha 0.7
            // keeps 0.7 in the dark style.
            if (alpha < 0.5f) {
                alpha = 1.0f - alpha;
                if (!this.navLight) {
                    this.navLight = true;
                }
            } else if (this.navLight) {
                this.navLight = false;
            }
            applyTitleStyle(alpha, !this.navLight);
        }
    }

    /**
     * alpha sets the alpha of both the title and the back button. darkStyle picks the icon and colour pair
     * used over an opaque bar.
     */
    protected void applyTitleStyle(float alpha, boolean darkStyle) {
        if (darkStyle) {
            SkinManager.setImageResource(this.mBackImageView, 2130840569, 2130840567);
            SkinManager.setViewTextColor(this.mTitleView, 2131558986, 2131559286);
        } else {
            SkinManager.setImageResource(this.mBackImageView, 2130841979, R.drawable.selector_topbar_return_white_1);
            SkinManager.setViewTextColor(this.mTitleView, 2131558967, 2131558967);
        }
        this.mTitleView.setAlpha(alpha);
        this.mBackImageView.setAlpha(alpha);
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        this.mNavigationBar.onChangeSkinType(getPageContext(), skinType);
        // The bar's own background is made fully transparent, so only the bar background view
        // shows, and updateTitleAlpha drives that view's alpha. mutate keeps this alpha change
        // from reaching other views that share the same drawable state.
        this.mNavigationBar.getBackground().mutate().setAlpha(0);
        this.mNavigationBar.getBarBgView().setBackgroundDrawable(new BitmapDrawable(getResources(), SkinManager.getBitmap(2130841814)));
        if (this.topHeader != null) {
            this.topHeader.applySkin(this, skinType);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            this.adapter.setSkinType(skinType);
        }
    }
}
