/*
 * Plain holder, not a View, that inflates the right operation layout and turns clicks on the
 * report and resign buttons into codes 9 and 10 for one OnOperationClickListener.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.tieba.pluginAla.R;

/**
 * 直播间右侧操作区的UI
 */
public class AlaLiveRightOperationView {
    private Context mContext;
    public ViewGroup rootView;
    public LinearLayout gameHorizontalLayout;
    public ImageView reportBtn;
    public FrameLayout reportBtnLayout;
    public ImageView resignBtn;
    public FrameLayout resignBtnLayout;
    private OnOperationClickListener operationBtnClickListener;

    /**
     * Clicks are ignored while no listener is set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (operationBtnClickListener != null) {
                if (view == reportBtnLayout) {
                    operationBtnClickListener.onOperationClick(view, 9);
                } else if (view == resignBtnLayout) {
                    operationBtnClickListener.onOperationClick(view, 10);
                }
            }
        }
    };

    public AlaLiveRightOperationView(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root carries no layout params until the presenter adds
        // it with its own.
        rootView = (ViewGroup) View.inflate(mContext, R.layout.ala_liveroom_right_operation, null);
        gameHorizontalLayout = (LinearLayout) rootView.findViewById(R.id.ala_live_room_game_horizontal_layout);
        reportBtn = (ImageView) rootView.findViewById(R.id.ala_live_room_report);
        reportBtnLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_report_btn_layout);
        resignBtn = (ImageView) rootView.findViewById(R.id.ala_live_room_resign);
        resignBtnLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_resign_btn_layout);
        setListener();
    }

    private void setListener() {
        reportBtnLayout.setOnClickListener(clickListener);
        resignBtnLayout.setOnClickListener(clickListener);
    }

    public void setOnLiveViewOperationBtnClickListener(OnOperationClickListener listener) {
        this.operationBtnClickListener = listener;
    }

    /**
     * The null check lets a layout without a game row go through this call without effect.
     */
    public void setGameLayoutVisibility(int visibility) {
        if (gameHorizontalLayout != null) {
            gameHorizontalLayout.setVisibility(visibility);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the column's other buttons do not
     * move when admin state changes.
     */
    public void setResignVisible(boolean visible) {
        if (visible) {
            resignBtnLayout.setVisibility(View.VISIBLE);
        } else {
            resignBtnLayout.setVisibility(View.INVISIBLE);
        }
    }

    public ViewGroup getRootView() {
        return rootView;
    }
}
