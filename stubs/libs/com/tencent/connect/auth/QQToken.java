// Stand-in for Tencent QQ Connect's token (the QQ Connect SDK is not served by any registry).
// The app only passes it from Tencent.getQQToken() to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
}
