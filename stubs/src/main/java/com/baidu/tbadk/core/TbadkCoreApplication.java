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
import com.baidu.tbadk.core.atomData.BuyTBeanActivity;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.pluginAla.PluginStaticClassesArray;

import java.util.HashMap;
import java.util.Map;

public class TbadkCoreApplication extends Application {
    private static final Map<Class<?>, Class<?>> INTENTS = new HashMap<>();
    private static TbadkCoreApplication inst;
    /** The signed-in account's T-dou and flower balances as last told by the server. */
    public long currentAccountTdouNum;
    public long currentAccountFlowerNum;

    public static TbadkCoreApplication getInst() {
        return inst;
    }

    /** The signed-in user's id: the setting "tb.account", null when no one is signed in. */
    public static String getCurrentAccount() {
        String account = System.getProperty("tb.account");
        return account == null || account.isEmpty() ? null : account;
    }

    public static boolean isLogin() {
        return getCurrentAccount() != null;
    }

    public static AccountData getCurrentAccountInfo() {
        return isLogin() ? new AccountData(getCurrentAccount(), System.getProperty("tb.account.name")) : null;
    }

    /** The host's form token; the stand-in has none to give. */
    public static String getCurrentTbs() {
        return "";
    }

    public Context getContext() {
        return this;
    }

    /** The host drops its memory caches here; the stand-in keeps none. */
    public void onAppMemoryLow() {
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
