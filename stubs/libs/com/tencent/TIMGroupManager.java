// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
// Group membership is kept in memory; sending to a group needs the sender to have joined it.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins at once and creates unknown groups, unlike the SDK, where missing groups fail and
     * approval may apply.
     */
    public synchronized void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            callBack.onError(TIMManager.ERR_SESSION, "not logged in");
            return;
        }
        Set<String> group = members.get(groupId);
        if (group == null) {
            group = new LinkedHashSet<>();
            members.put(groupId, group);
        }
        group.add(user);
        callBack.onSuccess();
    }

    public synchronized void quitGroup(String groupId, TIMCallBack callBack) {
        Set<String> group = members.get(groupId);
        if (group == null || !group.remove(TIMManager.getInstance().getLoginUser())) {
            callBack.onError(TIMManager.ERR_SESSION, "not a member of " + groupId);
            return;
        }
        callBack.onSuccess();
    }

    public synchronized void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        if (members.containsKey(groupId)) {
            for (String user : members.get(groupId)) {
                list.add(new TIMGroupMemberInfo(user));
            }
        }
        callBack.onSuccess(list);
    }

    synchronized boolean isMember(String groupId, String user) {
        return members.containsKey(groupId) && members.get(groupId).contains(user);
    }
}
