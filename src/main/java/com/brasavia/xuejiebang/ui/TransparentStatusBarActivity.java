/*
 * Makes the status bar see-through. On API 19 this goes through UIUtils.setTranslucentStatus. From
 * API 20 it lays content out behind the status bar, paints the status bar with the transparent
 * color and gives the navigation bar primary_dark_gray.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class TransparentStatusBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 19) {
            UIUtils.setTranslucentStatus(this,true);
        }

        if (Build.VERSION.SDK_INT >= 20) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.primary_dark_gray));

        }
    }

}
