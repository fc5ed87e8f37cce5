package com.veltevik.main.activity;

import com.veltevik.common.activity.AbsActivity;
import com.veltevik.main.R;

/**
 * The home page, opened once the interest tags are saved. Its content belongs to the larger
 * program.
 */
public class MainActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
    }
}
