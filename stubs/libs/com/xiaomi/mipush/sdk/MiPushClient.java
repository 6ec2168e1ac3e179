// Stand-in for Xiaomi push's client (the MiPush SDK is not served by any registry).
// Registration hands out a registration id; account and topic calls are kept in memory. Each command's result is
// broadcast to the app's PushMessageReceiver (declared in the manifest for RECEIVE_MESSAGE), as MiPush does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike MiPush, which gets its registration id from Xiaomi's servers, registration here makes a
 * random 32-hex-digit id once per process and reuses it; accounts and topics are only kept in
 * memory, and every result, success code 0, is broadcast straight back to this app.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    private static final long ERROR_INVALID = 70000001L;

    private static String regId;
    private static final Set<String> accounts = new LinkedHashSet<>();
    private static final Set<String> topics = new LinkedHashSet<>();

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            deliver(context, COMMAND_REGISTER, ERROR_INVALID, appId);
            return;
        }
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        deliver(context, COMMAND_REGISTER, 0L, regId);
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized void setUserAccount(Context context, String account, String category) {
        accounts.add(account);
        deliver(context, COMMAND_SET_ACCOUNT, 0L, account);
    }

    public static synchronized void unsetUserAccount(Context context, String account, String category) {
        accounts.remove(account);
        deliver(context, COMMAND_UNSET_ACCOUNT, 0L, account);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(accounts);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        topics.add(topic);
        deliver(context, COMMAND_SUBSCRIBE_TOPIC, 0L, topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
        deliver(context, COMMAND_UNSUBSCRIBE_TOPIC, 0L, topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }

    public static void clearNotification(Context context) {
    }

    private static void deliver(Context context, String command, long resultCode, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(command, new ArrayList<>(Arrays.asList(argument)), resultCode));
        context.sendBroadcast(intent);
    }
}
