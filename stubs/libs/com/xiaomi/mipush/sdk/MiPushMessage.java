// Stand-in for Xiaomi push's message (the MiPush SDK is not served by any registry).
// MiPush puts it, serialized, on the intent of an activity opened from a notification ("key_message");
// nothing pushes here, so only its extras (filled through getExtra()) ever carry data.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String content;
    private String alias;
    private String userAccount;
    private String topic;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTopic() {
        return topic;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
