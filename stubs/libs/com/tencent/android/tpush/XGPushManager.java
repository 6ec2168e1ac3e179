// Stand-in for Tencent XG push's manager (the XG push SDK is not served by any registry).
// The activity hooks only report usage to XG's servers, so they record nothing.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
