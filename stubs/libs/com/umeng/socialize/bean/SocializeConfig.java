// Stand-in for Umeng social's (4.x) configuration (the Umeng share/login SDK is not served by any registry).
// No single-sign-on handler is ever registered, since no platform can be signed in to.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SocializeConfig CONFIG = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
