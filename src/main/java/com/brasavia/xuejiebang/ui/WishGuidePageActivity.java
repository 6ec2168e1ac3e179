/*
 * Shows the wish guide page and marks it as seen by storing false under
 * "is_show_home_wish_guide_page" as soon as it is created. Clicks on the enter view are handed to
 * WishGuideEnterClickListener, and on KitKat and later the status bar is made translucent before
 * the layout is set.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import unnamed.WishGuideEnterClickListener;

public class WishGuidePageActivity extends AppCompatActivity {
    private TextView enterHomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            UIUtils.setTranslucentStatus(this, true);
        }
        setContentView(R.layout.activity_wish_guide_page);

        initEnterHomePage();
    }

    private void initEnterHomePage() {
        // The flag is cleared on creation, before the user taps enter.
        PreferenceUtil.save( this,"is_show_home_wish_guide_page",false);

        enterHomeView = (TextView) findViewById(R.id.enter_home_page);
        enterHomeView.setOnClickListener(new WishGuideEnterClickListener(this));
    }

}
