/*
 * Pairs the manager's abstract operations with static wrappers, so callers need no reference to
 * the instance. Each wrapper reads the single static slot and forwards the call: void wrappers do
 * nothing when the slot is empty, boolean wrappers report false and getGiftImpl returns null.
 * setInstance has to run before any wrapper has an effect; calls made earlier are lost, not
 * queued.
 */
package com.baidu.ala.gift;

import com.baidu.adp.base.PageContext;

/**
 * The gift manager as the rest of the plug-in sees it: the static *Impl methods reach the one instance that
 * setInstance was given (giftmanager.AlaGiftManager, made by AlaGiftStatic), and do nothing without one.
 */
public abstract class IAlaGiftManager {
    /**
     * Single slot shared by all wrappers and read afresh on each call.
     */
    private static IAlaGiftManager sInstance;

    /**
     * Replaces any earlier instance without calling its onDestroy; passing null makes every
     * wrapper a no-op again.
     */
    public static void setInstance(IAlaGiftManager instance) {
        sInstance = instance;
    }

    public abstract void initManager(PageContext<?> pageContext);

    public abstract void initPasterGiftList(boolean needDownload);

    public abstract boolean isPasterGift(String giftId);

    public abstract boolean isDynamicGiftDownloaded(String giftId);

    /**
     * Though protected, this and the other protected operations are reachable from any caller
     * through the static wrappers below.
     */
    protected abstract boolean isGiftInDownloadingQueue(String giftId);

    protected abstract void updateSceneFrom(String sceneFrom);

    /**
     * Short form without isDeal and isShowSmallGift; the implementation alone decides what those
     * two mean here.
     */
    public abstract void addGift(String giftId, int giftCount, String giftName, String giftThumbnail, String userId,
                                 String userPortrait, String userName, String liveLevel, String sex, boolean is_auction,
                                 String from, String shareInfo, String graffitiJson);

    public abstract void addGift(String giftId, int giftCount, String giftName, String giftThumbnail, String userId,
                                 String userPortrait, String userName, String liveLevel, String sex, boolean is_auction,
                                 String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift);

    protected abstract void initEnterEffectBottomRatio(float ratio, boolean isLandscape);

    protected abstract void updateEnterEffectBottomRatioById(String giftId);

    public abstract AlaGiftItem getGift(String giftId);

    public abstract void onDestroy();

    public static void initManagerImpl(PageContext<?> pageContext) {
        if (sInstance != null) {
            sInstance.initManager(pageContext);
        }
    }

    public static void initPasterGiftListImpl(boolean needDownload) {
        if (sInstance != null) {
            sInstance.initPasterGiftList(needDownload);
        }
    }

    public static void updateSceneFromImpl(String sceneFrom) {
        if (sInstance != null) {
            sInstance.updateSceneFrom(sceneFrom);
        }
    }

    /**
     * Both addGiftImpl overloads pass their arguments unchanged and in the same order to the
     * matching abstract addGift.
     */
    public static void addGiftImpl(String giftId, int giftCount, String giftName, String giftThumbnail, String userId,
                                   String userPortrait, String userName, String liveLevel, String sex, boolean is_auction,
                                   String from, String shareInfo, String graffitiJson) {
        if (sInstance != null) {
            sInstance.addGift(giftId, giftCount, giftName, giftThumbnail, userId, userPortrait, userName, liveLevel, sex,
                    is_auction, from, shareInfo, graffitiJson);
        }
    }

    public static void addGiftImpl(String giftId, int giftCount, String giftName, String giftThumbnail, String userId,
                                   String userPortrait, String userName, String liveLevel, String sex, boolean is_auction,
                                   String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift) {
        if (sInstance != null) {
            sInstance.addGift(giftId, giftCount, giftName, giftThumbnail, userId, userPortrait, userName, liveLevel, sex,
                    is_auction, from, shareInfo, graffitiJson, isDeal, isShowSmallGift);
        }
    }

    /**
     * A null result means either that no instance is set or that the gift is unknown; the caller
     * cannot tell the two apart.
     */
    public static AlaGiftItem getGiftImpl(String giftId) {
        return sInstance == null ? null : sInstance.getGift(giftId);
    }

    public static boolean isPasterGiftImpl(String giftId) {
        return sInstance != null && sInstance.isPasterGift(giftId);
    }

    /**
     * False without an instance, so callers then treat every gift as not downloaded.
     */
    public static boolean hasDynamicGiftDownloaded(String giftId) {
        return sInstance != null && sInstance.isDynamicGiftDownloaded(giftId);
    }

    /**
     * False without an instance: no gift counts as queued.
     */
    public static boolean isInDownloadingQueue(String giftId) {
        return sInstance != null && sInstance.isGiftInDownloadingQueue(giftId);
    }

    public static void initEnterEffectBottomRatioImpl(float ratio, boolean isLandscape) {
        if (sInstance != null) {
            sInstance.initEnterEffectBottomRatio(ratio, isLandscape);
        }
    }

    public static void updateEnterEffectBottomRatioByIdImpl(String giftId) {
        if (sInstance != null) {
            sInstance.updateEnterEffectBottomRatioById(giftId);
        }
    }

    /**
     * sInstance stays set afterwards, so later wrapper calls still reach this same object until
     * setInstance changes the slot.
     */
    public static void onDestroyImpl() {
        if (sInstance != null) {
            sInstance.onDestroy();
        }
    }
}
