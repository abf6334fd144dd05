/*
 * Static helpers for the live tab. openLiveRoom builds an AlaLiveRoomActivityConfig from a
 * thread's live info, tagged with a source string that differs between the main and concern entry
 * points, and dispatches it through MessageManager instead of starting an activity directly.
 * getCoverSize gives the pixel size of a card cover.
 */
package com.baidu.tieba.ala.alasquare.live_tab;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.pluginAla.R;

public class LiveTabRoomLauncher {
    public static void openFromMainTab(Context context, ThreadData threadData) {
        openLiveRoom(context, threadData, "home_live_tab_main");
    }

    public static void openFromConcernTab(Context context, ThreadData threadData) {
        openLiveRoom(context, threadData, "home_live_tab_my_concern");
    }

    /**
     * Offline, only a toast is shown. With network, a missing context, thread, author or live info
     * makes the call return without doing anything. The viewer counts as host only when the
     * author's user id equals the current account; with no account, the user id stays empty and
     * host is false.
     */
    private static void openLiveRoom(Context context, ThreadData threadData, String from) {
        boolean isHost;
        if (!NetworkUtils.isNetworkAvailable()) {
            UtilHelper.showToast(context, context.getString(R.string.no_network_guide));
        } else if (context != null && threadData != null && threadData.getAuthor() != null && threadData.getLiveInfo() != null) {
            String currentUserId = "";
            if (TbadkCoreApplication.getCurrentAccount() != null) {
                isHost = TextUtils.equals(threadData.getAuthor().getUserId(), TbadkCoreApplication.getCurrentAccount());
                currentUserId = TbadkCoreApplication.getCurrentAccount();
            } else {
                isHost = false;
            }
            AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
            alaLiveInfoCoreData.fillWithInfoData(threadData.getLiveInfo());
            AlaLiveRoomActivityConfig alaLiveRoomActivityConfig = new AlaLiveRoomActivityConfig(context, alaLiveInfoCoreData, null, from, currentUserId, isHost, null, null);
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, alaLiveRoomActivityConfig));
        }
    }

    /**
     * The width is the screen width minus twice the tbds96 dimension, and the height is width ×
     * 0.5625 (9:16), truncated. If tbds96 is 96 px on a 1080 px screen, the width is 888 and the
     * height is 499.
     */
    public static int[] getCoverSize(Context context) {
        int width = DeviceUtils.getScreenDimensions(context)[0] - context.getResources().getDimensionPixelSize(R.dimen.tbds96) * 2;
        return new int[]{width, (int) (width * 0.5625d)};
    }
}
