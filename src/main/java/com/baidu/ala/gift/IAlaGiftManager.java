package com.baidu.ala.gift;

/**
 * The gift manager of the live room. The static *Impl methods reach the manager made last; with
 * none made, nothing is downloaded or shown.
 */
public abstract class IAlaGiftManager {
    private static IAlaGiftManager sManager;

    protected IAlaGiftManager() {
        sManager = this;
    }

    public abstract boolean isDynamicGiftDownloaded(String giftId);

    protected abstract boolean isGiftInDownloadingQueue(String giftId);

    public abstract AlaGiftItem getGift(String giftId);

    protected abstract void updateEnterEffectBottomRatioById(String giftId);

    public abstract void addGift(String giftId, int giftCount, String giftName, String giftThumbnail, String userId, String userPortrait, String userName, String liveLevel, String sex, boolean is_auction, String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift);

    public static boolean hasDynamicGiftDownloaded(String giftId) {
        return sManager != null && sManager.isDynamicGiftDownloaded(giftId);
    }

    public static boolean isInDownloadingQueue(String giftId) {
        return sManager != null && sManager.isGiftInDownloadingQueue(giftId);
    }

    public static AlaGiftItem getGiftImpl(String giftId) {
        return sManager == null ? null : sManager.getGift(giftId);
    }

    public static void updateEnterEffectBottomRatioByIdImpl(String giftId) {
        if (sManager != null) {
            sManager.updateEnterEffectBottomRatioById(giftId);
        }
    }

    public static void addGiftImpl(String giftId, int giftCount, String giftName, String giftThumbnail, String userId, String userPortrait, String userName, String liveLevel, String sex, boolean is_auction, String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift) {
        if (sManager != null) {
            sManager.addGift(giftId, giftCount, giftName, giftThumbnail, userId, userPortrait, userName, liveLevel, sex, is_auction, from, shareInfo, graffitiJson, isDeal, isShowSmallGift);
        }
    }
}
