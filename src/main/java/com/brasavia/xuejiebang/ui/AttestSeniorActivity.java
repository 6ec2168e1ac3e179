/*
 * Full-screen prompt with two actions. The close icon just finishes the activity. The next button
 * opens the senior application screen through ApplySisterFirstActivity.start2 and then finishes,
 * so going back doesn't return to this prompt.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;

public class AttestSeniorActivity extends FullScreenActivity {


    @Bind(R.id.now_next_btn)
    TextView nowNextBtn;
    @Bind(R.id.canel_btn)
    ImageView cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view_register_card_senior must contain now_next_btn and canel_btn, or ButterKnife.bind
        // throws.
        setContentView(R.layout.view_register_card_senior);
        ButterKnife.bind(this);
        initData();
        // The listeners are attached after binding, since both buttons are bound fields.
        initListeners();
    }

    private void initData() {
    }

    private void initListeners() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        nowNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The next screen is started before this one finishes.
                ApplySisterFirstActivity.start2(AttestSeniorActivity.this);
                finish();
            }
        });
    }



    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
