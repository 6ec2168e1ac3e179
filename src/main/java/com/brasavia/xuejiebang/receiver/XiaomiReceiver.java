/*
 * Receives push SDK callbacks and keeps the latest message content, topic, alias, user account,
 * registration id and accepted time window in instance fields. The only value written to
 * preferences is the registration id from a successful register command in onCommandResult, saved
 * under the key "regid". Every other value lives only in this receiver object. The three message
 * callbacks share one rule for which target field to fill, and both command callbacks read up to
 * two command arguments.
 */
package com.brasavia.xuejiebang.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import java.util.List;

/**
 * @classDescription 小米推送消息广播接收器
 */
public class XiaomiReceiver extends PushMessageReceiver {

    /**
     * Registration id; only the onCommandResult path also writes it to preferences.
     */
    private String mRegId;
    private String mMessage;
    private String mAlias;
    private String mTopic;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mReason;
    private long mResultCode = -1;// 结果码

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Stores the payload, then only the first non-empty value among topic, alias and user
        // account, in that order. For example, a message with both a topic and an alias updates
        // mTopic only, and one with neither leaves all three fields unchanged.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Runs when the user taps a notification, using the same field rule as pass-through
        // messages.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Runs when a notification is delivered, using the same field rule as the other message
        // callbacks.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or short, and any missing position becomes null; a
        // one-argument result, for example, sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success; any other code leaves the fields and
            // preferences unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Saving the id lets other code read it after this receiver object is gone.
                PreferenceUtil.save(context, "regid", mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Stores the alias named in the command, so after a successful unset mAlias holds
                // the alias just removed, not null.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // This command carries two arguments, the window's start at position 0 and its end
                // at position 1.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is handled here, and unlike onCommandResult this path does not
        // save the id to preferences.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
