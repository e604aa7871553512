/*
 * Initialises ARouter when the app starts, and exits by finishing the last resumed
 * SysFragmentActivity together with the activities below it in its task.
 */
package com.syteza.ngaripatient;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.sys.component.SysFragmentActivity;

public class PatientApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }

    public static void exitApp() {
        SysFragmentActivity.current.finishAffinity();
    }
}
