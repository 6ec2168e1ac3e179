// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
// A conversation keeps every message sent in it for the life of the process.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends as the logged-in user (a group member for a group) and hands the message to the message listeners. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty() || type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, user)) {
            callBack.onError(TIMManager.ERR_SESSION, "not logged in or not a member of " + peer);
            return;
        }
        msg.sender = TIMManager.getInstance().profile(user);
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
        for (TIMElem elem : msg.elements()) {
            int code = elem.upload();
            if (code != 0) {
                msg.status = TIMMessageStatus.SendFail;
                callBack.onError(code, "cannot send " + elem.getType() + " element");
                return;
            }
        }
        msg.status = TIMMessageStatus.SendSucc;
        callBack.onSuccess(msg);
        TIMManager.getInstance().dispatch(Collections.singletonList(msg));
    }

    /** Up to count messages sent before lastMsg (all when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callBack.onError(TIMManager.ERR_SESSION, "not logged in");
            return;
        }
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(messages.get(i));
        }
        callBack.onSuccess(page);
    }
}
