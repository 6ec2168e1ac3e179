package com.brasavia.xuejiebang.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
    }
}
