/*
 * Shows the author row of a live or recorded thread card: avatar with an optional VIP mask, author
 * name, forum name and a count with its label. init inflates the layout and finds the child views
 * once. bindData then fills them from a ThreadData and keeps it in threadData, which both click
 * listeners and changeSkinType read later. Tapping the name sends a message to open the author's
 * profile, and tapping the forum name sends one to open the forum; each is followed by an optional
 * caller listener. setBarNameClickEnabled, and the avatar's use of the user listener, take effect
 * only at the next bindData.
 */
package com.baidu.tieba.ala.attention.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.FrsActivityConfig;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.data.UserTbVipInfoData;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class ThreadLiveAndRecordUserInfoLayout extends LinearLayout {
    /**
     * Read only inside bindData, so changing it after binding has no effect until the next bind.
     */
    private boolean barNameClickEnabled;
    private Context mContext;
    private View rootView;
    private ThreadData threadData;
    public TextView barNameText;
    public TextView commentLabelText;
    public TextView commentNumText;
    public ViewStub headMaskStub;
    public ClickableHeaderImageView userHeadImage;
    public TbImageView userHeadMask;
    public TextView userNameText;
    /**
     * These run only after the built-in navigation has been sent, never on their own when the
     * thread lacks the needed data.
     */
    private View.OnClickListener forumAfterClickListener;
    private View.OnClickListener userAfterClickListener;
    /**
     * Acts only when the bound thread has an author with a non-empty display name and user id.
     * Both ids are parsed with 0 as the default, and isMe is true when the two parsed values are
     * equal.
     */
    private View.OnClickListener userInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ThreadLiveAndRecordUserInfoLayout.this.threadData != null && ThreadLiveAndRecordUserInfoLayout.this.threadData.getAuthor() != null && !StringUtils.isNull(ThreadLiveAndRecordUserInfoLayout.this.threadData.getAuthor().getName_show()) && !StringUtils.isNull(ThreadLiveAndRecordUserInfoLayout.this.threadData.getAuthor().getUserId())) {
                long userId = com.baidu.adp.lib.convert.NumberParser.toLong(ThreadLiveAndRecordUserInfoLayout.this.threadData.getAuthor().getUserId(), 0L);
                boolean isMe = userId == com.baidu.adp.lib.convert.NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L);
                // The profile page is requested by sending message id 2002001 through
                // MessageManager rather than by starting an activity here; the big-V flag is taken
                // from the author.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new PersonPolymericActivityConfig(ThreadLiveAndRecordUserInfoLayout.this.mContext).createNormalConfig(userId, isMe, ThreadLiveAndRecordUserInfoLayout.this.threadData.getAuthor().isBigV())));
                if (ThreadLiveAndRecordUserInfoLayout.this.userAfterClickListener != null) {
                    ThreadLiveAndRecordUserInfoLayout.this.userAfterClickListener.onClick(v);
                }
            }
        }
    };
    /**
     * Sends a jump to the bound thread's forum, passing "dimension_door" and true to
     * createJumpLiveTabCfg. It does nothing when no thread is bound or the forum name is empty.
     */
    private View.OnClickListener barNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ThreadLiveAndRecordUserInfoLayout.this.threadData != null && !StringUtils.isNull(ThreadLiveAndRecordUserInfoLayout.this.threadData.getForumName())) {
                MessageManager.getInstance().sendMessage(new CustomMessage(2003000, new FrsActivityConfig(ThreadLiveAndRecordUserInfoLayout.this.mContext).createJumpLiveTabCfg(ThreadLiveAndRecordUserInfoLayout.this.threadData.getForumName(), "dimension_door", true)));
                if (ThreadLiveAndRecordUserInfoLayout.this.forumAfterClickListener != null) {
                    ThreadLiveAndRecordUserInfoLayout.this.forumAfterClickListener.onClick(v);
                }
            }
        }
    };

    public ThreadLiveAndRecordUserInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ThreadLiveAndRecordUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreadLiveAndRecordUserInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors funnel here. Inflating with attachToRoot true adds the layout's views
     * under this layout and returns this layout, so rootView is this view and the lookups search
     * its new children.
     */
    private void init(Context context) {
        this.mContext = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.ala_live_user_layout, this, true);
        this.userHeadImage = (ClickableHeaderImageView) this.rootView.findViewById(R.id.imgAlaUserCover);
        this.headMaskStub = (ViewStub) this.rootView.findViewById(R.id.vsHeadImageMask);
        this.userNameText = (TextView) this.rootView.findViewById(R.id.tvAlaUserName);
        this.barNameText = (TextView) this.rootView.findViewById(R.id.tvBarName);
        this.commentLabelText = (TextView) this.rootView.findViewById(R.id.tvCommentLabel);
        this.commentNumText = (TextView) this.rootView.findViewById(R.id.tvCommentNum);
        this.userHeadImage.setDefaultResource(android.R.color.transparent);
        this.userHeadImage.setDefaultErrorResource(R.drawable.icon_default_avatar100);
        this.userHeadImage.setDefaultBgResource(R.color.cp_bg_line_e);
        this.userHeadImage.setRadius(DeviceUtils.getDimens(this.mContext, R.dimen.ds70));
    }

    /**
     * A null argument is ignored and keeps the previous thread and view state. Each branch below
     * sets visibility explicitly, so binding the same view again with different data does not keep
     * stale views.
     */
    public void bindData(ThreadData data) {
        if (data != null) {
            this.threadData = data;
            if (!StringUtils.isNull(this.threadData.getForumName())) {
                this.barNameText.setVisibility(View.VISIBLE);
                String barName = UtilHelper.getFixedBarText(this.threadData.getForumName(), 5, true);
                String name2 = getContext().getString(R.string.chosen_pb_original_bar, barName);
                this.barNameText.setText(name2);
                this.barNameText.setContentDescription(name2);
                // setOnClickListener makes the view clickable, so setClickable must come after it
                // for a false barNameClickEnabled to switch taps off.
                this.barNameText.setOnClickListener(this.barNameClickListener);
                this.barNameText.setClickable(this.barNameClickEnabled);
            } else {
                this.barNameText.setVisibility(View.GONE);
            }
            this.userHeadImage.setVisibility(View.VISIBLE);
            this.userHeadImage.setData(this.threadData);
            this.userHeadImage.setAfterClickListener(this.userAfterClickListener);
            UserTbVipInfoData vipAvatarInfo = this.threadData.getVipInfo();
            // The mask needs a VIP url and a stub reference. The stub is inflated only on the
            // first such bind because a ViewStub can be inflated once; later binds reuse
            // userHeadMask.
            if (vipAvatarInfo != null && vipAvatarInfo.getvipV_url() != null && this.headMaskStub != null) {
                if (this.userHeadMask == null) {
                    this.headMaskStub.inflate();
                    this.userHeadMask = (TbImageView) this.rootView.findViewById(R.id.user_head_mask);
                }
                this.userHeadMask.setVisibility(View.VISIBLE);
                this.userHeadMask.startLoad(vipAvatarInfo.getvipV_url(), 10, false);
                this.userHeadImage.setIsBigV(true);
            } else {
                if (this.userHeadMask != null) {
                    this.userHeadMask.setVisibility(View.GONE);
                }
                this.userHeadImage.setIsBigV(false);
            }
            this.userNameText.setVisibility(View.VISIBLE);
            this.userNameText.setOnClickListener(this.userInfoClickListener);
            // With no author, the name text keeps whatever it showed before.
            if (this.threadData.getAuthor() != null) {
                this.userNameText.setText(this.threadData.getAuthor().getName_show());
            }
            // Thread type 49 shows the live info's audience count in cp_other_e, capped at 9 ems,
            // and returns early. Type 50 shows the record info's play count in cp_cont_c. Any
            // other type leaves both count views as they were.
            if (this.threadData.getThreadType() == 49) {
                this.commentNumText.setText(StringHelper.formatNumber(this.threadData.getLiveInfo().audience_count));
                this.commentNumText.setMaxEms(9);
                this.commentLabelText.setText(R.string.recommend_ala_live_comment_label);
                SkinManager.setViewTextColor(this.commentNumText, R.color.cp_other_e);
                return;
            }
            if (this.threadData.getThreadType() == 50) {
                this.commentNumText.setText(StringHelper.formatNumber(this.threadData.getRecordInfo().play_count.intValue()));
                this.commentLabelText.setText(R.string.recommend_ala_record_comment_label);
                SkinManager.setViewTextColor(this.commentNumText, R.color.cp_cont_c);
            }
        }
    }

    public void setForumAfterClickListener(View.OnClickListener afterClickListener) {
        this.forumAfterClickListener = afterClickListener;
    }

    public void setBarNameClickEnabled(boolean barNameClickEnabled) {
        this.barNameClickEnabled = barNameClickEnabled;
    }

    public void setUserAfterClickListener(View.OnClickListener afterClickListener) {
        this.userAfterClickListener = afterClickListener;
    }

    /**
     * Re-applies skin colors. The count color repeats bindData's choice by thread type; with no
     * thread bound, or another type, the count color is left unchanged.
     */
    public void changeSkinType(TbPageContext<?> context, int skinType) {
        SkinManager.setViewTextColor(this.barNameText, R.color.cp_cont_c);
        SkinManager.setBackgroundResource(this.rootView, R.drawable.addresslist_item_bg);
        SkinManager.setViewTextColor(this.userNameText, R.color.cp_cont_f);
        if (this.threadData != null && this.threadData.getThreadType() == 49) {
            SkinManager.setViewTextColor(this.commentNumText, R.color.cp_other_e);
        } else if (this.threadData != null && this.threadData.getThreadType() == 50) {
            SkinManager.setViewTextColor(this.commentNumText, R.color.cp_cont_c);
        }
        SkinManager.setViewTextColor(this.commentLabelText, R.color.cp_cont_c);
    }
}
