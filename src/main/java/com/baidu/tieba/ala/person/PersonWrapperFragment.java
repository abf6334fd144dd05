/*
 * Hosts the playbacks, fans and follows lists of a person card in a ViewPager with a
 * PersonPageIndicator, and maps each list type (0 playbacks, 1 fans, 2 follows) to a pager index.
 * When the synced flag closePlayBackEntrance is on, there is no playback tab, so fans take index 0
 * and follows index 1. onCreate reads the arguments and works out the tab width from the
 * orientation, and onCreateView builds the adapter and selects the starting tab. updateData passes
 * new user data to the adapter and into each existing PersonListFragment, while page changes
 * update currentIndex and are forwarded to an optional outer listener.
 */
package com.baidu.tieba.ala.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.person.adapter.PersonViewPagerAdapter;
import com.baidu.tieba.ala.person.view.PersonPageIndicator;
import com.baidu.tieba.pluginAla.R;

public class PersonWrapperFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private PersonPageIndicator pageIndicator;
    private int type;
    private String userId;
    private String playbacksData;
    private String fansData;
    private String followsData;
    private PersonViewPagerAdapter pagerAdapter;
    private int currentIndex;
    private boolean isReload;
    /**
     * Must be set through setPagerHeight before onCreateView, because initView uses it as the
     * pager's layout height; the default is 0.
     */
    private int pagerHeight = 0;
    /**
     * Width shared by the indicator tabs; it stays 0 when the orientation value is neither 1 nor
     * 2.
     */
    private int pageWidth;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static PersonWrapperFragment newInstance(int type, String userId,
                                                    String playbacks, String fans, String follows) {
        PersonWrapperFragment fragment = new PersonWrapperFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_id", userId);
        args.putString("user_playbacks", playbacks);
        args.putString("user_fans", fans);
        args.putString("user_follows", follows);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPagerHeight(int height) {
        pagerHeight = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        userId = getArguments().getString("user_id");
        playbacksData = getArguments().getString("user_playbacks");
        fansData = getArguments().getString("user_fans");
        followsData = getArguments().getString("user_follows");
        // Orientation value 2 starts from a fixed dimension, value 1 from the real screen width;
        // both subtract the same margin on each side.
        if (UtilHelper.getRealScreenOrientation(getActivity()) == 2) {
            pageWidth = getResources().getDimensionPixelSize(2131296461) -
                    getResources().getDimensionPixelSize(2131296392) * 2;
        } else if (UtilHelper.getRealScreenOrientation(getActivity()) == 1){
            pageWidth = ScreenUtil.getScreenDimensions(getActivity())[0] - getResources().getDimensionPixelSize(2131296392) * 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ala_fragment_person_wrapper, null);
        initView(rootView);
        initListener();
        pagerAdapter = new PersonViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.setData(userId, playbacksData, fansData, followsData);
        viewPager.setAdapter(pagerAdapter);

        // The same margin is subtracted twice when computing pageWidth.
        pageIndicator.setIndicatorMargin(getResources().getDimensionPixelSize(2131296392));

        // Each tab gets pageWidth divided by the tab count: 2 with playbacks closed, otherwise 3.
        // For example, 900 px gives 450 or 300.
        if (AlaSyncSettings.getInstance().mSyncData.closePlayBackEntrance) {
            // 直播回放关闭，只显示粉丝和关注
            pageIndicator.setViewPager(viewPager, pageWidth / 2);
        } else {
            pageIndicator.setViewPager(viewPager, pageWidth / 3);
        }

        // The indicator also forwards page changes here, besides the listener set on viewPager in
        // initListener.
        pageIndicator.setOnPageChangeListener(this);
        selectTab(type);

        return rootView;
    }

    private void initListener() {
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * selectTab clears isReload, so isReload must be set after it, or refreshChildFragments would
     * skip every child.
     */
    public void updateData(int type, String userId, String playbacksData, String fansData, String followsData) {
        this.userId = userId;
        this.playbacksData = playbacksData;
        this.fansData = fansData;
        this.followsData = followsData;
        selectTab(type);
        isReload = true;
        if (pagerAdapter != null) {
            pagerAdapter.setData(userId, playbacksData, fansData, followsData);
        }
        refreshChildFragments();
    }

    /**
     * Applies only when uid matches the current user. While userId is still empty, for example
     * before onCreate reads it, the data is written into the arguments so onCreate picks it up
     * instead.
     */
    public void updatePlaybacks(String uid, String data) {
        if (!StringUtils.isNull(this.userId)) {
            if (!StringUtils.isNull(uid) && this.userId.equals(uid)) {
                this.playbacksData = data;
                pagerAdapter.setData(uid, data, fansData, followsData);
            }
        } else {
            if (getArguments() != null) {
                String userId = getArguments().getString("user_id");
                if (!StringUtils.isNull(userId) && !StringUtils.isNull(uid) && userId.equals(uid)) {
                    getArguments().putString("user_playbacks", data);
                }
            }
        }
    }

    /**
     * Runs only after updateData. Each page that holds a PersonListFragment gets the JSON for its
     * own type, and an unknown type gets "", which makes the child fetch from the network.
     */
    private void refreshChildFragments() {
        if (isReload && pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getFragment(i);
                if (fragment instanceof PersonListFragment) {
                    int type = pagerAdapter.getType(i);
                    String jsonData = "";
                    if (type == 0) {
                        jsonData = playbacksData;
                    } else if (type == 1) {
                        jsonData = fansData;
                    } else if (type == 2) {
                        jsonData = followsData;
                    }
                    ((PersonListFragment) fragment).updateParams(userId, jsonData, type);
                }
            }
        }
    }

    /**
     * Clears isReload, so refreshChildFragments does nothing until updateData sets it again; the
     * pager moves only once it exists.
     */
    public void selectTab(int type) {
        this.type = type;
        isReload = false;
        computeTabIndex();
        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Unknown types leave currentIndex unchanged, and so does type 0 when playbacks are closed.
     */
    private void computeTabIndex() {
        if (AlaSyncSettings.getInstance().mSyncData.closePlayBackEntrance) {
            if (type == 1) {
                currentIndex = 0;
            } else if (type == 2) {
                currentIndex = 1;
            }
        } else {
            if (type == 0) {
                currentIndex = 0;
            } else if (type == 1) {
                currentIndex = 1;
            } else if (type == 2) {
                currentIndex = 2;
            }
        }
    }

    /**
     * Inverse of computeTabIndex: with playbacks closed, index 0 gives fans and any other index
     * follows; otherwise 0 and 1 map to themselves and the rest to follows.
     */
    public int getCurrentType() {
        if (AlaSyncSettings.getInstance().mSyncData.closePlayBackEntrance) {
            return currentIndex == 0 ? 1 : 2;
        }
        return currentIndex == 0 ? 0 : currentIndex == 1 ? 1 : 2;
    }


    private void initView(View rootView) {
        viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, pagerHeight);
        viewPager.setLayoutParams(layoutParams);
        pageIndicator = (PersonPageIndicator)rootView.findViewById(R.id.page_indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that getCurrentType reflects swipes as well as selectTab.
        this.currentIndex = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Holds a single outer listener; a new call replaces the previous one, and null stops
     * forwarding.
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

}
