/*
 * Person card for third-party users, built on PersonCardBaseView. The constructor sets a report
 * callback and, in landscape, fixes the card width. bindData fills the user info and shows the
 * third-party label and the report entry only when the user has a third_app_id.
 */
package com.baidu.tieba.ala.person.view;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.lib.g.e;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.PersonUserData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.ala.person.ReportDialog;
import com.baidu.tieba.pluginAla.R;

/**
 * 第三方用户名片
 */
public class ThirdPartyPersonCard extends PersonCardBaseView {

    private TextView thirdPartyText;

    public ThirdPartyPersonCard(PersonCardActivity activity) {
        super(activity);

        setReportListener(new ReportDialog.ReportClickListener() {
            @Override
            public void onReport() {
                // The success toast is not shown at once; it is posted through postDelayed with a
                // delay of 600.
                e.iB().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThirdPartyPersonCard.this.activity.showToast(R.string.ala_person_report_success);
                    }
                }, 600);
            }
        });
        initView();
    }

    private void initView() {
        // Runs after super(activity) and relies on mRootView and cardLayout being set by then.
        thirdPartyText = (TextView) mRootView.findViewById(R.id.third_party_text);
        // In landscape the card width is fixed to ds640; in portrait the layout's own width is
        // kept.
        if (Configuration.ORIENTATION_LANDSCAPE == UtilHelper.getRealScreenOrientation(activity.getPageContext().getPageActivity())) {
            ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
            if (params != null) {
                params.width = activity.getResources().getDimensionPixelSize(R.dimen.ds640);
                cardLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void bindData(PersonUserData data) {
        // Null data or null user info leaves the card as it was.
        if (data == null || data.user_info == null) {
            return;
        }
        updateUserInfo(data);

        // When StringUtils.isNull reports no third_app_id, both the label and the report view are
        // hidden; otherwise both are shown.
        if (StringUtils.isNull(data.user_info.third_app_id)) {
            thirdPartyText.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        } else {
            thirdPartyText.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createRootView() {

        return LayoutInflater.from(activity).inflate(R.layout.ala_activity_third_part_person_card, null);
    }

}
