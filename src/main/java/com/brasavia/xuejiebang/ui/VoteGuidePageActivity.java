/*
 * Shows a guide screen that draws its layout under the status bar, using a separate path for API
 * 19 and for API 20 and above. As soon as its views are set up, it saves false under a preference
 * key. Its one button opens HomeActivity and closes the guide.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

/**
 * 投票系统—引导页面
 */
public class VoteGuidePageActivity extends AppCompatActivity {

    //进入首页
    private TextView enterHomeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //当前系统为Android 4.4的时候将顶部状态栏融入系统布局
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            UIUtils.setTranslucentStatus(this, true);
        }

        //当前系统API 20及以上的时候将顶部状态栏融入系统布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The two version checks do not overlap: API 19 takes only the first branch, and API
            // 20 and above take only this one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // A transparent status bar together with the fullscreen layout flag lets the layout
            // show through behind the bar.
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().setNavigationBarColor(Color.parseColor("#63c5f7"));
        }

        //设置布局文件
        setContentView(R.layout.activity_vote_guide_page);

        //绑定控件
        initViews();
    }

    //绑定控件方法
    private void initViews() {

        //之后不再展示该引导页
        PreferenceUtil.save(this, "is_show_home_orgization_guide_page",false);
        // The false flag above is saved whenever this screen is created, before the button is
        // tapped, so leaving with back still records it.
        enterHomeButton = (TextView)findViewById(R.id.enter_home_page);
        enterHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoteGuidePageActivity.this,HomeActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so pressing back in
                // HomeActivity does not return here.
                finish();
            }
        });
    }
}
