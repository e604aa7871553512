/*
 * Keeps at most one shared progress dialog: show first dismisses any open one, then opens a new
 * dialog with an empty title and message.
 */
package com.android.sys.component;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = ProgressDialog.show(context, "", "");
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
