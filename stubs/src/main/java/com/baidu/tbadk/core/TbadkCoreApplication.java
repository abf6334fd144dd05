// Stands in for the host app's application: on create it loads the plug-in's static classes as the host does,
// and the 2002001 message starts the activity that a config class is registered for.
package com.baidu.tbadk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.pay.BuyTBeanActivity;
import com.baidu.tieba.pluginAla.PluginStaticClassesArray;

import java.util.HashMap;
import java.util.Map;

public class TbadkCoreApplication extends Application {
    private static final Map<Class<?>, Class<?>> INTENTS = new HashMap<>();
    private static TbadkCoreApplication inst;

    public static TbadkCoreApplication getInst() {
        return inst;
    }

    /** The signed-in user's T-dou balance, as the last refresh or payment reported it. */
    public long currentAccountTdouNum;

    /** The signed-in user id (the setting "tb.account"), or null when nobody is signed in. */
    public static String getCurrentAccount() {
        String account = System.getProperty("tb.account");
        return account == null || account.isEmpty() ? null : account;
    }

    public static long getCurrentAccountId() {
        try {
            return isLogin() ? Long.parseLong(getCurrentAccount()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The signed-in user's name (the setting "tb.account.name"). */
    public static String getCurrentAccountName() {
        return isLogin() ? System.getProperty("tb.account.name") : null;
    }

    public static AccountData getCurrentAccountInfo() {
        return isLogin() ? new AccountData(getCurrentAccountName()) : null;
    }

    /** The signed-in user's portrait; the sign-in stand-in has none. */
    public static String getCurrentPortrait() {
        return null;
    }

    /** The anti-forgery token of the signed-in session; the sign-in stand-in has none. */
    public static String getCurrentTbs() {
        return "";
    }

    public static boolean isLogin() {
        return getCurrentAccount() != null;
    }

    public Context getContext() {
        return this;
    }

    /** The stand-in has the day skin only. */
    public int getSkinType() {
        return 0;
    }

    /** Whether something in the app takes the command. */
    public boolean appResponseToCmd(int cmd) {
        return MessageManager.getInstance().findTask(cmd) != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        CustomMessageTask startTask = new CustomMessageTask(2002001, (CustomMessage<IntentConfig> message) -> {
            startConfig(message.getData());
            return null;
        });
        startTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(startTask);
        RegisterIntent(BuyTBeanActivityConfig.class, BuyTBeanActivity.class);
        for (String name : PluginStaticClassesArray.getStaticClasses()) {
            try {
                Class.forName(name, true, getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("plug-in: " + name + " is not in the build; skipped");
            }
        }
    }

    public void RegisterIntent(Class<? extends IntentConfig> configClass, Class<?> activityClass) {
        synchronized (INTENTS) {
            INTENTS.put(configClass, activityClass);
        }
    }

    private void startConfig(IntentConfig config) {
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
