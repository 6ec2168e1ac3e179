/*
 * Hosts the login fragment as a standalone page and can carry a group id to open when the page
 * closes. The fragment is added once, with a LoginPageActivity flag and the id of the view meant
 * for error messages. An IntEvent of value 1003 from the event bus closes the page, first
 * launching the group screen when a positive group id was passed. The activity adds itself to
 * ActivityCollector on create, removes itself on destroy, and forwards activity results to
 * UMShareAPI.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.me.LoginMePageFragment;
import com.brasavia.xuejiebang.utils.ActivityCollector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPageActivity extends BaseActivity {

    /**
     * -1 means no group; only values above 0 lead to a group launch.
     */
    private int groupId = -1;

    public static void start(Context context){
        Intent intent = new Intent(context, LoginPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the id under group_id, which setupFragment reads back with -1 as the default.
     */
    public static void startWithGroup(Context context, int groupId) {
        Intent intent = new Intent(context, LoginPageActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        setupFragment();
    }

    private void setupFragment(){
        groupId = getIntent().getIntExtra("group_id", -1);
        // After a recreation the fragment manager restores the existing fragment, so adding one
        // here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content_group) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LoginMePageFragment loginMePageFragment = new LoginMePageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("LoginPageActivity", true);
        bundle.putInt("errorLayoutId",R.id.log_message_view);
        loginMePageFragment.setArguments(bundle);
        transaction.add(R.id.content_group, loginMePageFragment);
        transaction.commit();
    }

    /**
     * Delivered on the main thread, so finish and the group launch can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event){
        switch (event.getValue()){
            // closes the page, opening the requested group first if there is one
            case 1003:
                if(groupId > 0) {
                    GroupActivity.launch(LoginPageActivity.this, groupId, "");
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands each activity result on to UMShareAPI, so share or login flows it started from
        // this page can receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
