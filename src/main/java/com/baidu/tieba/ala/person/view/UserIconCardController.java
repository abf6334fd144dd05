/*
 * Renders a user's live marks as image spans in one text line and, when several conditions hold,
 * appends a family mark view to the container. bindData resets the shared markList, lets
 * filterMarks fill it from live_mark_info_new, and then calls setMarkSpans to lay one span per
 * mark. Each bind also removes the family view added by the previous bind before deciding whether
 * to add a new one. userInfo is stored first because the spans read its level_id.
 */
package com.baidu.tieba.ala.person.view;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveMarkData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.view.AlaLevelMarkImageSpan;
import com.baidu.ala.view.AlaMarkImageSpan;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 处理用户头像卡片横竖屏以及家族公用的 一些逻辑
 */
public class UserIconCardController {
    private boolean isLiveOwner;
    private PersonCardActivity activity;
    private LinearLayout container;//所有view的父view
    private TextView userMarkLine1;//粉丝勋章
    /**
     * Each mark takes a three-space slot in the text; this is the slot length, 3.
     */
    private static final int MARK_SPAN_WIDTH = "   ".length();

    private AlaUserInfoData userInfo;

    /**
     * The marks to draw, rebuilt by every bindData; filterMarks either appends to it or replaces
     * it with the first six valid marks.
     */
    private List<AlaLiveMarkData> markList;

    /**
     * The family view added by the last bindData, kept so the next call can remove it.
     */
    private View familyMarkView;

    public UserIconCardController(PersonCardActivity activity, LinearLayout container, boolean isLiveOwner) {
        this.activity = activity;
        this.container = container;
        this.isLiveOwner = isLiveOwner;
        initView();
    }

    private void initView() {
        if (container != null) {
            userMarkLine1 = (TextView) container.findViewById(R.id.user_mark_line_1);
        }
    }

    public void bindData(PersonUserData data) {
        if (data == null || data.user_info == null) {
            return;
        }
        userInfo = data.user_info;
        if (markList == null) {
            markList = new ArrayList<>();
        }
        // Cleared before filtering so that marks from an earlier bind do not carry over.
        markList.clear();
        filterMarks(userInfo.live_mark_info_new);
        if (!ListUtils.isEmpty(markList)) {
            setMarkSpans(userMarkLine1, markList);
        }
        if (familyMarkView != null) {
            container.removeView(familyMarkView);
            familyMarkView = null;
        }
        // The family view is added only outside landscape (2 is
        // Configuration.ORIENTATION_LANDSCAPE), for a viewer who is not the live owner, when the
        // family has a non-null first mark and join_status is 1.
        if (UtilHelper.getRealScreenOrientation(activity) != 2 && !isLiveOwner && data.user_info.my_family != null
                && !ListUtils.isEmpty(data.user_info.my_family.mark_info) && data.user_info.my_family.mark_info.get(0) != null && data.user_info.my_family.join_status == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.ala_family_mark_view, null);
            final TbImageView img = (TbImageView) view.findViewById(R.id.family_mark_img);
            TextView num = (TextView) view.findViewById(R.id.family_mark_num_tv);
            final AlaLiveMarkData markData = data.user_info.my_family.mark_info.get(0);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) img.getLayoutParams();
            // The image is sized to the width and height that the mark data gives.
            params1.width = markData.width;
            params1.height = markData.height;
            img.setLayoutParams(params1);
            img.startLoad(markData.mark_pic, 10, false);
            // The number text formats join_id into fans_family_number_no.
            num.setText(activity.getResources().getString(R.string.fans_family_number_no, data.user_info.my_family.join_id));
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Full width, with a ds28 gap above it.
            params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.ds28);
            view.setLayoutParams(params);
            // The family view added by an earlier call is removed above, so only one is kept.
            familyMarkView = view;
            container.addView(view);
        }
    }

    private void setMarkSpans(final TextView textView, List<AlaLiveMarkData> markList) {
        // One three-space slot per mark. For example, two marks give a six-space string with spans
        // at [0,1) and [3,4), leaving two spaces after each image.
        String markTitle = "";
        for (int positon = 0; positon < markList.size(); positon++) {
            markTitle = "   " + markTitle;
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(markTitle);
        for (int i = 0; i < markList.size(); i++) {
            AlaLiveMarkData markData = markList.get(i);
            if (markData != null) {
                final int start = i * MARK_SPAN_WIDTH;
                final int end = start + 1;
                // Type 1 marks use the level span, which also gets the user's level_id; all other
                // types use the plain mark span.
                if (1 == markData.type) {
                    new AlaLevelMarkImageSpan(activity, markData, userInfo.level_id, true, new AlaMarkImageSpan.OnResourceCallback() {
                        @Override
                        public void onBitmapReady(AlaMarkImageSpan markImageSpan, Bitmap mark) {
                            // The span is set only once its bitmap is ready, and the whole builder
                            // is set again each time, so marks appear as they load; a null mark
                            // leaves its slot blank.
                            spannableStringBuilder.setSpan(markImageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableStringBuilder);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {

                        }
                    });
                } else {
                    new AlaMarkImageSpan(activity, markData, true, new AlaMarkImageSpan.OnResourceCallback() {
                        @Override
                        public void onBitmapReady(AlaMarkImageSpan markImageSpan, Bitmap mark) {
                            spannableStringBuilder.setSpan(markImageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableStringBuilder);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {

                        }
                    });
                }
            }
        }
    }


    /**
     * The parameter shadows the markList field; results go to this.markList.
     */
    private void filterMarks(List<AlaLiveMarkData> markList) {
        if (ListUtils.isEmpty(markList)) {
            return;
        }
        List<AlaLiveMarkData> validList = new LinkedList<AlaLiveMarkData>();
        for (AlaLiveMarkData mark : markList) {
            // Skips null marks, marks without a picture and type 3 marks.
            if (mark == null || TextUtils.isEmpty(mark.mark_pic) || 3 == mark.type) {
                continue;
            }
            // A mark with no anchor id, or with anchor id "0", is kept for any anchor; otherwise
            // it must match the anchor id that the activity reports.
            if (StringUtils.isNull(mark.anchor_user_id) || "0".equals(mark.anchor_user_id)) {
                validList.add(mark);
            } else if (mark.anchor_user_id.equals(activity.getAnchorUserId())) {
                validList.add(mark);
            }
        }
        if (!ListUtils.isEmpty(validList)) {
            // Six or more valid marks replace the list with the first six (for example, eight
            // valid marks keep indexes 0 to 5); fewer marks are appended to the cleared list.
            if (validList.size() >= 6) {
                this.markList = validList.subList(0, 6);
            } else {
                this.markList.addAll(validList);
            }
        }
    }
}
