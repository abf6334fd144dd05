// Stands in for the host app's framework data: the intent of a screen, started by the 2002001 message.
package com.baidu.tbadk.core.frameworkData;

import android.content.Context;
import android.content.Intent;

public class IntentConfig {
    private final Context context;
    private final Intent intent = new Intent();
    private int requestCode;
    private IntentAction intentAction = IntentAction.Activity;

    public IntentConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Starts the given screen with this config's intent (as the host's tasks do for the screens they open). */
    public void startActivity(Class<?> activityClass) {
        Intent started = new Intent(intent).setClass(context, activityClass);
        if (!(context instanceof android.app.Activity)) {
            started.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(started);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public IntentAction getIntentAction() {
        return intentAction;
    }

    public void setIntentAction(IntentAction intentAction) {
        this.intentAction = intentAction;
    }
}
