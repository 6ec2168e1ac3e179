// Stand-in for Umeng social's WeChat callback activity (the Umeng share/login SDK is not served by any registry).
// WeChat never calls back here, so the activity just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
