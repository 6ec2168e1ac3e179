/*
 * Shows a rule page. onCreate logs an analytics event, sets the layout and builds a title bar, and
 * a RuleTitleBarListener that receives this activity handles the title bar's clicks.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import unnamed.RuleTitleBarListener;

public class BestLikeRuleActivity extends BaseActivity {

    private TitleBar titleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is logged on every creation, before any view exists.
        AnalyticsUtil.onEvent(this, "best_senior_rule");
        setContentView(R.layout.activity_best_like_rule);
        initTitleBar();
    }

    private void initTitleBar(){
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo(getString(R.string.best_senior_rule), R.drawable.back_arrow
                , -1, "", "");
        titleBar.setOnTitleBarClickListener(new RuleTitleBarListener(BestLikeRuleActivity.this));
    }

}
