// Stands in for the host app's framework (com.baidu.adp): the application base that hands out the app instance.
package com.baidu.adp.base;

import android.app.Application;

public class BdBaseApplication extends Application {
    private static BdBaseApplication inst;

    public static BdBaseApplication getInst() {
        return inst;
    }

    @Override
    public void onCreate() {
        inst = this;
        super.onCreate();
    }
}
