// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
// Profiles are kept in memory by TIMManager; the logged-in user can set its own nickname and face url.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        TIMUserProfile self = self(callBack);
        if (self != null) {
            self.nickName = nickName;
            callBack.onSuccess();
        }
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        TIMUserProfile self = self(callBack);
        if (self != null) {
            self.faceUrl = faceUrl;
            callBack.onSuccess();
        }
    }

    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (String user : users) {
            list.add(TIMManager.getInstance().profile(user));
        }
        callBack.onSuccess(list);
    }

    private static TIMUserProfile self(TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            callBack.onError(TIMManager.ERR_SESSION, "not logged in");
            return null;
        }
        return TIMManager.getInstance().profile(user);
    }
}
