package com.baidu.tieba.ala.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Opens screens as the host does, and closes them after each test (their listeners go). */
public final class Screens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /** Sends 2002001 with the config and builds the screen the host starts for it. */
    public static <T extends Activity> T open(IntentConfig config, Class<T> activityClass) {
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
        Activity from = config.getContext() instanceof Activity ? (Activity) config.getContext() : null;
        Intent started = from != null ? shadowOf(from).getNextStartedActivity() : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activityClass.getName(), started.getComponent().getClassName());
        return build(activityClass, started);
    }

    /** Sends 2002001 with the config again and hands the intent the host starts to the open screen, as when it is launched over itself. */
    public static void relaunch(Activity activity, IntentConfig config) {
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == activity) {
                controller.newIntent(started);
            }
        }
    }

    public static <T extends Activity> T build(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Builds the page the caller last started for a result and hands its answer back to the caller; gives the request code. */
    public static int answer(Activity caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        shadowOf(caller).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return started.requestCode;
    }

    /** Pauses and resumes an open screen, as when the user comes back to it from another. */
    public static void comeBack(Activity activity) {
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
    }
}
