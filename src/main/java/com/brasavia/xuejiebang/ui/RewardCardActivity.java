/*
 * Shows the next task reward card as soon as the activity is created. It finishes the activity
 * when an IntEvent with code 1013 is delivered on the main thread and ignores every other code.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;

import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.widgets.TaskCardDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardCardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TaskCardDialogFragment.showNextCard(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getCode()) {
            case 1013:
                finish();
                break;
            default:
                break;
        }
    }
}
