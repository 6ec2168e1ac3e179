/*
 * Keeps a process-wide static list of the users chosen for a question invitation, capped at
 * MAX_INVITE by addUser. addUser, remove and isContain all find users through indexOf, which
 * compares getUid() results. getUids joins the chosen uids for a request.
 */
package com.brasavia.xuejiebang.utils;

import android.os.Parcelable;

import com.brasavia.xuejiebang.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答时已选中的用户, 一个问题最多邀请 MAX_INVITE 人
 */
public class InviteUserUtitl {
    public static final int MAX_INVITE = 5;
    private static final ArrayList<User> users = new ArrayList<>();

    /**
     * Replaces the list wholesale, without the cap or the duplicate check. Each element must be a
     * User, or the cast throws ClassCastException.
     */
    public static void setUsers(ArrayList<Parcelable> list) {
        users.clear();
        if (list != null) {
            for (Parcelable p : list) {
                users.add((User) p);
            }
        }
    }

    public static List<User> getUsers() {
        // Returns the live static list, so changes made by callers change the shared selection.
        return users;
    }

    public static int canInviteNumber() {
        // Clamped at 0, since setUsers can load more than MAX_INVITE.
        return Math.max(0, MAX_INVITE - users.size());
    }

    public static boolean isContain(User user) {
        return indexOf(user) >= 0;
    }

    public static void addUser(User user) {
        // Duplicates and additions past the cap are ignored silently.
        if (!isContain(user) && canInviteNumber() > 0) {
            users.add(user);
        }
    }

    public static void remove(User user) {
        int index = indexOf(user);
        if (index >= 0) {
            users.remove(index);
        }
    }

    public static void ClearUsers() {
        users.clear();
    }

    /**
     * 被邀请用户的 uid, 以逗号分隔
     */
    public static String getUids() {
        // Example: uids 3 and 8 give "3,8"; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (User user : users) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(user.getUid());
        }
        return sb.toString();
    }

    private static int indexOf(User user) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUid() == user.getUid()) {
                return i;
            }
        }
        return -1;
    }
}
