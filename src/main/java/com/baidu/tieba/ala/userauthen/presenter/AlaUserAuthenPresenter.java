/*
 * Runs the verification flow for AlaUserAuthenActivity by swapping the activity's content between
 * views and reacting to model callbacks in onResult. Status 0 opens the prepare view for phone and
 * code, and a successful request 2 replaces it with the write view. Statuses 1 and 3 request the
 * stored verification info instead, and request 4 shows it in a progress view or a prefilled write
 * view. Submitting the write view first uploads the two ID card images when any path is set, then
 * sends the form with the returned picture ids. Form values are cached in fields between these
 * asynchronous steps.
 */
package com.baidu.tieba.ala.userauthen.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.ala.message.AlaUserAuthenVerifyInfoResponseMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaMasterLiveRoomActivityConfig;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.permission.PermissionChecker;
import com.baidu.tbadk.img.ImageUploadResult;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tieba.ala.userauthen.AlaUserAuthenActivity;
import com.baidu.tieba.ala.userauthen.model.AlaUserAuthenModel;
import com.baidu.tieba.ala.userauthen.model.AlaUserImageUploaderModel;
import com.baidu.tieba.ala.userauthen.views.AlaUserAuthenPrepareView;
import com.baidu.tieba.ala.userauthen.views.AlaUserAuthenProgressView;
import com.baidu.tieba.ala.userauthen.views.AlaUserAuthenSubmitSuccess;
import com.baidu.tieba.ala.userauthen.views.AlaUserAuthenWriteView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

public class AlaUserAuthenPresenter implements AlaUserAuthenModel.ResultCallback{
    private AlaUserAuthenActivity activity;
    private AlaUserAuthenModel model;
    private AlaUserAuthenPrepareView prepareView;
    private AlaUserAuthenWriteView writeView;
    private AlaUserImageUploaderModel imageUploaderModel;

    private String mPhoneNum;
    private String idNumber;
    private String address;
    private String frontPicPath;
    private String backPicPath;
    private String verifyCode;
    private String mName;

    public AlaUserAuthenPresenter(AlaUserAuthenActivity activity){
        this.activity = activity;
    }

    public void initialize(){
        model = new AlaUserAuthenModel();
        model.setCallback(this);
        imageUploaderModel = new AlaUserImageUploaderModel();
        imageUploaderModel.setCallback(imageUploadListener);
        // The write view is built for every status, because both the phone step and status 3 end
        // on it. Any status other than 0, 1 or 3 sets no content view.
        int status = activity.getAuthenStatus();
        writeView = new AlaUserAuthenWriteView(activity.getPageContext().getPageActivity());
        writeView.setUploadClickListener(uploadClickListener);
        writeView.setActivity(activity);
        if (status == 0){
            TiebaStatic.log("c11968");
            prepareView = new AlaUserAuthenPrepareView(activity.getPageContext().getPageActivity());
            activity.setContentView(prepareView);
            prepareView.setOnBtnClickedListener(new AlaUserAuthenPrepareView.PrepareListener() {
                @Override
                public void onGetCodeClick(String phoneNum) {
                    model.sendPhoneCode(phoneNum);
                }

                @Override
                public void onStartClick(String phoneNum,String code) {
                    // Phone and code are kept in fields because startAuthen may run later from the
                    // activity's permission callback rather than here.
                    mPhoneNum = phoneNum;
                    verifyCode = code;
                    // When checkPermissions returns false, the phone check starts at once.
                    // Otherwise the activity starts it after every requested permission is
                    // granted.
                    if(!checkPermissions()){
                        startAuthen();
                    }
                }
            });
        }else if(status == 3){
            model.requestVerifyInfo();
            activity.showLoadingView(activity.getWindow().getDecorView());
        }else if(status == 1){
            model.requestVerifyInfo();
            activity.showLoadingView(activity.getWindow().getDecorView());
        }
    }

    private boolean checkPermissions(){
        // The local activity shadows the field, because the checker needs the platform Activity.
        Activity activity = this.activity.getActivity();
        PermissionChecker permissions = new PermissionChecker();
        permissions.clearRequestPermissionList();
        permissions.appendRequestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.appendRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        return permissions.startRequestPermission(activity);
    }

    public void startAuthen(){
        model.verifyPhone(mPhoneNum,verifyCode);
        // The keypad is hidden against the prepare view, which the phone step still shows at this
        // point.
        DeviceUtils.hideSoftKeyPad(activity.getPageContext().getPageActivity(), prepareView);
    }

    public void onChangeSkinType(int skinType){
        if (prepareView != null) {
            prepareView.onChangeSkinType(skinType, activity.getPageContext());
        }
        if (writeView != null){
            writeView.changeSkinType(skinType, activity.getPageContext());
        }
    }

    public void adjustForKeyboard(boolean isKeyboardVisible) {
        if (isKeyboardVisible) {
            // Only the prepare view scrolls, so once the phone step nulls it, keyboard changes do
            // nothing.
            if (prepareView != null) {
                prepareView.scrollContent(activity.getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296324));
            }
        } else {
            if (prepareView != null) {
                prepareView.scrollContent(0);
            }
        }
    }

    public void onDestroy(){
        if(prepareView != null){
            prepareView.destory();
        }
        if (writeView != null){
            writeView.destory();
        }
        if(model != null){
            model.destory();
        }
        if (imageUploaderModel != null){
            imageUploaderModel.cancelUpload();
        }
    }

    @Override
    public void onResult(int requestCode, int errorNo, String errorString, Object data) {
        // The loading view is cleared for every result, since statuses 1 and 3 show it while
        // verification info loads.
        activity.hideLoadingView(activity.getWindow().getDecorView());
        if (errorNo != 0){ // 错误处理 接口返回error_code不等于0
            // Failures close any upload dialog and show the server's message, leaving the current
            // view in place.
            activity.closeLoadingDialog();
            activity.showToast(errorString);
        }else {
            if (requestCode == 2) { // 手机验证接口返回code = 0
                if (prepareView != null) {
                    prepareView.destory();
                }
                // Nulling the field makes later skin, keyboard and destroy calls skip the
                // destroyed view.
                prepareView = null;
                // The write view receives the phone number entered in the prepare step.
                writeView.setPhoneNum(mPhoneNum);
                activity.setContentView(writeView);
            } else if (requestCode == 3) { // 图片和信息验证接口返回code = 0
                TiebaStatic.log("c11969");
                activity.closeLoadingDialog();
                onAuthenSuccess();
            } else if (requestCode == 4 && data != null && data instanceof AlaUserAuthenVerifyInfoResponseMessage) {
                AlaUserAuthenVerifyInfoResponseMessage mes = (AlaUserAuthenVerifyInfoResponseMessage) data;
                // The status is read again to pick the view. The local progress view shadows the
                // field and is not kept, so later skin changes don't reach it.
                int status = activity.getAuthenStatus();
                if (status == 3) {
                    writeView.setAuthenInfoData(mes.mInfoData);
                    activity.setContentView(writeView);
                }else if(status == 1){
                    AlaUserAuthenProgressView prepareView = new AlaUserAuthenProgressView(activity.getPageContext().getPageActivity());
                    prepareView.setInfoData(mes.mInfoData, mes.mAuthenSwitch);
                    prepareView.onChangeSkinType(0,activity.getPageContext());
                    activity.setContentView(prepareView);
                }
            }
        }
    }

    private void onAuthenSuccess(){
        // Both branches start by broadcasting the same custom message.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913010));
        // When coming from the start-live path, the flow goes straight into the live room using
        // the forum values the activity stored in static fields, and this page finishes.
        if ("from_start_live".equals(AlaUserAuthenActivity.mFromType)){
            MessageManager.getInstance().registerStickyMode(1003303);
            MessageManager.getInstance().sendMessage(new HttpMessage(1003303));
            AlaMasterLiveRoomActivityConfig config = new AlaMasterLiveRoomActivityConfig(activity.getPageContext().getPageActivity(),
                    AlaUserAuthenActivity.mForumName,AlaUserAuthenActivity.mForumId,TbadkCoreApplication.getCurrentAccount(),AlaUserAuthenActivity.specialForumType);
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            activity.finish();
        }else {
            AlaUserAuthenSubmitSuccess successView = new AlaUserAuthenSubmitSuccess(activity.getPageContext().getPageActivity());
            successView.changeSkinType(0, activity.getPageContext());
            successView.setActivity(activity);
            activity.setContentView(successView);
            successView.changeSkinType(0, activity.getPageContext());
        }
    }

    public void setImages(WriteImagesInfo info){
        // Only the first chosen file is used, and a null or empty selection leaves the write view
        // unchanged.
        if (writeView != null && info != null && info.getChosedFiles() != null && info.getChosedFiles().size()>0) {
            writeView.setIdCardPic(info.getChosedFiles().get(0));
        }
    }

    private AlaUserAuthenWriteView.OnUploadClickListener uploadClickListener = new AlaUserAuthenWriteView.OnUploadClickListener() {
        @Override
        public void onUploadClick(String name,String idCardNum, String realAddress, String phone, String front, String opposite) {
            // Values are cached because the image upload callback needs them to submit the form
            // after both pictures are uploaded.
            mPhoneNum = phone;
            mName = name;
            idNumber = idCardNum;
            address = realAddress;
            frontPicPath = front;
            backPicPath = opposite;
            uploadOrSubmit(name,idCardNum, realAddress, phone, front, opposite);
        }
    };

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the loading dialog stops whichever step is running, the form request or
            // the image upload.
            if (model != null){
                model.cancelLoadData();
            }
            if (imageUploaderModel != null){
                imageUploaderModel.cancelUpload();
            }
        }
    };

    private void uploadOrSubmit(String name,String idCardNum, String realAddress, String phone, String front, String opposite){
        // Any dialog already open is closed before the cancellable upload dialog is shown.
        activity.closeLoadingDialog();
        activity.showLoadingDialog(activity.getPageContext().getString(R.string.ala_user_authen_uploading_text), cancelListener);
        // Both paths empty means there is nothing to upload, so the form goes out directly with
        // those empty values.
        if (TextUtils.isEmpty(opposite) && TextUtils.isEmpty(front)){
            model.uploadInfo(name,idCardNum, realAddress, phone, front, opposite);
        }else {
            List<String> uploadFileNames = new ArrayList<>();
            // Front is added before back, and the upload callback depends on this order, reading
            // index 0 as front and 1 as back. Both are added even if only one path is set.
            uploadFileNames.add(front);
            uploadFileNames.add(opposite);
            imageUploaderModel.startUpload(uploadFileNames);
        }
    }

    private AlaUserImageUploaderModel.UploadCallback imageUploadListener = new AlaUserImageUploaderModel.UploadCallback() {
        @Override
        public void onUploadResult(List<ImageUploadResult> results, boolean isCanceled) {
            // A cancelled or null result does nothing more here.
            if (!isCanceled && results != null){
                if(!allUploadsSucceeded(results)){
                    activity.closeLoadingDialog();
                    activity.showToast(activity.getPageContext().getString(R.string.ala_user_authen_uploading_failed));
                }else {
                    // Uploaded picture ids replace the local paths in the form; for example, ids
                    // 101 and 202 are sent as the strings "101" and "202".
                    model.uploadInfo(mName,idNumber, address, mPhoneNum, String.valueOf(results.get(0).picId), String.valueOf(results.get(1).picId));
                }
            }
        }
    };

    private boolean allUploadsSucceeded(List<ImageUploadResult> results){
        boolean isSuccess = false;
        // Success needs at least two results, all with error_code 0. For example, a single result,
        // or codes 0 and 5, both give false.
        if (results != null && results.size() > 1){
            for (int i = 0;i < results.size();i++){
                if (results.get(i).error_code != 0){
                    return isSuccess;
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }
}
