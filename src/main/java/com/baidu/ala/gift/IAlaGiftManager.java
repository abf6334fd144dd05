package com.baidu.ala.gift;

import com.baidu.tbadk.TbPageContext;

/**
 * The gift manager behind a static facade: the gift area's manager registers itself with setInstance,
 * and the *Impl calls reach it. Without a manager the calls do nothing.
 */
public abstract class IAlaGiftManager {
    private static IAlaGiftManager instance;

    public static void setInstance(IAlaGiftManager manager) {
        instance = manager;
    }

    public static void initManagerImpl(TbPageContext pageContext) {
        if (instance != null) {
            instance.initManager(pageContext);
        }
    }

    public static void initPasterGiftListImpl(boolean needDownload) {
        if (instance != null) {
            instance.initPasterGiftList(needDownload);
        }
    }

    public static void initEnterEffectBottomRatioImpl(float ratio, boolean isLandscape) {
        if (instance != null) {
            instance.initEnterEffectBottomRatio(ratio, isLandscape);
        }
    }

    public static void onDestroyImpl() {
        if (instance != null) {
            instance.onDestroy();
        }
    }

    public abstract void initManager(TbPageContext pageContext);

    public abstract void initPasterGiftList(boolean needDownload);

    public abstract void initEnterEffectBottomRatio(float ratio, boolean isLandscape);

    public abstract void onDestroy();

    public static boolean hasDynamicGiftDownloaded(String giftId) {
        return instance != null && instance.isDynamicGiftDownloaded(giftId);
    }

    public static boolean isInDownloadingQueue(String giftId) {
        return instance != null && instance.isGiftInDownloadingQueue(giftId);
    }

    public static AlaGiftItem getGiftImpl(String giftId) {
        return instance == null ? null : instance.getGift(giftId);
    }

    public static void updateEnterEffectBottomRatioByIdImpl(String giftId) {
        if (instance != null) {
            instance.updateEnterEffectBottomRatioById(giftId);
        }
    }

    public static void addGiftImpl(String giftId, int giftCount, String giftName, String giftThumbnail, String userId, String userPortrait, String userName, String liveLevel, String sex, boolean is_auction, String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift) {
        if (instance != null) {
            instance.addGift(giftId, giftCount, giftName, giftThumbnail, userId, userPortrait, userName, liveLevel, sex, is_auction, from, shareInfo, graffitiJson, isDeal, isShowSmallGift);
        }
    }

    public abstract boolean isDynamicGiftDownloaded(String giftId);

    protected abstract boolean isGiftInDownloadingQueue(String giftId);

    public abstract AlaGiftItem getGift(String giftId);

    protected abstract void updateEnterEffectBottomRatioById(String giftId);

    public abstract void addGift(String giftId, int giftCount, String giftName, String giftThumbnail, String userId, String userPortrait, String userName, String liveLevel, String sex, boolean is_auction, String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift);
}
