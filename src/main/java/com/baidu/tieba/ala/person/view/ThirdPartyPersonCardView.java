/*
 * Person card for users who may come from a third-party app. It extends PersonCardBaseView, whose
 * mRootView, cardRoot and thirdPartyLayout it uses, and it inflates its own card layout. The
 * constructor installs a report callback that shows a success toast after a delay, then narrows
 * the card when the screen orientation reads 2. bindData fills the shared fields through
 * bindBaseData and shows the third-party text and layout only when the user has a third_app_id.
 */
package com.baidu.tieba.ala.person.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.lib.handler.UiHandler;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.PersonUserData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.ala.person.ReportCallback;
import com.baidu.tieba.pluginAla.R;

public class ThirdPartyPersonCardView extends PersonCardBaseView {
    private TextView thirdPartyText;

    public ThirdPartyPersonCardView(PersonCardActivity context) {
        super(context);
        setReportCallback(new ReportCallback.Listener() { // from class: com.baidu.tieba.ala.person.view.ThirdPartyPersonCardView.1
            @Override // com.baidu.tieba.ala.person.ReportCallback.Listener
            public void onReportSuccess() {
                // The success toast is posted 600 ms later on the UI handler instead of shown at
                // once.
                UiHandler.getInstance().postDelayed(new Runnable() { // from class: com.baidu.tieba.ala.person.view.ThirdPartyPersonCardView.1.1
                    @Override // java.lang.Runnable
                    public void run() {
                        ThirdPartyPersonCardView.this.activity.showToast(R.string.ala_person_report_success);
                    }
                }, 600L);
            }
        });
        initView();
    }

    private void initView() {
        this.thirdPartyText = (TextView) this.mRootView.findViewById(R.id.third_party_text);
        // Only when the page activity's orientation reads 2 is the card width set from a dimension
        // resource. A card root without layout params is left as it is.
        if (2 == UtilHelper.getRealScreenOrientation(this.activity.getPageContext().getPageActivity())) {
            ViewGroup.LayoutParams layoutParams = this.cardRoot.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = this.activity.getResources().getDimensionPixelSize(2131296461);
                this.cardRoot.setLayoutParams(layoutParams);
            }
        }
    }

    @Override // com.baidu.tieba.ala.person.view.PersonCardBaseView
    public void bindData(PersonUserData personUserData) {
        // Null data or user_info leaves every view unchanged, including the third-party views.
        if (personUserData != null && personUserData.user_info != null) {
            bindBaseData(personUserData);
            // A null or empty third_app_id hides both third-party views and returns. Any other
            // value shows both.
            if (StringUtils.isNull(personUserData.user_info.third_app_id)) {
                this.thirdPartyText.setVisibility(View.GONE);
                this.thirdPartyLayout.setVisibility(View.GONE);
                return;
            }
            this.thirdPartyText.setVisibility(View.VISIBLE);
            this.thirdPartyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.baidu.tieba.ala.person.view.PersonCardBaseView
    protected View createView() {
        // Inflated with a null parent, so the layout's root layout params are not applied here.
        return LayoutInflater.from(this.activity).inflate(R.layout.ala_activity_third_part_person_card, (ViewGroup) null);
    }
}
