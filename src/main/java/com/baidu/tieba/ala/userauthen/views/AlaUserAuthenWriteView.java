/*
 * An identity-authentication form with name, ID-number, bank-card and phone rows, two ID-photo
 * slots and an upload button. Edits to any row re-check whether name and ID are both filled, which
 * decides whether the button is enabled. Tapping a photo slot records which side is wanted in
 * mPicType and opens a chooser; its first item launches the album by message, and the picked file
 * comes back through setIdCardPic into the slot mPicType names. submitData validates the input and
 * hands the values to the OnUploadClickListener. setAuthenInfoData switches to resubmission mode,
 * where prefilled rows clear on focus and untouched ones are sent as null.
 */
package com.baidu.tieba.ala.userauthen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaUserAuthenInfoData;
import com.baidu.ala.utils.AlaIdCardUtilHelper;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.AlbumActivityConfig;
import com.baidu.tbadk.core.dialog.ListItemDialog;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.img.ImageFileInfo;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlaUserAuthenWriteView extends LinearLayout {
    /**
     * Static, so it is shared by all instances; each album launch overwrites it with the current
     * time in milliseconds as a string.
     */
    public static String sPicTag;

    public static interface OnUploadClickListener {
        public void onUploadClick(String nameStr, String idStr, String bankStr, String phoneNumStr, String idcardFront, String idcardBack);
    }

    private BaseActivity mActivity;
    /**
     * At 0, before any slot is tapped, setIdCardPic stores nothing.
     */
    private int mPicType = 0;//(1正面 2反面)
    private OnUploadClickListener mUploadClickListener;
    private String mFrontImagePath;
    private String mBackImagePath;
    /**
     * Set only by setPhoneNum; setAuthenInfoData fills the phone row but leaves this alone, and
     * submitData sends this value.
     */
    private String mPhoneNum;

    private AlaUserAuthenWriteItemView mNameItem;
    private AlaUserAuthenWriteItemView mIdCardItem;
    private AlaUserAuthenWriteItemView mBankCardItem;
    private AlaUserAuthenWriteItemView mPhoneItem;
    private TextView mTipsText;
    private TextView mUploadFrontText;
    private TextView mUploadBackText;
    private ViewGroup mFrontCoverContainer;
    private ViewGroup mBackCoverContainer;
    private TbImageView mFrontImage;
    private TbImageView mBackImage;
    private ImageView mFrontAddIcon;
    private ImageView mBackAddIcon;
    private ImageView mTopIcon;
    private Button mUploadButton;
    private LinearLayout mTopLayout;
    private NavigationBar mNavigationBar;

    /**
     * Set once setAuthenInfoData receives non-null data; it lets submitData skip checking or
     * resending untouched prefilled fields.
     */
    private boolean mHasAuthenInfo = false;

    /**
     * Serialized to JSON on every album launch and passed as the album's input configuration.
     */
    private final WriteImagesInfo writeImagesInfo = new WriteImagesInfo(1);

    private AlaUserAuthenWriteItemView.OnEditTextChangeListener mEditChangeListener = new AlaUserAuthenWriteItemView.OnEditTextChangeListener() {
        @Override
        public void onEditTextChanged(EditText et) {
            // The bank and phone rows share this listener, but only name and ID decide whether the
            // button is enabled.
            if (!TextUtils.isEmpty(mNameItem.getEditString()) && !TextUtils.isEmpty(mIdCardItem.getEditString())) {
                mUploadButton.setEnabled(true);
            } else {
                mUploadButton.setEnabled(false);
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cover container and the upload text for the same side both lead to the same slot
            // choice.
            if (v == mFrontCoverContainer) {
                mPicType = 1;
                showPicChooseDialog();
            } else if (v == mBackCoverContainer) {
                mPicType = 2;
                showPicChooseDialog();
            } else if (v == mUploadButton) {
                submitData();
            }else if(v == mUploadFrontText){
                mPicType = 1;
                showPicChooseDialog();
            }else if(v == mUploadBackText){
                mPicType = 2;
                showPicChooseDialog();
            }
        }
    };

    public AlaUserAuthenWriteView(Context context) {
        super(context);
        init();
    }

    public AlaUserAuthenWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaUserAuthenWriteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.ala_user_authen_write_layout, this);
        mNavigationBar = (NavigationBar) findViewById(R.id.ala_user_authen_navigation_bar);
        mNavigationBar.setAutoNight(false);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        mNavigationBar.setTitleText(getContext().getString(R.string.ala_user_authen_title)).setTextColor(getContext().getResources().getColor(2131558986));
        mNavigationBar.showBottomLine(true);
        mNameItem = (AlaUserAuthenWriteItemView) findViewById(R.id.ala_user_authen_write_item_name);
        mNameItem.setData(true, true, getResources().getString(R.string.ala_user_authen_write_edit_title_name), null, getResources().getString(R.string.ala_user_authen_write_hint_name));
        mIdCardItem = (AlaUserAuthenWriteItemView) findViewById(R.id.ala_user_authen_write_item_idcard);
        mIdCardItem.setData(true, true, getResources().getString(R.string.ala_user_authen_write_edit_title_idcard), null, getResources().getString(R.string.ala_user_authen_write_hint_idcard));
        mBankCardItem = (AlaUserAuthenWriteItemView) findViewById(R.id.ala_user_authen_write_item_bankcard);
        mBankCardItem.setData(false, true, getResources().getString(R.string.ala_user_authen_write_edit_title_bankcard), null, getResources().getString(R.string.ala_user_authen_write_hint_bankcard));
        mPhoneItem = (AlaUserAuthenWriteItemView) findViewById(R.id.ala_user_authen_write_item_phone);
        // The phone row is disabled, so its value comes only from setPhoneNum or
        // setAuthenInfoData.
        mPhoneItem.setData(false, false, getResources().getString(R.string.ala_user_authen_write_edit_title_phone), null, getResources().getString(R.string.ala_user_authen_phone_error_tips));
        mTipsText = (TextView) findViewById(R.id.ala_user_authen_write_tips);
        mUploadButton = (Button) findViewById(R.id.ala_user_authen_upload_btn);
        mUploadButton.setOnClickListener(mClickListener);
        // Starts disabled because name and ID are empty; the edit listener turns it on once both
        // have text.
        mUploadButton.setEnabled(false);
        mNameItem.setOnEditTextChangeListener(mEditChangeListener);
        mIdCardItem.setOnEditTextChangeListener(mEditChangeListener);
        mBankCardItem.setOnEditTextChangeListener(mEditChangeListener);
        mPhoneItem.setOnEditTextChangeListener(mEditChangeListener);

        mUploadFrontText = (TextView) findViewById(R.id.ala_user_authen_upload_front);
        // The upload texts stay hidden until resubmission mode or a picked image makes them
        // visible.
        mUploadFrontText.setVisibility(View.GONE);
        mUploadFrontText.setOnClickListener(mClickListener);
        mUploadBackText = (TextView) findViewById(R.id.ala_user_authen_upload_back);
        mUploadBackText.setVisibility(View.GONE);
        mUploadBackText.setOnClickListener(mClickListener);
        mFrontCoverContainer = (ViewGroup) findViewById(R.id.ala_user_authen_idcard_front_cover);
        mFrontCoverContainer.setOnClickListener(mClickListener);
        mBackCoverContainer = (ViewGroup) findViewById(R.id.ala_user_authen_idcard_back_cover);
        mBackCoverContainer.setOnClickListener(mClickListener);
        mFrontImage = (TbImageView) findViewById(R.id.ala_user_authen_idcard_front_img);
        mFrontImage.setOnClickListener(mClickListener);
        mFrontImage.setDefaultBgResource(R.drawable.bg_identity_id_front);
        mFrontImage.setDefaultErrorResource(2130842219);
        mBackImage = (TbImageView) findViewById(R.id.ala_user_authen_idcard_back_img);
        mBackImage.setOnClickListener(mClickListener);
        mBackImage.setDefaultErrorResource(2130842219);
        mBackImage.setDefaultBgResource(R.drawable.bg_identity_id_back);
        mFrontAddIcon = (ImageView) findViewById(R.id.ala_user_authen_idcard_front_add);
        mBackAddIcon = (ImageView) findViewById(R.id.ala_user_authen_idcard_back_add);
        mTopLayout = (LinearLayout)findViewById(R.id.ala_user_authen_write_top_layout);
        mTopIcon = (ImageView)findViewById(R.id.ala_user_authen_write_top_icon);
        mTopIcon.setVisibility(View.GONE);
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneItem.setData(false, false, getResources().getString(R.string.ala_user_authen_write_edit_title_phone), phoneNum, getResources().getString(R.string.ala_user_authen_phone_error_tips));
        mPhoneNum = phoneNum;
    }

    /**
     * Null data leaves the form in first-submission mode.
     */
    public void setAuthenInfoData(AlaUserAuthenInfoData data) {
        if (data != null) {
            mHasAuthenInfo = true;
            mNameItem.setData(true, true, getResources().getString(R.string.ala_user_authen_write_edit_title_name), data.real_name, getResources().getString(R.string.ala_user_authen_write_hint_name));
            // Arms a one-shot clear, so editing a prefilled value sets the row's rewrite flag,
            // which submitData reads.
            mNameItem.setClearOnFocus();
            mIdCardItem.setData(true, true, getResources().getString(R.string.ala_user_authen_write_edit_title_idcard), data.id_card_number, getResources().getString(R.string.ala_user_authen_write_hint_idcard));
            mIdCardItem.setClearOnFocus();
            mBankCardItem.setData(false, true, getResources().getString(R.string.ala_user_authen_write_edit_title_bankcard), data.bank_card, getResources().getString(R.string.ala_user_authen_write_hint_bankcard));
            mBankCardItem.setClearOnFocus();
            mPhoneItem.setData(false, false, getResources().getString(R.string.ala_user_authen_write_edit_title_phone), data.phone_number, getResources().getString(R.string.ala_user_authen_phone_error_tips));
            mUploadFrontText.setVisibility(View.VISIBLE);
            mUploadBackText.setVisibility(View.VISIBLE);
            mFrontAddIcon.setVisibility(View.GONE);
            mBackAddIcon.setVisibility(View.GONE);
            // Without a reason, the tips text keeps the text from the layout.
            if (!StringUtils.isNull(data.reason)) {
                mTipsText.setText(data.reason);
            }
            if (mTopLayout != null) {
                mTopLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ala_user_authen_reupload_tip_bg_color));
            }
            mTopIcon.setVisibility(View.VISIBLE);
        }
    }

    public void changeSkinType(int skinType,TbPageContext context){
        mNavigationBar.onChangeSkinType(context, skinType);
        mNavigationBar.setTitleText(getContext().getString(R.string.ala_user_authen_title)).setTextColor(getContext().getResources().getColor(2131558986));
        if(skinType != 0){
            mNavigationBar.getBackground().mutate().setAlpha(0);
            ImageView backIconView = mNavigationBar.getBackImageView();
            SkinManager.setViewTextColor(mNavigationBar.mTextTitle, 2131558967, 2131558967);
            SkinManager.setImageResource(backIconView, R.drawable.btn_sml_back_selector_s, R.drawable.btn_sml_back_selector_s);
        }
    }

    public void destory() {

    }

    private void submitData() {
        // The keyboard is hidden first, so any validation toast is not covered.
        DeviceUtils.hideSoftKeyPad(getContext(), this);
        // The ID check runs on a first submission, or when the prefilled ID was cleared on focus;
        // for example, with stored data and an untouched ID row, the first clause is false and the
        // check is skipped. Both photos and a listener are always required.
        if (((!mHasAuthenInfo || mIdCardItem.getRewrite()) && !checkIdCard()) || !checkIdCardImages() || mUploadClickListener == null) {
            return;
        }

        // In resubmission mode, a row never focused is sent as null rather than its prefilled
        // text.
        String nameStr = ((mHasAuthenInfo && !mNameItem.getRewrite()) ? null : mNameItem.getEditString());
        String idStr = ((mHasAuthenInfo && !mIdCardItem.getRewrite()) ? null : mIdCardItem.getEditString());
        String bankStr = ((mHasAuthenInfo && !mBankCardItem.getRewrite()) ? null : mBankCardItem.getEditString());
        String phoneNumStr = mPhoneNum;
        String idcardFront = mFrontImagePath;
        String idcardBack = mBackImagePath;
        mUploadClickListener.onUploadClick(nameStr, idStr, bankStr, phoneNumStr, idcardFront, idcardBack);
    }

    private boolean checkIdCard() {
        String idCardNum = mIdCardItem.getEditString();

        // A number needs 15 or 18 characters and must pass the helper's checks; otherwise the
        // general ID error is shown.
        if (TextUtils.isEmpty(idCardNum) || (idCardNum.length() != 15 && idCardNum.length() != 18) || !AlaIdCardUtilHelper.IDCardValidate(idCardNum)) {
            mActivity.showToast(mActivity.getPageContext().getString(R.string.ala_user_authen_write_error_idcard));
            return false;
        }
        boolean isDate18 = false;
        // Characters 6 to 13 are read as yyyyMMdd; the age check runs only when the helper accepts
        // them as a date.
        String strYearMonthDay = idCardNum.substring(6, 14);
        if (AlaIdCardUtilHelper.isDate(strYearMonthDay)) {
            try {
                int year = Integer.parseInt(idCardNum.substring(6, 10));
                year = year + 18;
                // Adds 18 to the birth year and compares the result with now. The default format
                // is lenient, so a birth date of 20000229 becomes 20180229, which rolls over to 1
                // March 2018.
                Date birthDay = new SimpleDateFormat("yyyyMMdd").parse(String.valueOf(year) + idCardNum.substring(10, 14));
                isDate18 = new Date().after(birthDay);
                if (!isDate18) {
                    mActivity.showToast(mActivity.getPageContext().getString(R.string.ala_user_authen_write_error_not18));
                    return false;
                }
            } catch (Exception e) {
                mActivity.showToast(mActivity.getPageContext().getString(R.string.ala_user_authen_write_error_idcard));
                return false;
            }
        }

        return true;
    }

    private boolean checkIdCardImages() {
        // Both photo paths must be set; setIdCardPic is the only place that sets them.
        if (!TextUtils.isEmpty(mFrontImagePath) && !TextUtils.isEmpty(mBackImagePath)) {
            return true;
        } else {
            mActivity.showToast(mActivity.getPageContext().getString(R.string.ala_user_authen_write_error_idcard_img));
            return false;
        }
    }

    private void showPicChooseDialog() {
        // Without an activity there is no page context for the dialog, so the tap is ignored.
        if (mActivity == null) {
            return;
        }
        String[] items = new String[] {
                mActivity.getPageContext().getString(R.string.ala_user_authen_upload_idcard_dlg_item1),
                mActivity.getPageContext().getString(2131231268)
        };
        ListItemDialog editDialog = new ListItemDialog(mActivity.getPageContext().getPageActivity());
        editDialog.setTitle(R.string.ala_user_authen_upload_idcard_dlg_title);
        editDialog.setItems(items, new ListItemDialog.OnItemClickListener() {

            @Override
            public void onItemClick(ListItemDialog dialog, int position, View v) {
                // Only the first item acts; the second item just closes the dialog.
                switch (position) {
                    case 0:
                        startAlbum();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        editDialog.create(mActivity.getPageContext());
        editDialog.show();
    }

    private void startAlbum() {
        // A fresh tag on each launch gives every album request a distinct identifier.
        sPicTag = System.currentTimeMillis() + "";
        AlbumActivityConfig albumActivityConfig = new AlbumActivityConfig(getContext(), writeImagesInfo.toJsonString(), sPicTag, true);
        albumActivityConfig.setRequestCode(12002);
        MessageManager.getInstance().sendMessage(new CustomMessage<AlbumActivityConfig>(2002001, albumActivityConfig));
    }

    /**
     * Null input is ignored. The size check comes first, so an oversized file only shows a toast
     * and leaves both slots unchanged; otherwise mPicType picks the slot, and a value of 0 stores
     * nothing.
     */
    public void setIdCardPic(ImageFileInfo imageFileInfo) {
        if (imageFileInfo != null) {
            if(!isFileSizeValid(imageFileInfo.getFilePath())){
                mActivity.showToast(getContext().getResources().getString(R.string.ala_user_authen_pic_bigger));
            }else if (mPicType == 2) {
                mBackImagePath = imageFileInfo.getFilePath();
                mBackImage.setImageBitmap(loadBitmap(imageFileInfo.getFilePath()));
                // Once a side has an image, its cover is hidden and its upload text shown, so
                // later taps go through the text.
                findViewById(R.id.ala_user_authen_upload_back).setVisibility(View.VISIBLE);
                mBackCoverContainer.setVisibility(View.GONE);
            } else if (mPicType == 1) {
                mFrontImagePath = imageFileInfo.getFilePath();
                mFrontImage.setImageBitmap(loadBitmap(imageFileInfo.getFilePath()));
                findViewById(R.id.ala_user_authen_upload_front).setVisibility(View.VISIBLE);
                mFrontCoverContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only for a non-null path whose file is at most 10 MiB, which is 10,485,760
     * bytes; File.length() returns 0 for a missing file, so that case also returns true.
     */
    private boolean isFileSizeValid(String filePath){
        boolean needResize = false;
        if(!StringUtils.isNull(filePath)){
            File file = new File(filePath);
            if(file == null || file.length() <= 1024 * 1024 * 10){
                needResize = true;
            }
        }
        return needResize;
    }

    /**
     * Decodes in two passes: the first reads only the image bounds, the second decodes at a
     * reduced sample size. Both photo slots are sized against the back preview.
     */
    private Bitmap loadBitmap(String filePath) {
        if (StringUtils.isNull(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options); // 此处返回null

        int outHeight = options.outWidth;
        int outWidth = options.outHeight;
        // widthSampleSize is the image width divided by the back preview's width, and
        // hegihtSampleSize is the image height divided by its height; the smaller one wins. For
        // example, a 4000x3000 image in an 800x400 preview gives 5 and 7, so 5 is used, which
        // BitmapFactory rounds down to the power of two 4.
        int widthSampleSize = outHeight / mBackImage.getWidth();
        int hegihtSampleSize = outWidth / mBackImage.getHeight();
        options.inSampleSize = widthSampleSize < hegihtSampleSize ? widthSampleSize : hegihtSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        return bm;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the form outside the inputs hide the keyboard, and default handling then
        // continues.
        DeviceUtils.hideSoftKeyPad(getContext(), this);
        return super.onTouchEvent(event);
    }

    /**
     * submitData returns without doing anything until a listener is set here.
     */
    public void setUploadClickListener(OnUploadClickListener uploadClickListener) {
        mUploadClickListener = uploadClickListener;
    }

}
