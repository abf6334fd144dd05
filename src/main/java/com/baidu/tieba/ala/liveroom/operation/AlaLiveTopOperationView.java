/*
 * Inflates the top-operation layout, keeps its child views in public fields so the controller can
 * restyle them directly, and routes clicks from three of them to one OnOperationClickListener. The
 * constructor inflates at once, so every field is set before any other call. Clicks on the close,
 * share and level-switch containers are told apart by identity and passed on with different
 * operation codes. A click that arrives while no listener is set is dropped.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

public class AlaLiveTopOperationView {
    public TextView audienceCountView;
    public FrameLayout audienceCountLayout;
    public FrameLayout closeLayout;
    public ImageView closeButton;
    public TextView levelSwitchText;
    public FrameLayout levelSwitchLayout;
    private Context mContext;
    public View rootView;
    public FrameLayout shareLayout;
    public ImageView shareButton;
    public TextView titleView;
    public View topBgLayout;
    private OnOperationClickListener operationListener;
    /**
     * One listener shared by all three containers. It compares the clicked view with the container
     * fields, so only those views produce a callback, passing codes 8, 3 and 7 respectively.
     */
    View.OnClickListener clickListener = new View.OnClickListener() { // from class: com.baidu.tieba.ala.liveroom.operation.AlaLiveTopOperationView.1
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (AlaLiveTopOperationView.this.operationListener != null) {
                if (v == AlaLiveTopOperationView.this.closeLayout) {
                    AlaLiveTopOperationView.this.operationListener.onOperationClick(v, 8);
                } else if (v == AlaLiveTopOperationView.this.shareLayout) {
                    AlaLiveTopOperationView.this.operationListener.onOperationClick(v, 3);
                } else if (v == AlaLiveTopOperationView.this.levelSwitchLayout) {
                    AlaLiveTopOperationView.this.operationListener.onOperationClick(v, 7);
                }
            }
        }
    };

    public AlaLiveTopOperationView(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root carries no layout params; whoever adds it to a
        // parent has to supply them.
        this.rootView = View.inflate(this.mContext, R.layout.ala_liveroom_top_operation, null);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.ala_live_room_close);
        this.closeLayout = (FrameLayout) this.rootView.findViewById(R.id.ala_live_room_close_btn_layout);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tvLiveTitle);
        this.levelSwitchText = (TextView) this.rootView.findViewById(R.id.ala_live_room_level_switch_btn);
        this.levelSwitchLayout = (FrameLayout) this.rootView.findViewById(R.id.ala_live_room_level_switch_btn_layout);
        this.shareButton = (ImageView) this.rootView.findViewById(R.id.ala_live_room_share_btn);
        this.shareLayout = (FrameLayout) this.rootView.findViewById(R.id.ala_live_room_share_btn_layout);
        this.audienceCountView = (TextView) this.rootView.findViewById(R.id.ala_live_audience_count_txt);
        this.audienceCountLayout = (FrameLayout) this.rootView.findViewById(R.id.ala_live_audience_count_layout);
        this.topBgLayout = this.rootView.findViewById(R.id.rlTopBgLayout);
        // Runs after the lookups because it binds the shared listener to the container fields they
        // fill.
        setListener();
    }

    private void setListener() {
        this.closeLayout.setOnClickListener(this.clickListener);
        this.levelSwitchLayout.setOnClickListener(this.clickListener);
        this.shareLayout.setOnClickListener(this.clickListener);
    }

    /**
     * Replaces any earlier listener; passing null silences clicks, because the shared handler
     * checks for null first.
     */
    public void setOnLiveViewOperationBtnClickListener(OnOperationClickListener operationClickListener) {
        this.operationListener = operationClickListener;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setLevelSwitchText(String text) {
        this.levelSwitchText.setText(text);
    }

    public View getRootView() {
        return this.rootView;
    }
}
