/*
 * Hosts the ZM verification screen. AlaZMAuthController builds and drives the UI, and the activity
 * forwards skin, storage-permission, keyboard and destroy events to it. Keyboard visibility is
 * inferred from decor-view layout changes by comparing the visible window frame with the screen
 * height. onDestroy removes the layout listener before destroying the controller.
 */
package com.baidu.tieba.ala.zmAuth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.baidu.tbadk.core.util.PermissionUtil;
import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.tbadk.BaseActivity;

/**
 * 芝麻信用认证界面
 */
public class AlaZMAuthVerifyActivity extends BaseActivity<AlaZMAuthVerifyActivity> {
    private AlaZMAuthController verifyController;
    private boolean mIsKeyboardOpen = false;
    private View.OnLayoutChangeListener layoutChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init();
    }

    /**
     * Runs from both onCreate and onNewIntent, and each run creates a new controller and a new
     * layout listener.
     */
    private void init() {
        verifyController = new AlaZMAuthController(this);
        verifyController.initView();

        addGlobalLayoutListener();
    }

    protected void addGlobalLayoutListener() {
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layout passes where either the new or the old bottom is 0 are skipped.
                if(bottom != 0 && oldBottom != 0) {
                    Rect visibleRect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                    final int height = ScreenUtil.getStatusBarHeight(getPageContext().getPageActivity());
                    final int[] screenSize = ScreenUtil.getScreenDimensions(getPageContext().getPageActivity());

                    // The keyboard counts as open when more than a quarter of the screen height
                    // lies below the visible frame; on a 2000 px screen, a visible bottom of 1200
                    // leaves 800 px, which is more than 500. It counts as closed only when screen
                    // height minus visible height equals exactly the status bar height.
                    // mIsKeyboardOpen makes each change fire once.
                    if ((screenSize[1] - visibleRect.bottom) > screenSize[1] / 4 && !mIsKeyboardOpen) {
                        mIsKeyboardOpen = true;
                        onKeyboardVisibilityChanged(true);

                    } else if (screenSize[1] - visibleRect.height() == height && mIsKeyboardOpen) {
                        mIsKeyboardOpen = false;
                        onKeyboardVisibilityChanged(false);
                    }
                }
            }

        };

        getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on request code 25040 when the results include a storage read or write
        // permission. The loop stops at the first denial, so the controller is told only when
        // every requested permission was granted; results of [granted, denied] stop count at 1,
        // which is not 2.
        if (25040 == requestCode) {
            ArrayMap mPermissionsMap = PermissionUtil.toPermissionResultMap(permissions, grantResults);
            if (mPermissionsMap.size() > 0) {
                if (mPermissionsMap.containsKey("android.permission.READ_EXTERNAL_STORAGE") || mPermissionsMap.containsKey("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    int count = 0;
                    while (count < permissions.length && grantResults[count] == PackageManager.PERMISSION_GRANTED)
                        ++count;
                    if (count == permissions.length && verifyController != null) {
                        verifyController.onStoragePermissionGranted();
                    }
                }
            }
        }
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        // Both calls pass skin type 0, whatever skinType was received.
        super.onChangeSkinType(0);
        verifyController.onChangeSkinType(0);
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);

        if(verifyController != null) {
            verifyController.onDestroy();
        }

        super.onDestroy();
    }


    @Override
    protected void onKeyboardVisibilityChanged(boolean isVisible) {
        super.onKeyboardVisibilityChanged(isVisible);
        verifyController.onKeyboardVisibilityChanged(isVisible);
    }
}
