/*
 * Hosts the user verification flow. init reads the intent extras, creates the presenter that
 * builds and swaps the page content, and installs a layout listener that detects the soft
 * keyboard. After that, the activity mostly forwards events to the presenter: keyboard changes,
 * storage permission results, the picked album image, skin changes and destroy. Forum, source and
 * live-type extras are kept in static fields so the presenter can read them when verification
 * succeeds. onNewIntent replaces the intent and runs init again, which builds a fresh presenter.
 */
package com.baidu.tieba.ala.userauthen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.util.PermissionUtil;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tieba.ala.userauthen.presenter.AlaUserAuthenPresenter;

public class AlaUserAuthenActivity extends BaseActivity<AlaUserAuthenActivity> {
    private AlaUserAuthenPresenter presenter;
    private String mUserId;
    private int authenStatus;
    private boolean mIsKeyboardOpen = false;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * These values are shared through the class rather than the instance, and init overwrites them
     * on each launch. getStringExtra leaves them null when an extra is absent, despite the empty
     * initial values.
     */
    public static String mFromType = "";
    public static String mForumName = "";
    /**
     * fid
     */
    public static String mForumId = "";
    public static int mLiveType = 1;
    public static String specialForumType = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

    private void init() {
        mUserId = getIntent().getStringExtra("user_id");
        // A missing status defaults to 0, which the presenter treats as the start of verification
        // with the phone step.
        authenStatus = getIntent().getIntExtra("user_authen_status",0);
        mFromType = getIntent().getStringExtra("authen_from");
        mForumName = getIntent().getStringExtra("authen_forum_name");
        mForumId = getIntent().getStringExtra("authen_forum_id");
        mLiveType = getIntent().getIntExtra("authen_live_type",1);
        specialForumType = getIntent().getStringExtra("authen_special_forum_type");

        // The presenter reads authenStatus in initialize, so the extras must be read first.
        presenter = new AlaUserAuthenPresenter(this);
        presenter.initialize();
        addGlobalLayoutListener();
    }

    protected void addGlobalLayoutListener() {
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bottoms occur before the first real layout and are skipped so that no false
                // keyboard state is reported.
                if (bottom == 0 || oldBottom == 0) {
                    return;
                }
                Rect rects = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rects);
                int statusBarHeight = ScreenUtil.getStatusBarHeight(getPageContext().getPageActivity());
                int[] screenSize = ScreenUtil.getScreenDimensions(getPageContext().getPageActivity());
                int screenHeight = screenSize[1];
                // more than a quarter of the screen hidden means the soft keyboard is shown
                if ((screenHeight - rects.bottom) > (screenHeight / 4) && !mIsKeyboardOpen) {
                    // Example with a 1920 px screen: a visible frame ending at 1100 hides 820 px,
                    // which is more than 480, so the keyboard counts as open. The flag stops this
                    // from firing again on every later layout.
                    mIsKeyboardOpen = true;
                    onKeyboardVisibilityChanged(true);
                } else if ((screenHeight - (rects.height() + statusBarHeight)) == 0 && mIsKeyboardOpen) {
                    mIsKeyboardOpen = false;
                    onKeyboardVisibilityChanged(false);
                }
            }
        };
        getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
    }

    public int getAuthenStatus() {
        return authenStatus;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onChangeSkinType(int skinType){
        super.onChangeSkinType(0);
        presenter.onChangeSkinType(0);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (25040 == requestCode) {
            ArrayMap<String, Integer> permissionMap = PermissionUtil.toPermissionResultMap(permissions, grantResults);
            if (permissionMap.size() <= 0) {
                return;
            }
            // Only a result that includes a storage permission goes on to start the phone step
            // requested from the prepare view.
            if (permissionMap.containsKey("android.permission.READ_EXTERNAL_STORAGE") || permissionMap.containsKey("android.permission.WRITE_EXTERNAL_STORAGE")) {
                int allGrant = 0;
                // The loop counts granted results from the start and stops at the first denial, so
                // allGrant equals the length only when every result is granted. For example,
                // granted then denied gives 1 of 2, and verification does not start.
                for (int i = 0; i < permissions.length && grantResults[i] == PackageManager.PERMISSION_GRANTED; i++) {
                    allGrant++;
                }
                if (allGrant == permissions.length) {
                    if (presenter != null) {
                        presenter.startAuthen();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so it cannot pass keyboard changes to a presenter that has
        // been torn down.
        getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean isOpen) {
        super.onKeyboardVisibilityChanged(isOpen);
        presenter.adjustForKeyboard(isOpen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12002) {
            if (data == null) {
                return;
            }
            // The picker returns its selection as a JSON string, and the presenter uses only the
            // first chosen file.
            String chooseImageInfo = data.getStringExtra("album_result");
            WriteImagesInfo info = new WriteImagesInfo();
            info.parseJson(chooseImageInfo);
            info.updateQuality();

            if (presenter != null) {
                presenter.setImages(info);
            }
        }
    }
}
