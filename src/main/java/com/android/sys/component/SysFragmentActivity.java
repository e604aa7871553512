/*
 * Base activity that records itself in the static field current on every resume, which ToastUtil,
 * PreferenceUtils and PatientApplication use as their Context, and can lay a centred HintView over
 * its content.
 */
package com.android.sys.component;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.sys.component.hintview.HintView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public class SysFragmentActivity extends RxFragmentActivity {
    /**
     * 前台页面，工具类用它的 Context
     */
    public static SysFragmentActivity current;
    protected HintView mHintView;

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    /**
     * Use instead of setContentView: the hint is added on top of the layout set first and carries
     * the id android.R.id.empty that RefreshHandler.getHintView looks up.
     */
    public void setContentViewWithHintActionBar(int layoutResID) {
        setContentView(layoutResID);
        mHintView = new HintView(this);
        addContentView(mHintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
