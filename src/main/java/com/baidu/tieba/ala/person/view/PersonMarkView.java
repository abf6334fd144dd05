/*
 * Shows a person card's live marks as image spans on one text line, and in some cases a fans
 * family badge below it. bind resets the mark list, filterMarks fills it from the user's mark
 * info, and applyMarks reserves a blank slot per mark in a SpannableStringBuilder. Each mark's
 * span is set into its slot when its bitmap is ready. The family badge view is inflated once, then
 * updated and moved into the container on later binds, or detached when the conditions no longer
 * hold.
 */
package com.baidu.tieba.ala.person.view;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.baidu.ala.data.UserFansFamilyInfo;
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

public class PersonMarkView {
    private TextView markLineView;
    private LinearLayout markContainer;
    private PersonCardActivity activity;
    private List<AlaLiveMarkData> liveMarks;
    private AlaUserInfoData userInfo;
    private View familyMarkView;
    private boolean isLiveOwner;
    // Each mark takes a placeholder of this many characters in the span text.
    private static final int indentWidth = "   ".length();

    public PersonMarkView(PersonCardActivity activity, LinearLayout markContainer, boolean isLiveOwner) {
        this.activity = activity;
        this.markContainer = markContainer;
        this.isLiveOwner = isLiveOwner;
        initView();
    }

    private void initView() {
        if (this.markContainer != null) {
            this.markLineView = (TextView) this.markContainer.findViewById(R.id.user_mark_line_1);
        }
    }

    /**
     * Does nothing unless both personUserData and its user_info are present. The user info is kept
     * in a field because applyMarks reads its level_id.
     */
    public void bind(PersonUserData personUserData) {
        if (personUserData != null && personUserData.user_info != null) {
            this.userInfo = personUserData.user_info;
            if (this.liveMarks == null) {
                this.liveMarks = new ArrayList();
            }
            // Cleared before filtering, so marks from an earlier bind don't pile up. filterMarks
            // may replace the list with a sublist of at most six entries.
            this.liveMarks.clear();
            filterMarks(this.userInfo.live_mark_info_new);
            if (!ListUtils.isEmpty(this.liveMarks)) {
                applyMarks(this.markLineView, this.liveMarks);
            }
            // The family badge is handled only when the reported screen orientation is not 2 and
            // the card isn't for the live owner. Otherwise it is neither added nor removed.
            if (UtilHelper.getRealScreenOrientation(this.activity) != 2 && !this.isLiveOwner) {
                UserFansFamilyInfo userFansFamilyInfo = this.userInfo.my_family;
                // All four must hold: family info exists, its mark list is non-empty, its first
                // mark is non-null, and join_status is 1. Otherwise an attached badge is detached.
                if (userFansFamilyInfo != null && !ListUtils.isEmpty(userFansFamilyInfo.mark_info) && userFansFamilyInfo.mark_info.get(0) != null && userFansFamilyInfo.join_status == 1) {
                    if (this.familyMarkView == null) {
                        this.familyMarkView = LayoutInflater.from(this.activity).inflate(R.layout.ala_family_mark_view, null);
                    }
                    TbImageView tbImageView = (TbImageView) this.familyMarkView.findViewById(R.id.family_mark_img);
                    tbImageView.setAutoChangeStyle(false);
                    TextView textView = (TextView) this.familyMarkView.findViewById(R.id.family_mark_num_tv);
                    AlaLiveMarkData alaLiveMarkData = userFansFamilyInfo.mark_info.get(0);
                    int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(2131296384);
                    // The image height is fixed by a dimension and its width follows the mark's
                    // aspect ratio. For example, a 90x30 mark gives 3.0, so the width is three
                    // times the height. A height of 0 falls back to a ratio of 2 to avoid dividing
                    // by zero.
                    float aspectRatio = alaLiveMarkData.height != 0 ? (float) alaLiveMarkData.width / alaLiveMarkData.height : 2.0f;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tbImageView.getLayoutParams();
                    layoutParams.width = (int) (aspectRatio * dimensionPixelSize);
                    layoutParams.height = dimensionPixelSize;
                    tbImageView.setLayoutParams(layoutParams);
                    tbImageView.startLoad(alaLiveMarkData.mark_pic, 10, false);
                    textView.setText(this.activity.getResources().getString(R.string.fans_family_number_no, Long.valueOf(userFansFamilyInfo.join_id)));
                    // A View can have only one parent, and addView throws if it already has one,
                    // so the reused badge is detached before it is added again.
                    if (this.familyMarkView.getParent() != null) {
                        ((ViewGroup) this.familyMarkView.getParent()).removeView(this.familyMarkView);
                    }
                    LinearLayout.LayoutParams familyMarkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    familyMarkParams.topMargin = this.activity.getResources().getDimensionPixelSize(2131296370);
                    this.familyMarkView.setLayoutParams(familyMarkParams);
                    this.markContainer.addView(this.familyMarkView);
                } else if (this.familyMarkView != null && this.familyMarkView.getParent() != null) {
                    ((ViewGroup) this.familyMarkView.getParent()).removeView(this.familyMarkView);
                }
            }
        }
    }

    /**
     * Builds a text of three spaces per mark, so two marks give six spaces. Mark i's span covers
     * character i*indentWidth up to the next one, giving [0,1) and [3,4) for two marks. Spans are
     * set only in the bitmap callbacks, so the text view stays blank until at least one image is
     * ready.
     */
    private void applyMarks(final TextView markTv, final List<AlaLiveMarkData> marks) {
        String placeholderText = "";
        for (int i = 0; i < marks.size(); i++) {
            placeholderText = "   " + placeholderText;
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(placeholderText);
        for (int i = 0; i < marks.size(); i++) {
            AlaLiveMarkData alaLiveMarkData = marks.get(i);
            if (alaLiveMarkData != null) {
                final int spanStart = i * indentWidth;
                final int spanEnd = spanStart + 1;
                // Type 1 marks are drawn as level marks, which also get the user's level_id. Any
                // other type uses a plain mark span.
                if (1 == alaLiveMarkData.type) {
                    new AlaLevelMarkImageSpan(this.activity, alaLiveMarkData, this.userInfo.level_id, true, new AlaMarkImageSpan.OnResourceCallback() { // from class: com.baidu.tieba.ala.person.view.PersonMarkView.1
                        @Override // com.baidu.ala.view.AlaMarkImageSpan.OnResourceCallback
                        public void onBitmapLoaded(Bitmap bitmap) {
                        }

                        @Override // com.baidu.ala.view.AlaMarkImageSpan.OnResourceCallback
                        public void onBitmapReady(AlaMarkImageSpan alaMarkImageSpan, Bitmap bitmap) {
                            // The text is set again on every ready bitmap, so marks appear one by
                            // one as they load.
                            spannableStringBuilder.setSpan(alaMarkImageSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            markTv.setText(spannableStringBuilder);
                        }
                    });
                } else {
                    new AlaMarkImageSpan(this.activity, alaLiveMarkData, true, new AlaMarkImageSpan.OnResourceCallback() { // from class: com.baidu.tieba.ala.person.view.PersonMarkView.2
                        @Override // com.baidu.ala.view.AlaMarkImageSpan.OnResourceCallback
                        public void onBitmapLoaded(Bitmap bitmap) {
                        }

                        @Override // com.baidu.ala.view.AlaMarkImageSpan.OnResourceCallback
                        public void onBitmapReady(AlaMarkImageSpan alaMarkImageSpan, Bitmap bitmap) {
                            // Like the level-mark callback, this sets the text again on each ready
                            // bitmap, so marks can appear out of order as they load.
                            spannableStringBuilder.setSpan(alaMarkImageSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            markTv.setText(spannableStringBuilder);
                        }
                    });
                }
            }
        }
    }

    // Keeps marks without an anchor or belonging to the shown anchor, at most six.
    private void filterMarks(List<AlaLiveMarkData> originData) {
        if (!ListUtils.isEmpty(originData)) {
            LinkedList linkedList = new LinkedList();
            for (AlaLiveMarkData alaLiveMarkData : originData) {
                // Null marks, marks without a picture, and type 3 marks are skipped before the
                // anchor check.
                if (alaLiveMarkData != null && !TextUtils.isEmpty(alaLiveMarkData.mark_pic) && 3 != alaLiveMarkData.type) {
                    // A null or empty anchor id, or "0", counts as no anchor. Any other id is kept
                    // only when it equals the id returned by activity.aTR().
                    if (StringUtils.isNull(alaLiveMarkData.anchor_user_id) || "0".equals(alaLiveMarkData.anchor_user_id)) {
                        linkedList.add(alaLiveMarkData);
                    } else if (alaLiveMarkData.anchor_user_id.equals(this.activity.aTR())) {
                        linkedList.add(alaLiveMarkData);
                    }
                }
            }
            if (!ListUtils.isEmpty(linkedList)) {
                // With six or more matches, liveMarks becomes a view of the first six entries of
                // the local list. With fewer, they are appended to the list bind has just cleared.
                if (linkedList.size() >= 6) {
                    this.liveMarks = linkedList.subList(0, 6);
                } else {
                    this.liveMarks.addAll(linkedList);
                }
            }
        }
    }
}
