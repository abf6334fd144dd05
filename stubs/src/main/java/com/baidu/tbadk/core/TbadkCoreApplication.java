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
import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.pluginAla.PluginStaticClassesArray;

import java.util.HashMap;
import java.util.Map;

public class TbadkCoreApplication extends Application {
    private static final Map<Class<?>, Class<?>> INTENTS = new HashMap<>();
    private static TbadkCoreApplication inst;

    public static TbadkCoreApplication getInst() {
        return inst;
    }

    /** The signed-in account's portrait: the setting "tb.account.portrait" (unset: none). */
    public static String getCurrentPortrait() {
        return System.getProperty("tb.account.portrait");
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
