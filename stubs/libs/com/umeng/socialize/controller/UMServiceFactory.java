// Stand-in for Umeng social's (4.x) service factory (the Umeng share/login SDK is not served by any registry).
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
