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
}
