// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
// In-process service: logs a user in, keeps conversations and user profiles, and hands sent messages to listeners.
package com.tencent;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Tencent IM, whose login checks the userSig with its servers and answers asynchronously,
 * login here only requires a non-empty identifier and userSig and calls back at once; messages
 * reach only listeners in this process.
 */
public class TIMManager {
    static final int ERR_SESSION = 6004;
    static final int ERR_USER_SIG = 70001;
    private static final TIMManager INSTANCE = new TIMManager();
    private String loginUser = "";
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callBack) {
        if (user == null || TextUtils.isEmpty(user.getIdentifier()) || TextUtils.isEmpty(userSig)) {
            callBack.onError(ERR_USER_SIG, "identifier or userSig missing");
            return;
        }
        loginUser = user.getIdentifier();
        profile(loginUser);
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized TIMUserProfile profile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    void dispatch(List<TIMMessage> messages) {
        for (TIMMessageListener listener : listeners) {
            if (listener.onNewMessages(messages)) {
                return;
            }
        }
    }
}
