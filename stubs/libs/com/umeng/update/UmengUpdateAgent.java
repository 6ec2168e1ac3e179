// Stand-in for Umeng's self-update agent (the Umeng update SDK is not served by any registry).
// The update check asks Umeng's servers for a newer build; here no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
