/*
 * Shows a full-screen page with a transparent title bar and an ask button. When a logged-in user
 * taps the button and the stored "user_has_mobile" flag is 0, a phone-binding dialog opens;
 * otherwise the question editor starts. Taps from a user who is not logged in do nothing.
 */
package com.brasavia.xuejiebang.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.ui.fragment.questions.BindPhoneDialogFragment;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class AnonymousActivity extends FullScreenActivity {


    @Bind(R.id.ask_btn)
    TextView askBtn;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.title_bar_padding_view)
    View titleBarPaddingView;
    private Resources resources;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anonymous);
        // Binding has to happen after setContentView, since it looks the annotated views up in
        // that layout.
        ButterKnife.bind(this);
        resources = getResources();
        initViews();

    }

    private void initViews() {

        // From KitKat on, the spacer takes the status bar's height, so the title bar starts below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBarPaddingView.getLayoutParams().height = UIUtils.getStatusBarHeight(this);
            titleBarPaddingView.requestLayout();
        }

        titleBar.configureWithTint("", R.drawable.ic_action_back, -1, getString(R.string.back), "", false, false);
        titleBar.setTitleBarBackgroundColorRes(R.color.transparent);
        titleBar.setTitleBarDividerColorRes(R.color.transparent);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (UserUtil.isLogin(AnonymousActivity.this)) {
                    // A stored value of 0, which is also the default when nothing is saved, sends
                    // the user to the phone-binding dialog instead of the question editor.
                    if (PreferenceUtil.load(AnonymousActivity.this, "user_has_mobile", 0) == 0) {
                        // The tag lookup keeps repeated taps from stacking a second dialog while
                        // one is already shown.
                        if (getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment") == null) {
                            BindPhoneDialogFragment fragment = BindPhoneDialogFragment.newInstance();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            // Both branches show the fragment under the same tag the lookup above
                            // checks; the DialogFragment branch routes through VdsAgent.
                            if (!(fragment instanceof DialogFragment)) {
                                fragment.show(fragmentManager, "bindPhoneDialogFragment");
                            } else {
                                VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "bindPhoneDialogFragment");
                            }
                        }
                    } else {
                        QuestionEditActivity.startWithType(AnonymousActivity.this, 0, true);
                    }
                }
            }
        });
    }
}
