/*
 * The activity creates this controller and must call initView first: it sets the layout, wires the
 * start button and installs the verify listener on zmController. A tap requests the two storage
 * permissions. When no request is pending the verify starts at once; otherwise it starts when the
 * activity calls onStoragePermissionGranted. The activity also forwards keyboard changes, and
 * onDestroy releases zmController.
 */
package com.baidu.tieba.ala.zmAuth;

import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.controllers.AlaLiveZMController;
import com.baidu.ala.data.AlaZMResultData;
import com.baidu.tbadk.core.util.permission.PermissionChecker;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

/**
 * The ZM verification screen: its button runs the ZM flow (AlaLiveZMController) on this page. The new verification's
 * id is dispatched as 2913048 (result type 2); the screen closes once the flow has opened the verification app or the
 * user has answered the dialog that offers to download it.
 */
public class AlaZMAuthController {
    private final AlaZMAuthVerifyActivity activity;
    /**
     * One controller per screen; the listener set in initView and the release in onDestroy both
     * act on it.
     */
    private final AlaLiveZMController zmController = new AlaLiveZMController();
    /**
     * Set in initView; onKeyboardVisibilityChanged uses it, so it needs initView to have run.
     */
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
        activity.findViewById(R.id.ala_zm_auth_start).setOnClickListener(v -> {
            // True means a permission request is in flight, so the verify waits for
            // onStoragePermissionGranted instead of starting here.
            if (!checkPermissions()) {
                createVerify();
            }
        });
        zmController.setVerifyListener((eventType, value, info) -> {
            // Only these two event types are handled here; the rest are ignored.
            if (eventType == AlaLiveZMController.OnVerifyListener.VERIFY_EVENT_CREATE_NEW) {
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913048,
                        new AlaZMResultData(eventType, value, info)));
            } else if (eventType == AlaLiveZMController.OnVerifyListener.VERIFY_EVENT_CLOSE) {
                activity.finish();
            }
        });
    }

    /** True while a request for the storage permissions is pending. */
    private boolean checkPermissions() {
        PermissionChecker checker = new PermissionChecker();
        // A new checker is built on each tap, and its list is cleared before the two storage
        // permissions are added.
        checker.clearRequestPermissionList();
        checker.appendRequestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        checker.appendRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        return checker.startRequestPermission(activity);
    }

    public void onStoragePermissionGranted() {
        createVerify();
    }

    private void createVerify() {
        zmController.createNewVerify(activity.getPageContext(), false);
    }

    public void onChangeSkinType(int skinType) {
    }

    public void onKeyboardVisibilityChanged(boolean isVisible) {
        // Scrolls the content up by the ds100 dimension while the keyboard shows, and back to 0
        // when it hides.
        contentView.scrollTo(0, isVisible ? activity.getResources().getDimensionPixelSize(R.dimen.ds100) : 0);
    }

    public void onDestroy() {
        zmController.release();
    }
}
