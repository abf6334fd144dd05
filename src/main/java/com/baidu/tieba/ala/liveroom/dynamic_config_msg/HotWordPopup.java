/*
 * Popup window that lists hot words from a HotWordLoader, using a landscape or portrait layout.
 * setMode inflates the content view and builds a new HotWordAdapter only when the mode changes, so
 * it must run before show. show sizes and places the popup for the real screen orientation at call
 * time, then copies the loader's current words into the adapter. Tapping a non-empty word logs
 * statistic c12748, with a source value that depends on show's flag. It then sends the word as
 * custom message 2913043.
 */
package com.baidu.tieba.ala.liveroom.dynamic_config_msg;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.a.HotWordAdapter;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.c.HotWordLoader;

public class HotWordPopup extends PopupWindow {
    private Context mContext;
    private BdListView listView;
    private HotWordAdapter adapter;
    private Drawable backgroundDrawable;
    private HotWordLoader dataSource;
    /**
     * -1 matches no orientation value passed in, so the first setMode call always inflates a
     * layout.
     */
    private int mCurMode = -1;
    /**
     * Set by show from toRecord and read at click time: true logs obj_source 2, false logs 1.
     */
    private boolean fromSource;

    public HotWordPopup(Context context, HotWordLoader dataSource) {
        super(context);
        this.mContext = context;
        this.dataSource = dataSource;
    }

    public void setMode(int mode) {
        if (this.mCurMode != mode) {
            View contentView;
            // Any mode other than landscape, including undefined, gets the portrait layout.
            if (Configuration.ORIENTATION_LANDSCAPE == mode) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.ala_dynamic_hot_word_layout_land, null);
            } else {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.ala_dynamic_hot_word_layout, null);
            }
            this.mCurMode = mode;
            listView = (BdListView) contentView.findViewById(R.id.hot_word_layout_listview);
            // A mode change replaces the adapter, so its words are empty until show pushes data
            // again.
            adapter = new HotWordAdapter(mContext);
            listView.setAdapter(adapter);
            adapter.setItemClickListener(new HotWordAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String content, int position) {
                    if (!TextUtils.isEmpty(content)) {
                        StatisticItem statData = new StatisticItem("c12748");
                        if (fromSource) {
                            statData.addParam("obj_source", 2);
                        } else {
                            statData.addParam("obj_source", 1);
                        }
                        TiebaStatic.log(statData);
                        MessageManager.getInstance().sendMessage(new CustomMessage(2913043, content));
                    }
                }
            });
            setContentView(contentView);
            // Outside touches combined with focusable let a tap outside the popup dismiss it.
            setOutsideTouchable(true);
            setTouchable(true);
            setFocusable(true);
        }
    }

    private void setData() {
        // If the loader has no data yet (a null or empty list), the adapter keeps its previous
        // items. The adapter must already exist, so setMode has to run first.
        adapter.setData(dataSource.getData());
        // The reset is posted so that it runs after the list has taken the new data, scrolling
        // back to the first word.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        });
    }

    public void show(View parent, boolean toRecord) {
        fromSource = toRecord;
        // The layout branch follows the real screen orientation at show time, independently of the
        // mode last passed to setMode.
        if (UtilHelper.getRealScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: with a second screen dimension of 1080 px and ds96 resolving to 96 px, the
            // height is 1080 × 0.8 − 96 = 768 px.
            int height = (int) (DeviceUtils.getScreenDimensions(mContext)[1] * 0.8 - mContext.getResources().getDimensionPixelSize(R.dimen.ds96));
            setHeight(height);
            setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ds340));
            backgroundDrawable = mContext.getResources().getDrawable(R.drawable.ala_hot_word_layout_h_bg);
            setBackgroundDrawable(backgroundDrawable);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, mContext.getResources().getDimensionPixelSize(R.dimen.ds24), mContext.getResources().getDimensionPixelSize(R.dimen.tbds130));
        } else {
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.ds500);
            setHeight(height);
            setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ds340));
            backgroundDrawable = mContext.getResources().getDrawable(R.drawable.bg_float_shadow);
            setBackgroundDrawable(backgroundDrawable);
            // The portrait bottom offset adds AlaUtilHelper.getVirtualBarHeight to ds102.
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, mContext.getResources().getDimensionPixelSize(R.dimen.ds20), mContext.getResources().getDimensionPixelSize(R.dimen.ds102) + AlaUtilHelper.getVirtualBarHeight(mContext));
        }
        setData();
    }

}
