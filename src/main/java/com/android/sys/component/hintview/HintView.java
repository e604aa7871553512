/*
 * TextView given the id android.R.id.empty that starts with the loading text, is hidden once data
 * arrives, and for empty data shows an image above a message with a tap handler for retry; its
 * ActionBar forwards title and back-button calls to the host activity.
 */
package com.android.sys.component.hintview;

import android.app.Activity;
import android.widget.TextView;

/**
 * des: 加载中或空数据的提示
 */
public class HintView extends TextView {
    public HintView(Activity activity) {
        super(activity);
        setId(android.R.id.empty);
        setText("加载中");
    }

    public ActionBar getActionBar() { return new ActionBar(); }

    public void hideLoading() { setVisibility(GONE); }

    public void hide() { setVisibility(GONE); }

    public void showEmpty(int imageRes, String text, OnClickListener onRetry) {
        setText(text);
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        setOnClickListener(onRetry);
        setVisibility(VISIBLE);
    }

    public class ActionBar {
        public void setTitle(String title) { ((Activity) getContext()).setTitle(title); }

        public void hideBackButton() { ((Activity) getContext()).getActionBar().setDisplayHomeAsUpEnabled(false); }
    }
}
