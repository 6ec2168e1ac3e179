/*
 * Keeps the signed-in user in one static User object and mirrors its fields to shared preferences
 * through PreferenceUtil, one key per field. saveUser writes the keys and then calls updateUser,
 * which rebuilds the static object from those keys. getUser loads the object lazily on first use,
 * and clearUserInfo drops both the object and the keys. The simple getters read only the static
 * field and ignore their Context, so they give defaults until getUser, saveUser or updateUser has
 * filled it. The remaining methods bind or unbind the user id and topics with the MiPush client,
 * and adjust follow counts in memory.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.User;

import java.util.List;

/**
 * 用户信息存储
 */
public class UserUtil {

    /**
     * Shared cache of the current user; null means no user is loaded or none is signed in. It is
     * written by getUser, updateUser, clearUserInfo and logout.
     */
    private static User user;

    /**
     * 是否保持登录
     */
    public static boolean isLogin(Context context) {
        // Reads only the cached field, so it stays false after a restart until getUser or
        // updateUser has loaded the stored user. A loaded user whose uid is 0 or below also counts
        // as logged out.
        return user != null && user.getUid() > 0;
    }

    /**
     * 是否已经成为学姐
     */
    public static boolean isSenior(Context context) {
        // True only when the cached flag equals exactly 1; any other value, or no cached user,
        // counts as not senior.
        return user != null && user.getIs_senior() == 1;
    }

    /**
     * 获取用户状态，未登录时为0
     */
    public static int getUserStatus(Context context) {
        return user == null ? 0 : user.getStatus();
    }

    /**
     * 缓存用户信息
     */

    public static void saveUser(Context context, User user) {
        // Every field goes into one editor, so the whole profile is written by the single commit
        // below. The access token is not written here, so updateUser reads whatever another caller
        // stored under user_access_token.
        SharedPreferences.Editor editor = PreferenceUtil.getEditor(context);

        PreferenceUtil.save(editor, "user_uid", user.getUid());
        PreferenceUtil.save(editor, "user_name", user.getUser_name());
        PreferenceUtil.save(editor, "user_gender", user.getGender());
        // The name is kept a second time under its own key, and clearUserInfo does not remove that
        // key, so it outlives clearUserInfo.
        PreferenceUtil.save(editor, "remember_user_name", user.getUser_name());//保存为了登录
        PreferenceUtil.save(editor, "user_signature", user.getSignature());
        PreferenceUtil.save(editor, "user_avatar", user.getAvatar_file());
        PreferenceUtil.save(editor, "user_cover", user.getCover());
        PreferenceUtil.save(editor, "user_status", user.getStatus());
        PreferenceUtil.save(editor, "user_education", user.getEducation());
        PreferenceUtil.save(editor, "user_collage", user.getCollege());
        PreferenceUtil.save(editor, "user_major", user.getMajor());
        PreferenceUtil.save(editor, "user_gradle_level", user.getGrade());
        PreferenceUtil.save(editor, "user_subject", user.getSubject());
        PreferenceUtil.save(editor, "user_answer_count", user.getAnswer_count());
        PreferenceUtil.save(editor, "user_integral", user.getIntegral());
        PreferenceUtil.save(editor, "user_province", user.getProvince());
        PreferenceUtil.save(editor, "user_status_message", user.getStatus_msg());
        PreferenceUtil.save(editor, "user_question_count", user.getQuestion_count());
        PreferenceUtil.save(editor, "user_agree_count", user.getAgree_count());
        PreferenceUtil.save(editor, "user_best_answer_count", user.getBest_answer_count());
        PreferenceUtil.save(editor, "user_question_focus_count", user.getQuestion_focus_count());
        PreferenceUtil.save(editor, "user_level", user.getUser_level());
        PreferenceUtil.save(editor, "user_level_two", user.getUser_level_two());
        PreferenceUtil.save(editor, "user_like_count", user.getLike_count());
        PreferenceUtil.save(editor, "user_has_mobile", user.getHas_mobile());
        PreferenceUtil.save(editor, "user_invited_question_count", user.getInvited_question_count());
        PreferenceUtil.save(editor, "user_has_not_avatar_file", user.getHas_not_avatar_file());
        PreferenceUtil.save(editor, "has_no_avatar", user.getHas_no_avatar());
        PreferenceUtil.save(editor, "friend_count", user.getFriend_count());
        PreferenceUtil.save(editor, "focus_count", user.getFocus_count());
        PreferenceUtil.save(editor, "fans_count", user.getFans_count());
        PreferenceUtil.save(editor, "has_approval_apply_senior", user.getHas_approval_apply_senior());
        PreferenceUtil.save(editor, "user_is_senior", user.getIs_senior());
        PreferenceUtil.save(editor, "user_astro_name", user.getAstro_name());
        try {
            // Tags are stored as a JSON array string. A null or empty list writes nothing, so any
            // earlier user_tags value stays in place. A serialization error is only printed, so
            // the other fields still get committed.
            if (user.getTags() != null && user.getTags().size() > 0) {
                PreferenceUtil.save(editor, "user_tags", new GsonBuilder().create().toJsonTree(user.getTags()).getAsJsonArray().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // commit writes synchronously, so the stored keys are in place before updateUser rebuilds
        // the cached object from them.
        editor.commit();

        // The argument itself is not cached. updateUser copies the stored values into the existing
        // cached object, so references already handed out see the update.
        updateUser(context);
    }

    /**
     * 获取缓存用户信息
     */
    public static User getUser(Context context) {
        // Fast path without locking: an existing user is returned as is, and a null context
        // returns the field unchanged, possibly null.
        if (user != null || context == null) {
            return user;
        }
        synchronized (UserUtil.class) {
            // Checked again under the lock so that two threads do not both load. updateUser
            // replaces the new empty User with null when no uid is stored, so with stored uid 0
            // this returns null; with stored uid 42 it returns a User filled from preferences.
            if (user == null) {
                user = new User();
                updateUser(context);
            }
            return user;
        }
    }

    public static void clearUserInfo(Context context) {
        // The cache is dropped first so that the getters report logged out at once. apply then
        // removes the keys asynchronously, including the access token, which saveUser never
        // writes, and the tags, which it writes only when the list is non-empty.
        user = null;
        SharedPreferences.Editor editor = PreferenceUtil.getEditor(context);
        PreferenceUtil.remove(editor, "user_uid");
        PreferenceUtil.remove(editor, "user_access_token");
        PreferenceUtil.remove(editor, "user_name");
        PreferenceUtil.remove(editor, "user_signature");
        PreferenceUtil.remove(editor, "user_avatar");
        PreferenceUtil.remove(editor, "user_cover");
        PreferenceUtil.remove(editor, "user_status");
        PreferenceUtil.remove(editor, "user_education");
        PreferenceUtil.remove(editor, "user_collage");
        PreferenceUtil.remove(editor, "user_gender");
        PreferenceUtil.remove(editor, "user_major");
        PreferenceUtil.remove(editor, "user_gradle_level");
        PreferenceUtil.remove(editor, "user_subject");
        PreferenceUtil.remove(editor, "user_answer_count");
        PreferenceUtil.remove(editor, "user_integral");
        PreferenceUtil.remove(editor, "user_province");
        PreferenceUtil.remove(editor, "user_status_message");
        PreferenceUtil.remove(editor, "user_question_count");
        PreferenceUtil.remove(editor, "user_agree_count");
        PreferenceUtil.remove(editor, "user_best_answer_count");
        PreferenceUtil.remove(editor, "user_question_focus_count");
        PreferenceUtil.remove(editor, "user_level");
        PreferenceUtil.remove(editor, "user_level_two");
        PreferenceUtil.remove(editor, "user_like_count");
        PreferenceUtil.remove(editor, "user_has_mobile");
        PreferenceUtil.remove(editor, "user_invited_question_count");
        PreferenceUtil.remove(editor, "user_has_not_avatar_file");
        PreferenceUtil.remove(editor, "has_no_avatar");
        PreferenceUtil.remove(editor, "friend_count");
        PreferenceUtil.remove(editor, "focus_count");
        PreferenceUtil.remove(editor, "fans_count");
        PreferenceUtil.remove(editor, "has_approval_apply_senior");
        PreferenceUtil.remove(editor, "user_is_senior");
        PreferenceUtil.remove(editor, "user_astro_name");
        PreferenceUtil.remove(editor, "user_tags");
        editor.apply();
    }

    public static int getUid(Context context) {
        return user == null ? 0 : user.getUid();
    }

    /**
     * Gives an empty string when nobody is cached; otherwise it gives the User's token, which
     * updateUser defaults to empty when none is stored.
     */
    public static String getAccessToken(Context context) {
        return user == null ? "" : user.getAccess_token();
    }

    public static int getIntegral(Context context) {
        return user == null ? 0 : user.getIntegral();
    }

    public static String getUserName(Context context) {
        return user == null ? "" : user.getUser_name();
    }

    public static String getUserAvatar(Context context) {
        return user == null ? "" : user.getAvatar_file();
    }

    public static int getHasNotAvatar(Context context) {
        return user == null ? 0 : user.getHas_not_avatar_file();
    }

    /**
     * 设置用户账号，用于推送通知等
     */
    public static void setXiaoMiPushAccount(Context context, int uid, boolean isSenior) {
        // Binding is skipped when there is no uid or no stored access token. The uid is sent as a
        // decimal string alias, e.g. 42 becomes "42".
        if (uid == 0 || TextUtils.isEmpty(PreferenceUtil.load(context, "user_access_token", ""))) {
            return;
        }
        MiPushClient.setUserAccount(context, "" + uid, null); //设置用户账号
        // The user joins one of two topics depending on isSenior; unsubscribeAllTopic is the way
        // to leave them.
        if (isSenior) {
            MiPushClient.subscribe(context, "\u5b66\u59d0", null);//小米推送分组
        } else {
            MiPushClient.subscribe(context, "\u5b66\u751f", null);//小米推送分组
        }
    }

    /**
     * 取消绑定用户账号
     */
    public static void unsetUserAccount(Context context, int uid) {
        // A uid of 0 means there is no alias to remove, so nothing is sent to the push client.
        if (uid == 0) {
            return;
        }
        MiPushClient.unsetUserAccount(context, "" + uid, null);//退出登陆取消别名
    }

    /**
     * 订阅未登录用户的小米推送分组
     */
    public static void subscribeUnloginUser(Context context) {
        MiPushClient.subscribe(context, "\u672a\u767b\u5f55", null);
    }

    /**
     * 用户登出解除所有小米推送订阅分组
     */
    public static void unsubscribeAllTopic(Context context) {
        // Unsubscribes from every topic the push client reports for this app. That covers both the
        // role topics from setXiaoMiPushAccount and the topic from subscribeUnloginUser.
        for (String topic : MiPushClient.getAllTopic(context)) {
            MiPushClient.unsubscribe(context, topic, null);
        }
    }

    /**
     * 登出
     */
    public static void logout() {
        // Clears only the in-memory cache; the stored keys remain. The next getUser with a Context
        // therefore loads the same user again, and clearUserInfo is what removes the stored
        // profile.
        user = null;
    }


    /**
     * 更新并返回当前用户信息
     */
    public static User updateUser(Context context) {
        try {
            // A stored uid of 0, or a missing key, means nobody is signed in, and the cache is set
            // to null.
            int uid = PreferenceUtil.load(context, "user_uid", 0);
            if (uid == 0) {
                user = null;
            } else {
                // The existing object is reused rather than replaced, so callers holding it see
                // the refreshed fields.
                if (user == null) {
                    user = new User();
                }
                user.setUid(uid);
                user.setAccess_token(PreferenceUtil.load(context, "user_access_token", ""));
                user.setUser_name(PreferenceUtil.load(context, "user_name", ""));
                user.setSignature(PreferenceUtil.load(context, "user_signature", ""));
                user.setAvatar_file(PreferenceUtil.load(context, "user_avatar", ""));
                user.setCover(PreferenceUtil.load(context, "user_cover", ""));
                user.setStatus(PreferenceUtil.load(context, "user_status", 0));
                user.setEducation(PreferenceUtil.load(context, "user_education", ""));
                user.setCollege(PreferenceUtil.load(context, "user_collage", ""));
                user.setGender(PreferenceUtil.load(context, "user_gender", 0));
                user.setMajor(PreferenceUtil.load(context, "user_major", ""));
                user.setGrade(PreferenceUtil.load(context, "user_gradle_level", ""));
                user.setSubject(PreferenceUtil.load(context, "user_subject", ""));
                user.setAnswer_count(PreferenceUtil.load(context, "user_answer_count", 0));
                user.setIntegral(PreferenceUtil.load(context, "user_integral", 0));
                user.setProvince(PreferenceUtil.load(context, "user_province", ""));
                user.setStatus_msg(PreferenceUtil.load(context, "user_status_message", ""));
                user.setQuestion_count(PreferenceUtil.load(context, "user_question_count", 0));
                user.setAgree_count(PreferenceUtil.load(context, "user_agree_count", 0));
                user.setBest_answer_count(PreferenceUtil.load(context, "user_best_answer_count", 0));
                user.setQuestion_focus_count(PreferenceUtil.load(context, "user_question_focus_count", 0));
                user.setUser_level(PreferenceUtil.load(context, "user_level", 0));
                user.setUser_level_two(PreferenceUtil.load(context, "user_level_two", 0));
                user.setLike_count(PreferenceUtil.load(context, "user_like_count", 0));
                user.setHas_mobile(PreferenceUtil.load(context, "user_has_mobile", 0));
                // This derives the flag from user_status (0 gives 0, anything else gives 1). The
                // assignment from user_is_senior further down overwrites it, so that stored key
                // decides the result.
                user.setIs_senior(PreferenceUtil.load(context, "user_status", 0) == 0 ? 0 : 1);
                user.setInvited_question_count(PreferenceUtil.load(context, "user_invited_question_count", 0));
                user.setHas_not_avatar_file(PreferenceUtil.load(context, "user_has_not_avatar_file", 0));
                user.setHas_no_avatar(PreferenceUtil.load(context, "has_no_avatar", 0));
                user.setFriend_count(PreferenceUtil.load(context, "friend_count", 0));
                user.setFocus_count(PreferenceUtil.load(context, "focus_count", 0));
                user.setFans_count(PreferenceUtil.load(context, "fans_count", 0));
                user.setHas_approval_apply_senior(PreferenceUtil.load(context, "has_approval_apply_senior", 0));
                user.setIs_senior(PreferenceUtil.load(context, "user_is_senior", 0));
                user.setAstro_name(PreferenceUtil.load(context, "user_astro_name", ""));
                try {
                    // Tags are parsed back from the JSON array written by saveUser. An empty
                    // string or a parse error leaves the object's previous tags untouched.
                    String tags = PreferenceUtil.load(context, "user_tags", "");
                    if (!TextUtils.isEmpty(tags)) {
                        List<Tag> tagList = new GsonBuilder().create().fromJson(tags, new TypeToken<List<Tag>>() {
                        }.getType());
                        user.setTags(tagList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. The return in finally hands back whatever the
            // cache holds at that point, possibly only partly filled.
            LogUtil.d(e.getMessage());
            e.printStackTrace();
        } finally {
            return user;
        }
    }


    /**
     * 更新好友以及关注的数目
     */
    public static void updateFriendCount(Context context, int friendCount) {
        // Adds the same delta to both the friend and focus counts, in memory only; e.g. friends 10
        // and focus 20 with friendCount -1 become 9 and 19. Nothing is written to preferences, and
        // the call does nothing when no user is cached.
        if (user != null) {
            user.setFriend_count(user.getFriend_count() + friendCount);
            user.setFocus_count(user.getFocus_count() + friendCount);
        }
    }

    /**
     * 更新关注者数目
     */
    public static void updateFocusCount(Context context, int friendCount) {
        // Unlike updateFriendCount, this sets an absolute value. Going through getUser may first
        // load the user from preferences, and the change stays in memory.
        if (UserUtil.getUser(context) != null) {
            UserUtil.getUser(context).setFocus_count(friendCount);
        }
    }

    /**
     * 更新被关注者数目
     */
    public static void updateFansCount(Context context, int fansCount) {
        // Sets the fans total outright, in memory only, loading the user from preferences first if
        // it is not cached.
        if (UserUtil.getUser(context) != null) {
            UserUtil.getUser(context).setFans_count(fansCount);
        }
    }

}
