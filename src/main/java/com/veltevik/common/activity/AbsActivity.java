package com.veltevik.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's screens: sets the content view from getLayoutId(), then calls main().
 */
public abstract class AbsActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void main();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        main();
    }

    /**
     * The layouts' back arrow (android:onClick) closes the screen.
     */
    public void back(View v) {
        finish();
    }
}
