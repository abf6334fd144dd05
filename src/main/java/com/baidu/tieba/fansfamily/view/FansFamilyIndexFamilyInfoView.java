/*
 * Renders a fan family's header with a round avatar, the name, the announcement, and the total
 * intimacy, rank and member count, each stat in its own clickable row. setViewData fills these
 * from a FansFamilyInfo and records whether the viewer is the host, which chooses the default
 * announcement text. setClickListener wires one listener to the stat rows and, for a host, to the
 * name and announcement area. The getters expose those rows and the last name and announcement
 * set, so callers can attach UI to them or read the current text back.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.util.TextLengthUtil;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyIndexFamilyInfoView extends LinearLayout {
    private Context mContext;
    private View view;
    private HeadImageView headView;
    private TextView familyNameText;
    private TextView intimacyNumText;
    private TextView familyAnnounceText;
    private TextView rankNumText;
    private TextView memberListText;
    private LinearLayout contentLayout;
    private LinearLayout intimacyNumLayout;
    private LinearLayout rankNumLayout;
    private LinearLayout memberListLayout;

    /**
     * Written only by setViewData; setDisplayInfoViewText reads it, so an empty announcement set
     * before the first setViewData gets the visitor default.
     */
    private boolean isHost = false;
    /**
     * The name is kept as shown, already shortened; the announcement is kept as passed in, even
     * when empty, not as the default text displayed.
     */
    private String mFamilyName;
    private String familyAnnounce;

    public FansFamilyIndexFamilyInfoView(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyIndexFamilyInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyIndexFamilyInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = View.inflate(mContext, R.layout.fans_family_family_info_layout, this);
        setOrientation(HORIZONTAL);
        headView = (HeadImageView) view.findViewById(2131693165);
        headView.setIsRound(true);
        headView.setAutoChangeStyle(false);
        headView.setIsNight(false);
        contentLayout = (LinearLayout) view.findViewById(R.id.fans_family_content_layout);
        familyNameText = (TextView) view.findViewById(R.id.tvFamilyName);
        familyAnnounceText = (TextView) view.findViewById(R.id.tvFamilyAnnounce);
        intimacyNumText = (TextView) view.findViewById(R.id.ala_fans_intimacy_number);
        rankNumText = (TextView) view.findViewById(R.id.ala_fans_rank_number);
        memberListText = (TextView) view.findViewById(R.id.ala_fans_member_list);

        intimacyNumLayout = (LinearLayout) view.findViewById(R.id.ala_fans_intimacy_number_layout);
        rankNumLayout = (LinearLayout) view.findViewById(R.id.ala_fans_rank_number_layout);
        memberListLayout = (LinearLayout) view.findViewById(R.id.ala_fans_member_list_layout);
    }

    /**
     * The isHost argument only decides the content-area listener and does not update the field;
     * for a non-host, null replaces any listener set earlier. The three stat rows get the listener
     * in both cases.
     */
    public void setClickListener(boolean isHost, OnClickListener listener) {
        if (isHost) {
            contentLayout.setOnClickListener(listener);
        } else {
            contentLayout.setOnClickListener(null);
        }

        intimacyNumLayout.setOnClickListener(listener);
        rankNumLayout.setOnClickListener(listener);
        memberListLayout.setOnClickListener(listener);
    }

    public void setViewData(FansFamilyInfo familyInfo, boolean isMaster) {
        if (familyInfo != null) {
            isHost = isMaster;
            String familyName = familyInfo.nick_name;
            // Family names over 20 units are cut to 20 and end with "...".
            if (TextLengthUtil.getTextLength(familyName) > 20) {
                familyName = TextLengthUtil.cutText(familyInfo.nick_name, 20) + "...";
            }
            headView.startLoad(familyInfo.portrait, 12, false);
            setNameViewText(familyName);
            setDisplayInfoViewText(familyInfo.display_info);
            intimacyNumText.setText(String.valueOf(familyInfo.total_intimacy));
            // Ranks 1 through 99 show the number; zero, negatives and anything above 99, such as
            // 100, show the not-ranked text.
            if (familyInfo.family_rank > 0 && familyInfo.family_rank <= 99) {
                rankNumText.setText(mContext.getString(R.string.ala_fans_family_rank_number, familyInfo.family_rank));
            } else {
                rankNumText.setText(R.string.ala_fans_family_not_rank);
            }
            memberListText.setText(String.valueOf(familyInfo.join_count));
        }
    }

    public void setNameViewText(String familyName) {
        mFamilyName = familyName;
        familyNameText.setText(familyName);
    }

    public View getFansFamilyRank() {
        return rankNumLayout;
    }

    public View getFansFamilyMemberInfo() {
        return memberListLayout;
    }

    public View getFansFamilyNameLayout() {
        return contentLayout;
    }

    public void setDisplayInfoViewText(String announce) {
        familyAnnounce = announce;
        // An empty announcement shows a default that depends on the host flag; otherwise the text
        // is placed into a formatted string resource.
        if (StringHelper.isEmpty(announce)) {
            if (isHost) {
                familyAnnounceText.setText(R.string.fans_family_announce_default_master);
            } else {
                familyAnnounceText.setText(R.string.fans_family_announce_default_customer);
            }
        } else {
            familyAnnounceText.setText(mContext.getResources().getString(R.string.fans_family_announce, announce));
        }
    }

    public String getFamilyNameText() {
        return mFamilyName;
    }

    public String getFamilyAnnounceText() {
        return familyAnnounce;
    }
}
