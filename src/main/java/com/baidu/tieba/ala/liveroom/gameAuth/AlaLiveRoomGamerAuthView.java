/*
 * Inflates a fixed layout into this RelativeLayout and keeps references to its icon, level, info
 * and entry child views. Callers can hook a click handler onto the entry view and store a page
 * context.
 */
package com.baidu.tieba.ala.liveroom.gameAuth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.base.PageContext;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveRoomGamerAuthView extends RelativeLayout {
    private PageContext mPageContext;
    private TbImageView iconView;
    private TextView infoView;
    private TextView levelView;
    private AlaLiveUserInfoData mLoginUserInfo = null;
    private AlaLiveUserInfoData gamerUserInfo = null;

    private TextView enterView;
    private View.OnClickListener authenClickListener;

    public AlaLiveRoomGamerAuthView(Context context) {
        super(context);
        initView();
    }

    public AlaLiveRoomGamerAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlaLiveRoomGamerAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child views exist as soon as construction returns.
     * setOnAuthenClickedListener depends on that, because it calls enterView without a null check.
     */
    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.ala_liveroom_gamerauth_layout, this);

        iconView = (TbImageView) findViewById(R.id.ala_live_gamerauth_icon);
        levelView = (TextView) findViewById(R.id.ala_live_gamerauth_level);

        infoView = (TextView) findViewById(R.id.ala_live_gamerauth_info);

        enterView = (TextView) findViewById(R.id.ala_liveroom_gamer_enter);

        if (authenClickListener != null) {
            enterView.setOnClickListener(authenClickListener);
        }
    }

    public void setPageContext(PageContext pageContext) {
        this.mPageContext = pageContext;
    }

    /**
     * Stores the listener and attaches it to enterView.
     */
    public void setOnAuthenClickedListener(View.OnClickListener listener) {
        this.authenClickListener = listener;
        enterView.setOnClickListener(listener);
    }
}
