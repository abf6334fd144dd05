/*
 * Drives the location toggle on the live-prepare screen and keeps its icon and text in step with
 * both system and app location settings. The constructor computes the initial state and registers
 * a global listener. bindView must be called before anything updates the views, because locateIcon
 * and locateText are only assigned there. Each message on that listener starts a short polling
 * burst that re-reads the settings. Tapping the toggle either flips the state or, if app-level
 * sharing is off, offers a dialog that enables it through an HTTP request. Location lookups report
 * back through locationCallBack, and destroy must be called to drop the callback, the global
 * listener and pending polls.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.app.Activity;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.location.LocationManager;
import com.baidu.adp.lib.util.NetworkUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.ToastUtil;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.dialog.AlertDialog;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.permission.PermissionJudgePolicy;
import com.baidu.tieba.pluginAla.R;

public class LocationController {

    private ImageView locateIcon;
    private TextView locateText;

    /**
     * Whether location is shown for this session; it starts from the system provider and app
     * sharing flags.
     */
    private boolean isShowLocation = true;

    private TbPageContext mPageContext;
    private ViewGroup container;
    private HttpMessageListener dataListener;
    /**
     * Number of poll runs since the last location message; locationPoller stops once it exceeds 2.
     */
    private int count;
    private Handler mHandler;

    public LocationController(TbPageContext pageContext) {
        mPageContext = pageContext;
        isShowLocation = isLocationEnabled();
        // Registered with the global MessageManager rather than the page, so destroy is what
        // unregisters it.
        MessageManager.getInstance().registerListener(locationMessageListener);
        mHandler = new Handler();
    }

    public void bindView(ViewGroup container) {
        this.container = container;
        // Both views are required by updateLocationView, which runs immediately below and on every
        // later refresh.
        locateIcon = (ImageView) container.findViewById(R.id.ala_live_prepare_locate_img);
        locateText = (TextView) container.findViewById(R.id.ala_live_prepare_locate_tv);
        updateLocationView();
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClicked();
            }
        });
    }

    // Re-checks the location state every 3 seconds, at most three times
    private Runnable locationPoller = new Runnable() {
        @Override
        public void run() {
            // This removes any pending copy first, so a second message arriving mid-burst does not
            // leave two polling chains running.
            mHandler.removeCallbacks(this);
            // count is reset by each location message, so every message allows up to three
            // refreshes.
            if (count > 2) {
                // Trace: a message sets count to 0, then runs at about 3, 6 and 9 seconds refresh
                // with count going 0 to 1, 1 to 2 and 2 to 3. The run at about 12 seconds sees 3
                // and stops.
                mHandler.removeCallbacksAndMessages(null);
            } else {
                isShowLocation = isLocationEnabled();
                updateLocationView();
                mHandler.postDelayed(this, 3000);
                count++;
            }
        }
    };

    private CustomMessageListener locationMessageListener = new CustomMessageListener(2921327) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responseMsg) {
            count = 0;
            // The first check is delayed 3 seconds rather than run at once.
            mHandler.postDelayed(locationPoller, 3000);
        }
    };

    private boolean isLocationEnabled() {
        // Both must hold: the system location provider enabled and the app's location-shared flag
        // set.
        return UtilHelper.isSystemLocationProviderEnabled(mPageContext.getPageActivity())
                && TbadkCoreApplication.getInst().getLocationShared();
    }

    private boolean hasLocationPermission() {
        Activity act = mPageContext.getPageActivity();
        PermissionJudgePolicy permissionJudgePolicy = new PermissionJudgePolicy();
        permissionJudgePolicy.clearRequests();
        permissionJudgePolicy.appendRequestPermission(act, "android.permission.ACCESS_FINE_LOCATION");
        permissionJudgePolicy.appendRequestPermission(act, "android.permission.ACCESS_COARSE_LOCATION");
        // The click handling in onLocationClicked proceeds only when this call returns false.
        return permissionJudgePolicy.startRequestPermission(act);
    }

    private void onLocationClicked() {
        if (!hasLocationPermission()) {
            // With app-level sharing off, a tap cannot turn location on directly. The view is
            // forced off and the enable dialog is offered instead.
            if (!TbadkCoreApplication.getInst().getLocationShared()) {
                isShowLocation = false;
                updateLocationView();
                showLocationDialog();
            } else {
                isShowLocation = !isShowLocation;
                refreshLocation();
            }
        }
    }

    private void refreshLocation() {
        updateLocationView();
    }

    private void updateLocationView() {
        if (isShowLocation) {
            locateText.setText(R.string.ala_live_prepare_locate_opened_title);
            // Every refresh while shown starts a new location request; the resulting city text
            // arrives later through locationCallBack.
            LocationManager.getInstance().requestLocation(false, locationCallBack);
        } else {
            locateText.setText(R.string.ala_live_prepare_locate_title);
        }
        // The icon is in its selected state when location is hidden.
        locateIcon.setSelected(!isShowLocation);
        int color = isShowLocation ? mPageContext.getResources().getColor(R.color.cp_cont_f) : mPageContext.getResources().getColor(R.color.cp_cont_c);
        locateText.setTextColor(color);
    }

    public boolean isShowLocation() {
        return isShowLocation;
    }

    private void showLocationDialog() {
        final AlertDialog dialog = new AlertDialog(mPageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setMessageId(R.string.enable_location_title)
                .setPositiveButton(R.string.open, new AlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // Without a network the request is not sent; only a toast is shown, and
                        // the dialog still closes.
                        if (NetworkUtil.isNetworkAvailable()) {
                            enableLocation();
                        } else {
                            ToastUtil.showToast(TbadkCoreApplication.getInst().getContext(), R.string.share_on_no_network);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new AlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create(mPageContext);
        dialog.show();
    }

    private void enableLocation() {
        // The listener is created and registered on the page context once, then reused for later
        // enable requests.
        if (dataListener == null) {
            createDataListener();
            mPageContext.registerListener(dataListener);
        }
        // Asks the server to set the "location" option to 1. The outcome is handled by
        // dataListener.
        HttpMessage message = new HttpMessage(1001506);
        message.addParam("opt", "location");
        message.addParam("val", String.valueOf(1));
        MessageManager.getInstance().sendMessage(message);
    }

    private void createDataListener() {
        dataListener = new HttpMessageListener(1001506) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (responsedMessage != null) {
                    // On failure the server message is shown, or a generic error string when it is
                    // empty; the location state is left unchanged.
                    if (responsedMessage.getError() != 0) {
                        String errorString = responsedMessage.getErrorString();
                        if (StringUtils.isNull(errorString)) {
                            errorString = mPageContext.getResources().getString(R.string.error_code_MO);
                        }
                        mPageContext.showToast(errorString);
                    } else {
                        mPageContext.showToast(R.string.open_success);
                        // The app-level flag is set locally too, so isLocationEnabled agrees
                        // without waiting for another sync.
                        TbadkCoreApplication.getInst().setLocationShared(true);
                        isShowLocation = true;
                        refreshLocation();
                    }
                }
            }
        };
    }

    private LocationManager.LocationCallback locationCallBack = new LocationManager.LocationCallback() {
        @Override
        public void onLocationLoaded(int resultCode, String msg, Address loadedLocation) {
            // Results are dropped if the user turned location off or the system disabled it while
            // the request was running.
            if (isShowLocation && isLocationEnabled()) {
                if (loadedLocation != null && !TextUtils.isEmpty(loadedLocation.getLocality())) {
                    locateText.setText(loadedLocation.getLocality());
                    // A city name ends any polling burst, since the state is confirmed.
                    mHandler.removeCallbacksAndMessages(null);
                } else {
                    locateText.setText(R.string.ala_live_prepare_locate_opened_title);
                }
            }
        }
    };

    public void destroy() {
        // All three hooks outlive the view otherwise: the location callback, the global listener
        // and delayed poll runs.
        LocationManager.getInstance().removeLocationCallback(locationCallBack);
        MessageManager.getInstance().unRegisterListener(locationMessageListener);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
