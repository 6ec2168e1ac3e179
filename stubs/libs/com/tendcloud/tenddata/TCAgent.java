// Stand-in for TalkingData's TCAgent (the TalkingData analytics SDK is not served by any registry).
// Page and session tracking only report to TalkingData's servers, so nothing is recorded.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
