// Stand-in for Umeng social's (4.x) service handle (the Umeng share/login SDK is not served by any registry).
// The app only keeps a reference to it.
package com.umeng.socialize.controller;

public class UMSocialService {
}
