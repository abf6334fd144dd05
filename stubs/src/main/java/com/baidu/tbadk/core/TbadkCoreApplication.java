// Stands in for the host app's application: on create it loads the plug-in's static classes as the host does,
// the 2002001 message starts the activity that a config class is registered for, and 2001447 reaches a stand-in of
// the host's wallet page. The host's album and picture-editing pages are registered as stand-ins (com.baidu.tbadk.img).
package com.baidu.tbadk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.adp.base.ActivityStackManager;
import com.baidu.adp.base.BdBaseApplication;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.tbadk.core.atomData.AlbumActivityConfig;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.atomData.EditHeadActivityConfig;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.img.AlbumActivity;
import com.baidu.tbadk.img.EditHeadActivity;
import com.baidu.tieba.pluginAla.PluginStaticClassesArray;

import java.util.HashMap;
import java.util.Map;

public class TbadkCoreApplication extends BdBaseApplication {
    private static final Map<Class<?>, Class<?>> INTENTS = new HashMap<>();
    private static TbadkCoreApplication inst;
    private int newVcodeWebviewCrashCount;
    private int keyboardHeight;
    /** The signed-in account's T-dou and flower (petal) balances, as the plug-in last learnt them. */
    public long currentAccountTdouNum;
    public long currentAccountFlowerNum;

    public static TbadkCoreApplication getInst() {
        return inst;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        CustomMessageTask startTask = new CustomMessageTask(2002001, (CustomMessage<IntentConfig> message) -> {
            startConfig(message.getData());
            return null;
        });
        startTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(startTask);
        // The host's wallet page (2001447) is not rebuilt: it opens nothing and prints what it was asked to show.
        CustomMessageTask walletTask = new CustomMessageTask(2001447, message -> {
            System.out.println("wallet: credit page for " + message.getData() + " not opened");
            return null;
        });
        walletTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(walletTask);
        RegisterIntent(AlbumActivityConfig.class, AlbumActivity.class);
        RegisterIntent(EditHeadActivityConfig.class, EditHeadActivity.class);
        for (String name : PluginStaticClassesArray.getStaticClasses()) {
            try {
                Class.forName(name, true, getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("plug-in: " + name + " is not in the build; skipped");
            }
        }
    }

    /** The signed-in account's user id: the setting "tb.account" (unset: nobody is signed in). */
    public static String getCurrentAccount() {
        String account = System.getProperty("tb.account");
        return account == null || account.isEmpty() ? null : account;
    }

    public static boolean isLogin() {
        return getCurrentAccount() != null;
    }

    /** The host's day skin (0); its night skin is not rebuilt. */
    public int getSkinType() {
        return 0;
    }

    /** The host's main tab bar is not part of the stand-in, so it takes no height. */
    public int getMainTabBottomBarHeight() {
        return 0;
    }

    public static long getCurrentAccountId() {
        try {
            return Long.parseLong(getCurrentAccount());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The signed-in account (its id and the name of the setting "tb.account.name"), or null. */
    public static AccountData getCurrentAccountInfo() {
        return isLogin() ? new AccountData(getCurrentAccount(), System.getProperty("tb.account.name")) : null;
    }

    /** The signed-in account's name (the setting "tb.account.name"), or null. */
    public static String getCurrentAccountName() {
        return isLogin() ? System.getProperty("tb.account.name") : null;
    }

    public int getNewVcodeWebviewCrashCount() {
        return newVcodeWebviewCrashCount;
    }

    public void setNewVcodeWebviewCrashCount(int count) {
        newVcodeWebviewCrashCount = count;
    }

    /** Location is not rebuilt: it is never on. */
    public boolean getIsLocationOn() {
        return false;
    }

    /** The signed-in account's portrait and session token; the sign-in stand-in has neither. */
    public static String getCurrentPortrait() {
        return null;
    }

    public static String getCurrentTbs() {
        return "";
    }

    public String getTbs() {
        return getCurrentTbs();
    }

    public TbadkCoreApplication getApp() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** The host drops its memory caches here; the stand-in keeps none. */
    public void onAppMemoryLow() {
    }

    public boolean getIsPhoneCalling() {
        return false;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    /** Whether something in the process takes the cmd (a task is registered for it). */
    public boolean appResponseToCmd(int cmd) {
        return MessageManager.getInstance().findTask(cmd) != null;
    }

    public void RegisterIntent(Class<? extends IntentConfig> configClass, Class<?> activityClass) {
        synchronized (INTENTS) {
            INTENTS.put(configClass, activityClass);
        }
    }

    /** Whether an activity is registered for the config class. */
    public boolean isRegistedIntent(Class<? extends IntentConfig> configClass) {
        synchronized (INTENTS) {
            return INTENTS.containsKey(configClass);
        }
    }

    private void startConfig(IntentConfig config) {
        if (config instanceof BuyTBeanActivityConfig) {
            ((BuyTBeanActivityConfig) config).pay();
            return;
        }
        Class<?> activityClass;
        synchronized (INTENTS) {
            activityClass = INTENTS.get(config.getClass());
        }
        if (activityClass == null) {
            System.out.println("plug-in: no activity is registered for " + config.getClass().getName());
            return;
        }
        Context context = config.getContext() != null ? config.getContext() : this;
        Intent intent = config.getIntent().setClass(context, activityClass);
        if (context instanceof Activity && config.getIntentAction() == IntentAction.ActivityForResult) {
            ((Activity) context).startActivityForResult(intent, config.getRequestCode());
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
