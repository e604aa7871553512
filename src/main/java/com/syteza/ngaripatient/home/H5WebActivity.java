/*
 * Shows a URL in a WebView that fills the activity, passing it in the url intent extra;
 * startModule builds it as Host + h5/ + module + / + the URL-encoded params, so params a-b for
 * module m gives Host + h5/m/a-b.
 */
package com.syteza.ngaripatient.home;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.syslib.BuildConfig;

public class H5WebActivity extends Activity {
    public static void startUrl(Context context, String url) {
        context.startActivity(new Intent(context, H5WebActivity.class).putExtra("url", url));
    }

    public static void startModule(Context context, String module, String params) {
        startUrl(context, BuildConfig.ENVIRONMENT.Host + "h5/" + module + "/" + Uri.encode(params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
