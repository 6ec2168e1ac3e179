// Stand-in for Umeng social's (4.x) single-sign-on handler (the Umeng share/login SDK is not served by any registry).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
