package com.baidu.tieba.ala.zmAuth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaZMResultData;
import com.baidu.tbadk.core.util.permission.PermissionChecker;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

/**
 * The ZM verification screen: the user's name and ID number start a new verification (1021822); its id is dispatched
 * as 2913048 (result type 2) and the verification app opens at the address the server gave.
 */
public class AlaZMAuthController {
    private final AlaZMAuthVerifyActivity activity;
    private EditText nameEdit;
    private EditText idCardEdit;
    private View contentView;

    public AlaZMAuthController(AlaZMAuthVerifyActivity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.ala_zm_auth_verify_layout);
        NavigationBar navigationBar = activity.findViewById(R.id.ala_zm_auth_navigation_bar);
        navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        navigationBar.setTitleText(activity.getString(R.string.ala_zm_auth_title));
        contentView = activity.findViewById(R.id.ala_zm_auth_content);
        nameEdit = activity.findViewById(R.id.ala_zm_auth_name);
        idCardEdit = activity.findViewById(R.id.ala_zm_auth_idcard);
        activity.findViewById(R.id.ala_zm_auth_start).setOnClickListener(v -> {
            if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(idCardEdit.getText())) {
                activity.showToast(R.string.ala_zm_auth_fill_all);
            } else if (!checkPermissions()) {
                createVerify();
            }
        });
        createListener.setSelfListener(true);
        activity.registerListener(createListener);
    }

    /** True while a request for the storage permissions is pending. */
    private boolean checkPermissions() {
        PermissionChecker checker = new PermissionChecker();
        checker.clearRequestPermissionList();
        checker.appendRequestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        checker.appendRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        return checker.startRequestPermission(activity);
    }

    public void onStoragePermissionGranted() {
        createVerify();
    }

    private void createVerify() {
        HttpMessage message = new HttpMessage(1021822);
        message.addParam("real_name", nameEdit.getText().toString());
        message.addParam("id_card_number", idCardEdit.getText().toString());
        message.setTag(activity.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private final HttpMessageListener createListener = new HttpMessageListener(1021822) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (!(responsedMessage instanceof AlaZMVerifyResponseMessage) || responsedMessage.getError() != 0) {
                activity.showToast(responsedMessage.getErrorString());
                return;
            }
            AlaZMVerifyResponseMessage message = (AlaZMVerifyResponseMessage) responsedMessage;
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913048,
                    new AlaZMResultData(2, message.certId, null)));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.bizUrl)));
            activity.finish();
        }
    };

    public void onChangeSkinType(int skinType) {
    }

    public void onKeyboardVisibilityChanged(boolean isVisible) {
        contentView.scrollTo(0, isVisible ? activity.getResources().getDimensionPixelSize(R.dimen.ds100) : 0);
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(createListener);
    }
}
