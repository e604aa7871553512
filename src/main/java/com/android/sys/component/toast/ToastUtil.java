/*
 * Shows a toast using the last resumed SysFragmentActivity as its Context.
 */
package com.android.sys.component.toast;

import android.widget.Toast;

import com.android.sys.component.SysFragmentActivity;

public class ToastUtil {
    public static void show(String text, int duration) {
        Toast.makeText(SysFragmentActivity.current, text, duration).show();
    }
}
