/*
 * Shows a BdMultiColumnListView with 40 colored image tiles of random heights, a pull-to-refresh
 * header and a next-page footer. A pull calls the refresh listener, which posts a delayed
 * completePullRefresh on a Handler so the header closes after 2000 ms. Reaching the bottom only
 * logs. The adapter is an anonymous ListAdapter whose getView recycles ImageViews, gives each one
 * of five colors and resets its height on every bind.
 */
package com.baidu.ala.widget.multicolumn;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.pluginAla.R;
import com.huewu.pla.lib.a.a;

import java.util.Random;

public class MultiColumnListViewTestActivity extends BaseActivity {

    private static final String TAG = "BdMultiColumnListView";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BdMultiColumnListView listView = new BdMultiColumnListView(getActivity());
        PullRefreshView pullRefreshView = new PullRefreshView(getPageContext());
        // The Handler is created on the UI thread during onCreate, so the delayed runnable runs
        // there too and can touch the list view.
        final Handler handler = new Handler();
        pullRefreshView.setListPullRefreshListener(new PullRefreshView.OnPullRefreshListener() {

            @Override
            public void onListPullRefresh(boolean onCallBack) {
                Log.e(TAG, "onListPullRefresh");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.completePullRefresh();
                    }
                }, 2000);
            }
        });
        pullRefreshView.setTag(getUniqueId());
        listView.setPullRefresh(pullRefreshView);
        listView.setOnSrollToBottomListener(new BdMultiColumnListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                Log.e(TAG, "onScrollToBottom");
            }
        });
        PbListView nextPage = new PbListView(getActivity());
        nextPage.initDefaults();
        nextPage.setBackgroundColorRes(R.color.cp_bg_line_c);
        listView.setNextPage(nextPage);

        setContentView(listView);

        listView.setAdapter(new ListAdapter() {
            @Override
            public boolean areAllItemsEnabled() {
                // Returning false here and in isEnabled makes every tile non-clickable and
                // non-selectable.
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getCount() {
                // The item count is fixed. getItem returns null since tiles carry no data, and
                // item ids are just positions.
                return 40;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView v;
                // A recycled view is reused only if it is already an ImageView; otherwise a new
                // one is created.
                if (convertView instanceof ImageView) {
                    v = (ImageView) convertView;
                } else {
                    v = new ImageView(getActivity());
                }
                v.setBackgroundColor(getRandomColor());
                // A freshly created view has no layout params yet, so params spanning MATCH_PARENT
                // both ways are built; their height is overwritten on the next line anyway.
                a.c params = (a.c) v.getLayoutParams();
                if (params == null) {
                    params = new a.c(a.c.MATCH_PARENT,
                            a.c.MATCH_PARENT);
                }
                // nextInt() may be negative, so nextInt()%10 ranges over -9..9 and heights span
                // 220 to 580 px in steps of 20; for example, a remainder of -3 gives 340.
                params.height = 400 + new Random().nextInt()%10*20;
                v.setLayoutParams(params);
                return v;
            }

            private int getRandomColor() {
                int color;
                // Math.abs of a remainder by 5 falls in 0..4, so each tile gets one of the five
                // case colors; for example, nextInt() of -7 gives remainder -2, abs 2, blue.
                switch (Math.abs(new Random().nextInt()%5)) {
                    case 0:
                        color = getActivity().getResources().getColor(android.R.color.holo_red_light);
                        break;
                    case 1:
                        color = getActivity().getResources().getColor(android.R.color.holo_green_light);
                        break;
                    case 2:
                        color = getActivity().getResources().getColor(android.R.color.holo_blue_light);
                        break;
                    case 3:
                        color = getActivity().getResources().getColor(android.R.color.holo_orange_light);
                        break;
                    case 4:
                        color = getActivity().getResources().getColor(android.R.color.holo_purple);
                        break;
                    default:
                        color = getActivity().getResources().getColor(android.R.color.darker_gray);
                        break;
                }
                return color;
            }

            @Override
            public int getItemViewType(int position) {
                // A single view type keeps every recycled view eligible for any position.
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });
    }
}
