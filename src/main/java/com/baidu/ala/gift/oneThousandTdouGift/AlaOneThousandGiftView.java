/*
 * Builds the gift dialog's content from a layout: a background image, a looping Lottie animation
 * sized from the screen height, a confirm button, a close button and a checkbox. The controller
 * sets one click listener on the three clickable views and starts or stops the animation as the
 * dialog opens and closes. The checkbox is tied to shared preferences: its default comes from one
 * key read at construction, and every change through timeDealing stores or clears a selection time
 * under another key.
 */
package com.baidu.ala.gift.oneThousandTdouGift;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.view.AlaDoubleStateImageView;
import com.baidu.ala.view.RatioTbImageView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.widget.lottie.TBLottieAnimationView;
import com.baidu.tieba.pluginAla.R;

public class AlaOneThousandGiftView {
    private TextView mMouthBtn;
    private RatioTbImageView mMousebg;
    private TBLottieAnimationView mMouseAnimView;
    private ImageView mCloseBtn;
    private AlaDoubleStateImageView mCheckBox;

    private TbPageContext mTbPageContext;
    private View mRoot;
    /**
     * Checkbox state applied by show(). It is overwritten from preferences at the end of initUI.
     */
    private boolean defaultCheck = true;


    public AlaOneThousandGiftView(TbPageContext pageContext) {
        this.mTbPageContext = pageContext;
        initUI();
    }

    private void initUI() {
        mRoot = LayoutInflater.from(mTbPageContext.getPageActivity()).inflate(R.layout.ala_one_thousand_tdou_gift_layout, null);
        mMouthBtn = (TextView) mRoot.findViewById(R.id.id_one_thousand_tdou_gift_btn);
        mCloseBtn = (ImageView) mRoot.findViewById(R.id.id_one_thousand_tdou_gift_close_btn);
        mMousebg = (RatioTbImageView) mRoot.findViewById(R.id.id_one_thousand_tdou_gift_bg);
        mMousebg.setWidthHeightRatio(0.9517885F);
        mMousebg.setAutoChangeStyle(false);
        mMouseAnimView = (TBLottieAnimationView) mRoot.findViewById(R.id.id_one_thousand_tdou_mouse_anim);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMouseAnimView.getLayoutParams();
        // The animation is a square whose side is 0.7837838 of the screen height minus a
        // dimension. For example, a 1920 screen with a 120 dimension gives 1800 × 0.7837838 =
        // 1410.8, truncated to 1410.
        final int height = DeviceUtils.getScreenHeight(mTbPageContext.getPageActivity()) - DeviceUtils.getDimens(mTbPageContext.getPageActivity(), 2131296330);
        final int animaHeight = (int) (height * 0.7837838F);
        layoutParams.height = layoutParams.width = animaHeight;
        mMouseAnimView.setLayoutParams(layoutParams);
        mMouseAnimView.setAnimation("mouth.json");
        mMouseAnimView.setImageAssetsFolder("images/");
        mMouseAnimView.loop(true);
        mCheckBox = (AlaDoubleStateImageView) mRoot.findViewById(R.id.id_one_thousand_tdou_gift_checkbox);
        mCheckBox.setImageSrc(2130842806, R.drawable.one_thousand_tdou_checked);
        // Read only once, when the view is built. Later preference changes take effect only in a
        // new view.
        defaultCheck = AlaSharedPrefHelper.getInstance().getBoolean("ala_one_thousand_gift_default_check", true);
    }

    /**
     * Selecting stores the current time, and deselecting removes that key, so the key exists only
     * while the checkbox is selected.
     */
    public void timeDealing(boolean select) {
        mCheckBox.setSelect(select);
        if (select) {
            AlaSharedPrefHelper.getInstance().putLong("ala_one_thousand_gift_select_time", System.currentTimeMillis());
        } else {
            AlaSharedPrefHelper.getInstance().remove("ala_one_thousand_gift_select_time");
        }

    }

    public View getView() {
        return mRoot;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mMouthBtn.setOnClickListener(listener);
        mCloseBtn.setOnClickListener(listener);
        mCheckBox.setOnClickListener(listener);
    }

    public boolean isSelected() {
        return mCheckBox.isSelected();
    }

    public void stopAnim() {
        mMouseAnimView.cancelAnimation();
    }

    public void startAnim() {
        mMouseAnimView.playAnimation();
    }

    public void show() {
        // Each showing resets the checkbox to the stored default, discarding the last toggle, and
        // a selected default refreshes the stored time.
        timeDealing(defaultCheck);
    }
}
