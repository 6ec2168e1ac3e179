// Stands in for the Xuejiebang app's server, which can't be had: the endpoints the app's Retrofit
// interfaces (api/*/*Api.java) call, keyed by "module/action" (the /api/vN/ prefix left out), working on the Store.
package com.brasavia.xuejiebang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class Api {
    private static final int DAY = 24 * 3600;
    private final Store db;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Random random = new Random();
    private int me;
    /** The reply's message: what was done, on the replies whose message the app shows on success; else empty. */
    String message;

    Api(Store db) {
        this.db = db;
        users();
        questions();
        votes();
        timeline();
        groups();
        messages();
        wishes();
        gold();
        rest();
    }

    Object call(String route, Req r) {
        Function<Req, Object> handler = routes.get(route);
        if (handler == null) {
            throw new Fail("未知接口: " + route);
        }
        me = r.uid;
        message = "";
        Object data = handler.apply(r);
        return data == null ? new JsonObject() : data;
    }

    private void on(String route, Function<Req, Object> handler) {
        routes.put(route, handler);
    }

    // ---------------------------------------------------------------- user, settings
    private void users() {
        on("user/verify_mobile", r -> {
            String mobile = r.need("mobile", "手机号");
            boolean taken = !db.rows("user", u -> mobile.equals(str(u, "mobile"))).isEmpty();
            if (r.i("type") == 1 && taken || r.i("type") == 2 && taken && !mobile.equals(str(db.find("user", me), "mobile"))) {
                throw new Fail("该手机号已被使用");
            }
            String code = String.format("%04d", random.nextInt(10000));
            db.sms.put(mobile, code);
            // This stub sends no text message. The code is only printed to standard output and
            // kept in db.sms for checkSms, whereas a real SMS service delivers it to the phone.
            System.out.println("[stub-server] SMS to " + mobile + ": " + code);
            return null;
        });
        on("user/verify_sms", r -> {
            if (!r.s("mobile").isEmpty()) {
                checkSms(r.s("mobile"), r.s("sms_code"));
            }
            inviter(r.s("invite_code"));
            return null;
        });
        on("user/verify_username", r -> {
            if (!db.rows("user", u -> r.need("user_name", "用户名").equals(str(u, "user_name"))).isEmpty()) {
                throw new Fail("用户名已存在");
            }
            return null;
        });
        on("user/register", r -> {
            JsonObject inviter = inviter(r.s("invite_code"));
            if (!r.s("mobile").isEmpty()) {
                checkSms(r.s("mobile"), r.s("sms_code"));
            }
            JsonObject u = newUser(r, r.s("gender"));
            u.addProperty("mobile", r.s("mobile"));
            if (inviter != null) {
                db.coin(inviter, db.rule("invite"), "邀请好友注册", "invite");
                db.add("invite", o("uid", id(inviter, "uid"), "invited_uid", id(u, "uid"), "coin", "" + db.rule("invite")));
            }
            return login(u);
        });
        on("user/login", r -> {
            String name = r.need("user_name", "用户名");
            for (JsonObject u : db.rows("user", u -> name.equals(str(u, "user_name")) || name.equals(str(u, "mobile")))) {
                if (!r.s("password").isEmpty() && str(u, "password").equals(r.s("password"))) {
                    return login(u);
                }
            }
            throw new Fail("用户名或密码错误");
        });
        on("user/check_social_login", r -> {
            List<JsonObject> found = db.rows("user", u -> (r.i("type") + ":" + r.s("open_id")).equals(str(u, "social")));
            return found.isEmpty() ? o("has_first_login", 0) : login(found.get(0));
        });
        on("user/social_login_and_setting", r -> {
            String social = r.i("type") + ":" + r.need("open_id", "open_id");
            List<JsonObject> found = db.rows("user", u -> social.equals(str(u, "social")));
            JsonObject u = found.isEmpty() ? newUser(r, r.s("gender").matches("\\d+") ? r.s("gender") : "0") : found.get(0);
            u.addProperty("social", social);
            if (u.get("avatar_file").getAsString().isEmpty()) {
                u.addProperty("avatar_file", r.s("avatar_file"));
            }
            return login(u);
        });
        on("user/info", r -> {
            if (r.i("uid") == 0 && !r.s("user_name").isEmpty()) {
                List<JsonObject> found = db.rows("user", u -> r.s("user_name").equals(str(u, "user_name")));
                if (found.isEmpty()) {
                    throw new Fail("用户不存在");
                }
                return user(found.get(0));
            }
            return user(r.i("uid") == 0 ? r.me() : db.get("user", r.i("uid")));
        });
        on("user/focus", r -> {
            r.me();
            boolean on = false;
            for (String each : r.s("uid").split(",")) { // RecommandFristUserFragment sends several uids
                int uid = each.trim().matches("\\d+") ? Integer.parseInt(each.trim()) : 0;
                if (uid == me) {
                    throw new Fail("不能关注自己");
                }
                db.get("user", uid);
                on = db.toggle("focus_user", uid, me);
                if (on) {
                    db.notify(uid, me, 101, me, "", "关注了你");
                }
            }
            return o("has_focused", on ? 1 : 0);
        });
        on("user/focus_list", r -> page(r, "users", ids("user", db.relOf("focus_user", r.me().get("uid").getAsInt())), this::user));
        on("user/fans_list", r -> page(r, "users", ids("user", new ArrayList<>(db.rel("focus_user", id(r.me(), "uid")))), this::user));
        on("user/active_list", r -> page(r, "users", byScore(db.rows("user", u -> id(u, "uid") != me), u -> count("answer", "uid", id(u, "uid"))), this::user));
        on("search/user", r -> page(r, "users", db.rows("user", u -> str(u, "user_name").contains(r.s("keyword"))), this::user));
        on("user/list", this::userList);
        on("user/grade_list", r -> o("grades", db.data.get("grades")));
        on("user/school_list", r -> o("schools", filter(db.data.getAsJsonArray("schools"), "grade", r.s("grade"), "school", ""), "is_college", college(r.s("grade"))));
        on("search/school", r -> o("schools", filter(db.data.getAsJsonArray("schools"), "grade", r.s("grade"), "school", r.s("school"))));
        on("user/course_list", r -> o("courses", db.data.get("courses"), "is_college", college(r.s("grade"))));
        on("search/course", r -> o("courses", filter(db.data.getAsJsonArray("courses"), "grade", "", "course", r.s("course"))));
        on("user/apply_senior", r -> {
            JsonObject u = r.me();
            // ApplySisterSecondActivity's checklist, in its order: a phone, an avatar, the student card sent
            boolean[] done = {!str(u, "mobile").isEmpty(), !str(u, "avatar_file").isEmpty(), !str(u, "approval_file").isEmpty()};
            String[] names = {"绑定手机号", "上传头像", "上传学生证"};
            JsonArray conditions = new JsonArray();
            for (int i = 0; i < done.length; i++) {
                conditions.add(o("name", names[i], "has_completed", done[i] ? 1 : 0));
            }
            int status = id(u, "is_senior") == 1 ? 2 : done[2] ? 3 : 1;
            // ApplySisterFirstActivity opens the checklist while a phone or an avatar is missing, else the card upload
            return o("conditions", conditions, "redirect_upload", done[0] && done[1] ? 1 : 0, "status", status,
                    "status_title", new String[]{"条件未达成", "立即申请", "已是学姐", "审核中"}[status]);
        });
        on("user/apply_approval", r -> {
            JsonObject u = r.me();
            if (r.files.isEmpty()) {
                throw new Fail("请上传认证照片");
            }
            u.addProperty("apply_content", r.need("apply_content", "申请理由"));
            u.addProperty("approval_file", r.files.get(0));
            return null;
        });
        on("user/find_senior_list", r -> {
            List<JsonObject> seniors = db.rows("user", u -> id(u, "is_senior") == 1);
            Map<String, Map<String, Integer>> provinces = new HashMap<>();
            for (JsonObject u : seniors) {
                provinces.computeIfAbsent(str(u, "province"), k -> new HashMap<>()).merge(str(u, "college"), 1, Integer::sum);
            }
            JsonArray out = new JsonArray();
            provinces.forEach((p, colleges) -> {
                JsonArray cs = new JsonArray();
                colleges.forEach((c, n) -> cs.add(o("college", c, "count_num", n)));
                out.add(o("province", p, "province_spell", str(db.data.getAsJsonObject("province_spells"), p), "colleges", cs));
            });
            return o("active_users", views(seniors, this::user), "province_colleges", out);
        });
        on("user/best_list", r -> {
            List<JsonObject> best = byScore(db.rows("user", u -> true), u -> likes(id(u, "uid")));
            // BestSisterView and BestSisterRecycleAdapter print vote_count: the likes the ranking is ordered by
            Function<JsonObject, JsonObject> ranked = u -> merge(user(u), o("vote_count", likes(id(u, "uid"))));
            JsonArray types = new JsonArray();
            // the app's tabs pick their group by type: 2 yesterday, 3 last week
            types.add(o("type", 2, "list", views(head(best, 3), ranked)));
            types.add(o("type", 3, "list", views(head(best, 3), ranked)));
            return o("users", views(best, ranked), "best_users", types);
        });
        on("setting/add_avatar", r -> upload(r, "avatar_file"));
        on("setting/add_cover", r -> upload(r, "cover"));
        on("setting/update", r -> {
            JsonObject u = r.me();
            String v = r.need("value", "内容");
            String[] keys = {"", "user_name", "signature", "gender", "astro_name", "province", "grade", "college", "major"};
            if (r.i("key") < 1 || r.i("key") >= keys.length) {
                throw new Fail("不支持的设置项");
            }
            if (r.i("key") == 1 && !db.rows("user", x -> v.equals(str(x, "user_name")) && x != u).isEmpty()) {
                throw new Fail("用户名已存在");
            }
            if (r.i("key") == 4) {
                for (JsonElement a : db.data.getAsJsonArray("astros")) {
                    if (v.equals(str(a.getAsJsonObject(), "astro_id"))) {
                        u.addProperty("astro_name", str(a.getAsJsonObject(), "astro_name"));
                    }
                }
            } else {
                u.addProperty(keys[r.i("key")], v);
            }
            return o("tags", u.get("tags"), "has_reset", 0);
        });
        on("setting/list", r -> {
            JsonArray coins = new JsonArray();
            for (Map.Entry<String, JsonElement> e : db.data.getAsJsonObject("coin_rules").entrySet()) {
                coins.add(o("key", e.getKey(), "value", e.getValue().getAsString()));
            }
            return o("coins", coins, "words", db.data.get("words"), "system", db.data.get("system"));
        });
        on("setting/astro_list", r -> o("astros", db.data.get("astros")));
        on("setting/update_password", r -> {
            JsonObject u = r.me();
            if (!str(u, "password").equals(r.s("old_password"))) {
                throw new Fail("原密码错误");
            }
            u.addProperty("password", password(r));
            return null;
        });
        on("setting/bind_mobile", r -> {
            JsonObject u = r.me();
            checkSms(r.need("mobile", "手机号"), r.s("sms_code"));
            if (str(u, "mobile").isEmpty() && !logged(me, "bind_mobile", 0)) {
                db.coin(u, db.rule("bind_mobile"), "绑定手机", "bind_mobile");
            }
            u.addProperty("mobile", r.s("mobile"));
            return null;
        });
        on("setting/forget_password", r -> {
            checkSms(r.need("mobile", "手机号"), r.s("sms_code"));
            List<JsonObject> found = db.rows("user", u -> r.s("mobile").equals(str(u, "mobile")));
            if (found.isEmpty()) {
                throw new Fail("该手机号未注册");
            }
            found.get(0).addProperty("password", password(r));
            return null;
        });
        on("setting/list_no_disturbing", r -> pushes(r.me()));
        on("setting/update_no_disturbing", r -> {
            JsonObject u = r.me();
            for (JsonElement e : db.data.getAsJsonArray("pushes")) {
                String key = str(e.getAsJsonObject(), "key");
                if (r.p.containsKey(key)) {
                    u.getAsJsonObject("pushes").addProperty(key, r.i(key));
                }
            }
            return pushes(u);
        });
        on("setting/add_regid", r -> {
            r.me().addProperty("regid", r.s("regid"));
            return null;
        });
        on("setting/report", r -> db.add("report", o("uid", me, "type", r.i("type"), "post_id", r.i("post_id"), "content", r.s("content"))));
    }

    private JsonObject newUser(Req r, String gender) {
        String name = r.need("user_name", "用户名");
        if (!db.rows("user", u -> name.equals(str(u, "user_name"))).isEmpty()) {
            throw new Fail("用户名已存在");
        }
        if (!r.s("mobile").isEmpty() && !db.rows("user", u -> r.s("mobile").equals(str(u, "mobile"))).isEmpty()) {
            throw new Fail("该手机号已被使用");
        }
        JsonObject u = db.add("user", o("user_name", name, "password", r.p.containsKey("password") ? password(r) : "",
                "gender", gender.isEmpty() ? 0 : Integer.parseInt(gender), "grade", r.s("grade"), "college", r.s("school"),
                "major", r.s("course"), "education", r.s("grade"), "signature", "", "avatar_file", "", "cover", "",
                "province", "", "astro_name", "", "integral", 0, "is_senior", 0, "status", 1, "user_level", 1,
                "has_approval_apply_senior", 0, "mobile", "", "tags", new JsonArray(), "pushes", new JsonObject()));
        u.addProperty("invite_code", Integer.toString(100000 + id(u, "uid") * 7919 % 900000, 36).toUpperCase());
        db.coin(u, db.rule("register"), "注册奖励", "register");
        return u;
    }

    private String password(Req r) {
        if (r.s("password").length() < 6) {
            throw new Fail("密码至少6位");
        }
        return r.s("password");
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        me = id(u, "uid");
        JsonObject v = user(u);
        v.addProperty("access_token", str(u, "access_token"));
        v.addProperty("has_first_login", 1);
        return v;
    }

    private void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(db.sms.get(mobile))) {
            throw new Fail("验证码错误");
        }
    }

    private JsonObject inviter(String code) {
        if (code.isEmpty()) {
            return null;
        }
        List<JsonObject> found = db.rows("user", u -> code.equalsIgnoreCase(str(u, "invite_code")));
        if (found.isEmpty()) {
            throw new Fail("邀请码无效");
        }
        return found.get(0);
    }

    private int college(String grade) {
        for (JsonElement g : db.data.getAsJsonArray("grades")) {
            if (grade.equals(str(g.getAsJsonObject(), "grade"))) {
                return id(g.getAsJsonObject(), "is_college");
            }
        }
        return 1;
    }

    private JsonObject upload(Req r, String field) {
        JsonObject u = r.me();
        if (r.files.isEmpty()) {
            throw new Fail("请选择图片");
        }
        int first = str(u, field).isEmpty() && field.equals("avatar_file") && !logged(me, "profile", 0) ? 1 : 0;
        if (first == 1) {
            db.coin(u, db.rule("profile"), "上传头像", "profile");
        }
        u.addProperty(field, r.files.get(0));
        return o("has_not_upload", 0, "avatar_file", str(u, "avatar_file"), "cover", str(u, "cover"), "is_first_upload", first);
    }

    private JsonObject pushes(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.data.getAsJsonArray("pushes")) {
            JsonObject p = copy(e.getAsJsonObject());
            JsonElement mine = u.getAsJsonObject("pushes").get(str(p, "key"));
            if (mine != null) {
                p.add("status", mine);
            }
            out.add(p);
        }
        return o("pushes", out);
    }

    private Object userList(Req r) {
        List<Integer> ids = new ArrayList<>();
        if (r.i("question_id") > 0 && r.i("is_invited") == 0) { // UserListActivity's 回答用户: who answered the question
            ids.addAll(namedAuthors(db.rows("answer", a -> id(a, "question_id") == r.i("question_id"))));
        } else if (r.i("question_id") > 0) {
            Set<Integer> invited = db.rel("invite_question", r.i("question_id"));
            int asker = id(db.get("question", r.i("question_id")), "uid");
            for (JsonObject u : db.rows("user", u -> id(u, "uid") != asker && id(u, "uid") != me)) {
                if (invited.contains(id(u, "uid"))) {
                    ids.add(id(u, "uid"));
                }
            }
        } else if (r.i("vote_id") > 0) {
            for (JsonObject opt : db.rows("vote_option", x -> id(x, "vote_id") == r.i("vote_id"))) {
                ids.addAll(db.rel("choice", id(opt, "vote_option_id")));
            }
        } else if (r.i("moment_id") > 0) {
            ids.addAll(db.rel("vote_moment", r.i("moment_id")));
        } else if (r.i("group_id") > 0) {
            ids.addAll(db.rel("group", r.i("group_id")));
        } else {
            for (JsonObject u : db.rows("user", u -> str(u, "college").equals(r.s("college")))) {
                ids.add(id(u, "uid"));
            }
        }
        return page(r, "users", ids("user", ids), this::user);
    }

    // ---------------------------------------------------------------- questions, answers, comments
    private void questions() {
        on("question/add", r -> {
            JsonObject u = r.me();
            int reward = Math.abs(r.i("reward")); // QuestionEditActivity sends the bounty as the coin change (-20)
            int anonymous = r.i("anonym") == 1 ? db.rule("new_question_with_anonymous") : 0;
            if (reward + anonymous > id(u, "integral")) {
                throw new Fail("金币不足");
            }
            JsonObject q = db.add("question", o("uid", me, "title", r.need("title", "问题"), "thumbnails", thumbs(r.files),
                    "reward", reward, "is_anonymous", r.i("anonym") == 1 ? 1 : 0, "view_count", 0, "tags", new JsonArray()));
            for (JsonObject t : db.rows("tag", t -> str(q, "title").contains(str(t, "tag_title")))) { // the app sends no topic
                q.getAsJsonArray("tags").add(o("tag_id", id(t, "tag_id"), "tag_title", str(t, "tag_title")));
            }
            if (reward > 0) {
                db.coin(u, -reward, "悬赏提问", "reward");
            }
            if (anonymous > 0) {
                db.coin(u, -anonymous, "匿名提问", "anonymous");
            }
            int coin = db.rule(r.files.isEmpty() ? "new_question" : "new_question_with_attach");
            db.coin(u, coin, "提问", "new_question");
            for (String uid : r.s("invite_uid").split(",")) {
                invite(q, uid);
            }
            return o("coin", coin, "question_id", id(q, "question_id"));
        });
        on("question/update", r -> {
            JsonObject q = mine("question", r.i("question_id"), r);
            q.addProperty("title", r.need("title", "问题"));
            if (r.i("remove_attach") == 1 || !r.files.isEmpty()) {
                q.add("thumbnails", thumbs(r.files));
            }
            return null;
        });
        on("question/remove", r -> {
            mine("question", r.i("question_id"), r);
            db.remove("question", r.i("question_id"));
            for (JsonObject a : db.rows("answer", a -> id(a, "question_id") == r.i("question_id"))) {
                db.remove("answer", id(a, "answer_id"));
            }
            return null;
        });
        on("question/anonymous", r -> {
            JsonObject q = mine("question", r.i("question_id"), r);
            int cost = db.rule("new_question_with_anonymous");
            db.coin(r.me(), -cost, "匿名提问", "anonymous");
            q.addProperty("is_anonymous", 1);
            return o("coin", -cost);
        });
        on("question/focus", r -> o("has_focused", db.toggle("focus_question", id(db.get("question", r.i("question_id")), "question_id"), id(r.me(), "uid")) ? 1 : 0));
        on("topic/focus", r -> o("has_focused", db.toggle("focus_tag", id(db.get("tag", r.i("tag_id")), "tag_id"), id(r.me(), "uid")) ? 1 : 0));
        on("question/view", r -> {
            // question_id -1: a question someone else asked, to answer when checking in (SignInQuestionActivity)
            List<JsonObject> others = db.rows("question", x -> id(x, "uid") != me);
            JsonObject q = r.i("question_id") != -1 || others.isEmpty() ? db.get("question", r.i("question_id"))
                    : others.get(random.nextInt(others.size()));
            q.addProperty("view_count", id(q, "view_count") + 1);
            JsonObject v = question(q);
            List<JsonObject> answers = db.rows("answer", a -> id(a, "question_id") == id(q, "question_id"));
            int sort = r.i("sort"); // SortBottomSheetFragment: 1 newest, 2 most comments, 3 most likes, 4 by people I follow first
            if (sort >= 1 && sort <= 4) {
                answers = byScore(answers, a -> sort == 1 ? id(a, "add_time") : sort == 2 ? comments("answer", id(a, "answer_id")).size()
                        : sort == 3 ? db.rel("vote_answer", id(a, "answer_id")).size() : db.rel("focus_user", id(a, "uid")).contains(me) ? 1 : 0);
            }
            v.add("answers", slice(r, answers, this::answer));
            List<JsonObject> mineAnswer = db.rows("answer", a -> id(a, "question_id") == id(q, "question_id") && id(a, "uid") == me && me > 0);
            v.add("answer", mineAnswer.isEmpty() ? JsonNull.INSTANCE : answer(mineAnswer.get(0)));
            JsonArray tags = q.getAsJsonArray("tags");
            List<JsonObject> related = tags.size() == 0 ? new ArrayList<>()
                    : db.rows("question", x -> x != q && has(x.getAsJsonArray("tags"), id(tags.get(0).getAsJsonObject(), "tag_id")));
            v.add("related_question", related.isEmpty() ? JsonNull.INSTANCE
                    : o("question_id", id(related.get(0), "question_id"), "title", str(related.get(0), "title"), "user", author(related.get(0))));
            return v;
        });
        on("question/list", r -> {
            Set<String> seen = new java.util.HashSet<>();
            for (String s : (r.s("question_ids") + ",").split(",")) {
                seen.add("question" + s);
            }
            for (String s : (r.s("vote_ids") + ",").split(",")) {
                seen.add("vote" + s);
            }
            List<JsonObject[]> items = new ArrayList<>();
            int type = r.i("type");
            for (String kind : new String[]{"question", "vote"}) {
                for (JsonObject x : db.rows(kind, x -> true)) {
                    int xid = id(x, Store.idKey(kind));
                    int answers = kind.equals("question") ? count("answer", "question_id", xid) : 1;
                    boolean keep = !seen.contains(kind + xid)
                            && (r.i("tag_id") == 0 || has(x.getAsJsonArray("tags"), r.i("tag_id")))
                            && (type != 2 || db.rel("focus_question", xid).contains(me) && kind.equals("question")
                            || db.rel("focus_user", id(x, "uid")).contains(me))
                            && (type != 4 || answers == 0) && (type != 5 || kind.equals("question") && id(x, "reward") > 0);
                    if (keep) {
                        items.add(new JsonObject[]{x, o("kind", kind)});
                    }
                }
            }
            items.sort(Comparator.comparingInt((JsonObject[] x) -> type == 3 ? hot(str(x[1], "kind"), x[0]) : id(x[0], "add_time")).reversed());
            return posts(r, items, tag(r.i("tag_id")));
        });
        on("search/question", r -> {
            List<JsonObject[]> items = new ArrayList<>();
            for (String kind : new String[]{"question", "vote", "article"}) {
                for (JsonObject x : db.rows(kind, x -> str(x, "title").contains(r.s("keyword")))) {
                    items.add(new JsonObject[]{x, o("kind", kind)});
                }
            }
            return posts(r, items, null);
        });
        on("search/hot_keyword_list", r -> o("keywords", db.data.get("hot_keywords")));
        on("question/user_list", r -> {
            List<JsonObject> active = byScore(db.rows("user", u -> id(u, "uid") != me), u -> count("answer", "uid", id(u, "uid")));
            List<JsonObject> tags = byScore(db.rows("tag", t -> true), t -> db.rel("focus_tag", id(t, "tag_id")).size());
            return o("search_title", db.data.get("search_title"), "best_users", views(head(active, 5), this::user),
                    "active_users", o("title", "活跃学姐", "subtitle", "", "users", views(head(active, 10), this::user)),
                    "hot_tags", views(head(tags, 10), this::tagView));
        });
        on("question/my_list", r -> posts(r, kinds(db.rows("question", q -> id(q, "uid") == id(r.me(), "uid")), "question"), null));
        on("question/focus_list", r -> posts(r, kinds(ids("question", db.relOf("focus_question", id(r.me(), "uid"))), "question"), null));
        on("answer/my_list", r -> posts(r, kinds(db.rows("answer", a -> id(a, "uid") == id(r.me(), "uid")), "answer"), null));
        on("topic/focus_list", r -> page(r, "tags", ids("tag", db.relOf("focus_tag", id(r.me(), "uid"))), this::tagView));

        on("answer/add", r -> {
            JsonObject u = r.me();
            JsonObject q = db.get("question", r.i("question_id"));
            if (!db.rows("answer", a -> id(a, "question_id") == id(q, "question_id") && id(a, "uid") == me).isEmpty()) {
                throw new Fail("你已经回答过这个问题了");
            }
            boolean voice = "voice".equals(r.s("attach_type")) && !r.files.isEmpty(); // AnswerEditActivity sends a recording with no text
            JsonObject a = db.add("answer", o("question_id", id(q, "question_id"), "uid", me, "content", voice ? r.s("content") : r.need("content", "回答"),
                    "thumbnails", thumbs(r.files), "attach_type", r.s("attach_type"), "voice_length", r.i("voice_length"),
                    "is_anonymous", r.i("anonym"), "need_pay", r.i("need_pay"), "label_id", 0, "answer_type", r.s("attach_type")));
            int coin = db.rule("new_answer") + (count("answer", "question_id", id(q, "question_id")) == 1 ? db.rule("first_answer") : 0);
            db.coin(u, coin, "回答问题", "new_answer");
            db.notify(id(q, "uid"), me, 102, id(a, "answer_id"), str(q, "title"), str(a, "content"));
            return o("coin", coin, "answer_id", id(a, "answer_id"));
        });
        on("answer/update", r -> {
            JsonObject a = mine("answer", r.i("answer_id"), r);
            a.addProperty("content", r.need("content", "回答"));
            if (r.i("remove_attach") == 1 || !r.files.isEmpty()) {
                a.add("thumbnails", thumbs(r.files));
            }
            return null;
        });
        on("answer/remove", r -> {
            mine("answer", r.i("answer_id"), r);
            db.remove("answer", r.i("answer_id"));
            return null;
        });
        on("answer/view", r -> {
            JsonObject a = db.get("answer", r.i("answer_id"));
            JsonObject v = answer(a);
            v.add("comments", slice(r, comments("answer", id(a, "answer_id")), this::comment));
            return v;
        });
        on("answer/vote", r -> {
            JsonObject a = db.get("answer", r.i("answer_id"));
            boolean on = db.toggle("vote_answer", id(a, "answer_id"), id(r.me(), "uid"));
            if (on) {
                db.rel("dislike_answer", id(a, "answer_id")).remove(me);
                db.notify(id(a, "uid"), me, 107, id(a, "answer_id"), str(a, "content"), "赞了你的回答");
            }
            return o("has_voted", on ? 1 : 0, "vote_count", db.rel("vote_answer", id(a, "answer_id")).size());
        });
        on("answer/dislike", r -> {
            JsonObject a = db.get("answer", r.i("answer_id"));
            boolean on = db.toggle("dislike_answer", id(a, "answer_id"), id(r.me(), "uid"));
            if (on) {
                db.rel("vote_answer", id(a, "answer_id")).remove(me);
            }
            return o("has_dislike", on ? 1 : 0);
        });
        on("answer/add_label", r -> {
            JsonObject a = db.get("answer", r.i("answer_id"));
            JsonObject q = mine("question", id(a, "question_id"), r);
            a.addProperty("label_id", r.i("label_id"));
            q.addProperty("has_accept", 1);
            if (id(q, "reward") > 0 && !logged(id(a, "uid"), "reward_answer" + id(q, "question_id"), 0)) {
                db.coin(db.get("user", id(a, "uid")), id(q, "reward"), "悬赏回答被采纳", "reward_answer" + id(q, "question_id"));
            }
            db.notify(id(a, "uid"), me, 109, id(a, "answer_id"), str(q, "title"), "送了你一朵小红花");
            return null;
        });
        on("answer/comment", r -> {
            JsonObject a = db.get("answer", r.i("answer_id"));
            JsonObject c = addComment(r, "answer", id(a, "answer_id"));
            db.notify(id(a, "uid"), me, 105, id(a, "answer_id"), str(a, "content"), str(c, "content"));
            db.notify(r.i("at_uid") == id(a, "uid") ? 0 : r.i("at_uid"), me, 105, id(a, "answer_id"), str(a, "content"), str(c, "content"));
            return comment(c);
        });
        on("answer/remove_comment", r -> removeComment(r, "answer"));
        on("answer/invite", r -> {
            JsonObject q = db.get("question", r.i("question_id"));
            r.me();
            for (String uid : r.need("uid", "用户").split(",")) {
                invite(q, uid);
            }
            return null;
        });
        on("answer/pay_answer", r -> {
            JsonObject u = r.me();
            JsonObject a = db.get("answer", r.i("answer_id"));
            int price = db.rule("answer_price");
            if (id(a, "need_pay") == 1 && !db.rel("pay_answer", id(a, "answer_id")).contains(me) && id(a, "uid") != me) {
                db.coin(u, -price, "付费查看回答", "pay_answer");
                db.coin(db.get("user", id(a, "uid")), price, "回答被付费查看", "paid_answer");
                db.rel("pay_answer", id(a, "answer_id")).add(me);
            }
            return o("price", price, "thumbnails", a.get("thumbnails"));
        });
    }

    private void invite(JsonObject q, String uid) {
        if (uid.trim().matches("\\d+") && db.find("user", Integer.parseInt(uid.trim())) != null) {
            db.rel("invite_question", id(q, "question_id")).add(Integer.parseInt(uid.trim()));
            db.notify(Integer.parseInt(uid.trim()), me, 104, id(q, "question_id"), str(q, "title"), "邀请你回答问题");
        }
    }

    private JsonObject addComment(Req r, String type, int target) {
        r.me();
        return db.add("comment", o("type", type, "target_id", target, "uid", me, "content", r.need("content", "评论"),
                "at_uid", r.i("at_uid")));
    }

    private Object removeComment(Req r, String type) {
        JsonObject c = db.get("comment", r.i("comment_id"));
        JsonObject target = db.find(type, id(c, "target_id"));
        if (!str(c, "type").equals(type) || id(c, "uid") != id(r.me(), "uid") && id(target, "uid") != me) {
            throw new Fail("没有权限");
        }
        db.remove("comment", r.i("comment_id"));
        return null;
    }

    private List<JsonObject> comments(String type, int target) {
        return db.rows("comment", c -> str(c, "type").equals(type) && id(c, "target_id") == target);
    }

    // ---------------------------------------------------------------- votes (polls)
    private void votes() {
        on("vote/add", r -> {
            JsonObject u = r.me();
            String flag = r.s("option_flag");
            String[] options = flag.isEmpty() ? r.s("options").split("\n") : r.s("options").split(java.util.regex.Pattern.quote(flag));
            if (options.length < 2) {
                throw new Fail("至少需要两个选项");
            }
            JsonObject v = db.add("vote", o("uid", me, "title", r.need("content", "投票内容"), "thumbnails", thumbs(r.files),
                    "view_count", 0, "tags", new JsonArray()));
            for (int i = 0; i < options.length; i++) {
                db.add("vote_option", o("vote_id", id(v, "vote_id"), "vote_option_title", options[i], "option_no", "" + (char) ('A' + i)));
            }
            db.coin(u, db.rule("new_vote"), "发起投票", "new_vote");
            return vote(v);
        });
        on("vote/view", r -> {
            JsonObject v = db.get("vote", r.i("vote_id"));
            v.addProperty("view_count", id(v, "view_count") + 1);
            JsonObject out = vote(v);
            out.add("comments", slice(r, comments("vote", id(v, "vote_id")), this::comment));
            return out;
        });
        on("vote/choice", r -> {
            r.me();
            JsonObject opt = db.get("vote_option", r.i("vote_option_id"));
            JsonObject v = db.get("vote", id(opt, "vote_id"));
            if (choice(id(v, "vote_id"), me) != null) {
                throw new Fail("你已经投过票了");
            }
            db.rel("choice", id(opt, "vote_option_id")).add(me);
            db.notify(id(v, "uid"), me, 202, id(v, "vote_id"), str(v, "title"), "参与了你的投票");
            return vote(v);
        });
        on("vote/comment", r -> {
            JsonObject v = db.get("vote", r.i("vote_id"));
            JsonObject c = addComment(r, "vote", id(v, "vote_id"));
            db.notify(id(v, "uid"), me, 201, id(v, "vote_id"), str(v, "title"), str(c, "content"));
            db.notify(r.i("at_uid") == id(v, "uid") ? 0 : r.i("at_uid"), me, 203, id(v, "vote_id"), str(v, "title"), str(c, "content"));
            return comment(c);
        });
        on("vote/remove_comment", r -> removeComment(r, "vote"));
        on("vote/remove", r -> {
            mine("vote", r.i("vote_id"), r);
            db.remove("vote", r.i("vote_id"));
            return null;
        });
        on("vote/my_list", r -> { // MeVoteListFragment: type 1 the polls I created, type 2 those I chose in
            int uid = id(r.me(), "uid");
            if (r.i("type") == 2) {
                return posts(r, kinds(db.rows("vote", v -> choice(id(v, "vote_id"), uid) != null), "vote"), null);
            }
            return posts(r, kinds(db.rows("vote", v -> id(v, "uid") == uid), "vote"), null);
        });
    }

    private JsonObject choice(int voteId, int uid) {
        for (JsonObject opt : db.rows("vote_option", x -> id(x, "vote_id") == voteId)) {
            if (db.rel("choice", id(opt, "vote_option_id")).contains(uid)) {
                return opt;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- timeline
    private void timeline() {
        on("homepage/list", r -> {
            List<Integer> follows = me == 0 ? new ArrayList<>() : db.relOf("focus_user", me);
            follows.add(me);
            boolean all = follows.size() == 1;
            List<JsonObject[]> items = new ArrayList<>();
            for (String kind : new String[]{"question", "answer", "vote", "moment"}) {
                for (JsonObject x : db.rows(kind, x -> all || follows.contains(id(x, "uid")))) {
                    items.add(new JsonObject[]{x, o("kind", kind)});
                }
            }
            JsonObject out = posts(r, items, null);
            JsonObject row = recommendRow();
            if (r.page() == 1 && me != 0 && row.getAsJsonArray("recommend_users").size() > 0) {
                out.getAsJsonArray("posts").add(row);
            }
            return out;
        });
        on("homepage/recommend_user_list", r -> recommendRow());
        on("homepage/recommend_focus_user_list", r -> page(r, "users",
                db.rows("user", u -> id(u, "uid") != me && !db.rel("focus_user", id(u, "uid")).contains(me)), this::user));
        on("homepage/holiday_list", r -> o("holidays", db.data.get("holidays")));
        on("homepage/event", r -> o("holiday", db.data.getAsJsonArray("holidays").get(0), "fortune", fortune()));
        on("user/homepage", r -> {
            int uid = r.i("uid") == 0 ? id(r.me(), "uid") : id(db.get("user", r.i("uid")), "uid");
            switch (r.i("type")) {
                case 1:
                    return posts(r, kinds(db.rows("answer", a -> id(a, "uid") == uid && id(a, "is_anonymous") == 0), "answer"), null);
                case 2: {
                    List<JsonObject[]> items = kinds(db.rows("question", q -> id(q, "uid") == uid && id(q, "is_anonymous") == 0), "question");
                    items.addAll(kinds(db.rows("vote", v -> id(v, "uid") == uid), "vote"));
                    return posts(r, items, null);
                }
                case 3:
                    return posts(r, kinds(db.rows("moment", m -> id(m, "uid") == uid), "moment"), null);
                default:
                    return posts(r, kinds(ids("group", db.relOf("group", uid)), "group"), null);
            }
        });
    }

    /** The timeline's row of people to follow (post_type 8). */
    private JsonObject recommendRow() {
        return o("post_type", 8, "post_id", 0, "recommend_users", views(head(
                db.rows("user", u -> id(u, "uid") != me && !db.rel("focus_user", id(u, "uid")).contains(me)), 10), this::user));
    }

    /** The day's fortune for the user's star sign; astro_id 0 while none is set. */
    private JsonObject fortune() {
        JsonObject f = copy(db.data.getAsJsonObject("fortune"));
        String astro = me == 0 ? "" : str(db.get("user", me), "astro_name");
        f.addProperty("astro_name", astro);
        f.addProperty("astro_id", 0);
        for (JsonElement a : db.data.getAsJsonArray("astros")) {
            if (astro.equals(str(a.getAsJsonObject(), "astro_name"))) {
                f.add("astro_id", a.getAsJsonObject().get("astro_id"));
                List<JsonObject> groups = db.rows("group", g -> astro.equals(str(g, "title")));
                f.addProperty("group_id", groups.isEmpty() ? 0 : id(groups.get(0), "group_id"));
            }
        }
        return f;
    }

    // ---------------------------------------------------------------- groups, moments
    private void groups() {
        on("group/group_list", r -> o("groups", views(byScore(db.rows("group", g -> true), g -> db.rel("group", id(g, "group_id")).size()), this::group),
                "recommend_groups", views(head(notJoined(), 6), this::group), "tags", views(head(db.rows("tag", t -> true), 10), this::tagView)));
        on("group/recommend_group_list", r -> o("recommend_groups", views(recommendGroups(r.page()), this::group))); // GroupListBean.recommend_groups
        on("group/my_group_list", r -> o("groups", views(ids("group", db.relOf("group", id(r.me(), "uid"))), this::group)));
        on("group/list", r -> page(r, "groups", r.i("type") == 2 ? ids("group", db.relOf("group", id(r.me(), "uid"))) : notJoined(), this::group));
        on("search/group", r -> page(r, "groups", db.rows("group", g -> str(g, "title").contains(r.s("keyword"))), this::group));
        on("group/tag_list", r -> o("tags", views(db.rows("tag", t -> str(t, "tag_title").contains(r.s("title"))), this::tagView)));
        on("topic/hot_list", r -> page(r, "tags", byScore(db.rows("tag", t -> true), t -> count("moment", "tag_id", id(t, "tag_id"))), this::tagView));
        on("moment/tag_list", r -> page(r, "tags", db.rows("tag", t -> str(t, "tag_title").contains(r.s("tag_title"))), this::tagView));
        on("group/view", r -> group(groupOf(r)));
        on("group/check_add_group", r -> addGroupTasks(r.me()));
        on("group/add", r -> {
            if (id(addGroupTasks(r.me()), "can_add") == 0) {
                throw new Fail("还不能创建小组");
            }
            String title = r.need("title", "小组名称");
            if (!db.rows("group", g -> title.equals(str(g, "title"))).isEmpty()) {
                throw new Fail("小组名称已存在");
            }
            // GroupCreateActivity.collectTags: the tag titles joined by tag_flag
            JsonArray tags = new JsonArray();
            String flag = r.s("tag_flag");
            for (String tag : flag.isEmpty() ? new String[]{r.s("tags")} : r.s("tags").split(java.util.regex.Pattern.quote(flag))) {
                if (!tag.trim().isEmpty()) {
                    JsonObject t = tagNamed(tag.trim());
                    tags.add(o("tag_id", id(t, "tag_id"), "tag_title", str(t, "tag_title")));
                }
            }
            JsonObject g = db.add("group", o("title", title, "notice", r.s("notice"), "uid", me, "is_official", 0,
                    "thumbnails", thumbs(r.files), "tags", tags, "group_color", "", "palette_color", 0));
            db.rel("group", id(g, "group_id")).add(me);
            return group(g);
        });
        on("group/join", r -> {
            JsonObject g = db.get("group", r.i("group_id"));
            boolean on = db.toggle("group", id(g, "group_id"), id(r.me(), "uid"));
            if (on) {
                db.notify(id(g, "uid"), me, 214, id(g, "group_id"), str(g, "title"), "加入了你的小组");
            }
            return o("status", on ? 1 : 0, "recommend_groups", views(head(notJoined(), 3), this::group));
        });
        on("group/update", r -> {
            mine("group", r.i("group_id"), r).addProperty("notice", r.s("notice"));
            return null;
        });
        on("group/moment_list", r -> {
            List<JsonObject> ms = db.rows("moment", m -> r.i("tag_id") == 0 || id(m, "tag_id") == r.i("tag_id"));
            JsonObject out = moments(r, ms, r.i("type") == 2);
            // the square's feed carries a row of groups to join (post_type 9), as the timeline carries its type 8
            List<JsonObject> groups = recommendGroups(1);
            if (r.i("tag_id") == 0 && r.page() == 1 && me != 0 && !groups.isEmpty()) {
                out.getAsJsonArray("moments").add(o("post_type", 9, "post_id", 0, "recommend_groups", views(groups, this::group)));
            }
            return out;
        });
        on("group/group_moment_list", r -> {
            int gid = id(groupOf(r), "group_id");
            return moments(r, db.rows("moment", m -> id(m, "group_id") == gid), r.i("type") == 2);
        });
        on("group/my_moment_list", r -> {
            List<Integer> mine = db.relOf("group", id(r.me(), "uid"));
            // type 3 (MyGroupListFragment, 我发布的): the caller's own moments
            return moments(r, db.rows("moment", m -> r.i("type") == 3 ? id(m, "uid") == me : mine.contains(id(m, "group_id"))), r.i("type") == 2);
        });
        on("moment/add", r -> {
            r.me();
            JsonObject g = db.get("group", r.i("group_id"));
            if (!db.rel("group", id(g, "group_id")).contains(me)) {
                throw new Fail("请先加入小组");
            }
            int tagId = r.i("tag_id") > 0 || !r.s("tag_title").isEmpty() ? id(tagOf(r), "tag_id") : 0;
            JsonObject m = db.add("moment", o("group_id", id(g, "group_id"), "uid", me, "content", r.need("content", "内容"),
                    "tag_id", tagId, "thumbnails", thumbs(r.files)));
            return moment(m, true);
        });
        on("moment/view", r -> {
            JsonObject m = moment(db.get("moment", r.i("moment_id")), false);
            m.add("comments", slice(r, comments("moment", r.i("moment_id")), this::comment));
            return m;
        });
        on("moment/remove", r -> {
            mine("moment", r.i("moment_id"), r);
            db.remove("moment", r.i("moment_id"));
            return null;
        });
        on("moment/comment", r -> {
            JsonObject m = db.get("moment", r.i("moment_id"));
            JsonObject c = addComment(r, "moment", id(m, "moment_id"));
            db.notify(id(m, "uid"), me, 211, id(m, "moment_id"), str(m, "content"), str(c, "content"));
            db.notify(r.i("at_uid") == id(m, "uid") ? 0 : r.i("at_uid"), me, 213, id(m, "moment_id"), str(m, "content"), str(c, "content"));
            return comment(c);
        });
        on("moment/remove_comment", r -> removeComment(r, "moment"));
        on("moment/vote", r -> {
            JsonObject m = db.get("moment", r.i("moment_id"));
            boolean on = db.toggle("vote_moment", id(m, "moment_id"), id(r.me(), "uid"));
            if (on) {
                db.notify(id(m, "uid"), me, 212, id(m, "moment_id"), str(m, "content"), "赞了你的帖子");
            }
            return o("type", on ? 1 : -1, "count", db.rel("vote_moment", id(m, "moment_id")).size());
        });
    }

    /** The conditions CheckAddGroupDialog lists for creating a group: a bound phone, then a moment posted. */
    private JsonObject addGroupTasks(JsonObject u) {
        boolean phone = !str(u, "mobile").isEmpty(), posted = count("moment", "uid", id(u, "uid")) > 0;
        JsonArray lists = new JsonArray();
        lists.add(o("name", "绑定手机号", "status", phone ? 1 : 0));
        lists.add(o("name", "发布一条动态", "status", posted ? 1 : 0));
        return o("lists", lists, "can_add", phone && posted ? 1 : 0);
    }

    /** The tag named by tag_id, or by tag_title (made when new). */
    private JsonObject tagOf(Req r) {
        if (r.i("tag_id") > 0) {
            return db.get("tag", r.i("tag_id"));
        }
        return tagNamed(r.s("tag_title"));
    }

    private JsonObject tagNamed(String title) {
        List<JsonObject> found = db.rows("tag", t -> title.equals(str(t, "tag_title")));
        return found.isEmpty() ? db.add("tag", o("tag_title", title, "tag_color", 0, "thumbnails", new JsonArray())) : found.get(0);
    }

    private JsonObject groupOf(Req r) {
        if (r.i("group_id") == 0 && !r.s("astro_name").isEmpty()) {
            List<JsonObject> found = db.rows("group", g -> r.s("astro_name").equals(str(g, "title")));
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return db.get("group", r.i("group_id"));
    }

    /** Groups to join, three a page: the square's type-9 row is page 1, GroupMomentRecyclerAdapter asks for the next. */
    private List<JsonObject> recommendGroups(int page) {
        List<JsonObject> all = notJoined();
        return head(all.subList(Math.min((page - 1) * 3, all.size()), all.size()), 3);
    }

    private List<JsonObject> notJoined() {
        return db.rows("group", g -> !db.rel("group", id(g, "group_id")).contains(me));
    }

    private JsonObject moments(Req r, List<JsonObject> ms, boolean hot) {
        List<String> seen = java.util.Arrays.asList(r.s("moment_ids").split(","));
        ms.removeIf(m -> seen.contains(str(m, "moment_id")));
        if (hot) {
            ms = byScore(ms, m -> hot("moment", m));
        }
        return o("moments", slice(r, ms, m -> post("moment", m)), "tag_prize", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- messages
    private void messages() {
        on("notify/unread_count", r -> {
            int likes = unread(r, 2).size();
            int others = unread(r, 1).size();
            return o("not_vote_count", others, "vote_count", likes, "all_count", likes + others,
                    "feedback_count", unreadReplies(),
                    "weekly_count", 0, "welfare_count", 0);
        });
        on("notify/unread_list", r -> page(r, "notifications", unread(r, r.i("type")), this::notification));
        on("notify/read_list", r -> page(r, "notifications",
                db.rows("notification", n -> id(n, "to_uid") == me && id(n, "is_read") == 1 && ofType(n, r.i("type"))), this::notification));
        on("notify/mark_read", r -> {
            for (JsonObject n : unread(r, r.i("type"))) {
                n.addProperty("is_read", 1);
            }
            return null;
        });
    }

    private List<JsonObject> unread(Req r, int type) {
        int uid = id(r.me(), "uid");
        return db.rows("notification", n -> id(n, "to_uid") == uid && id(n, "is_read") == 0 && ofType(n, type));
    }

    /** The staff's replies to the caller's feedback not yet read. */
    private int unreadReplies() {
        return db.rows("feedback", f -> id(f, "uid") == me && id(f, "is_self") == 1 && id(f, "is_read") == 0).size();
    }

    /** Type 1: comments, answers, invitations...; type 2: likes and blessings; other types: everything. */
    private static boolean ofType(JsonObject n, int type) {
        boolean like = java.util.Arrays.asList(107, 119, 184, 202, 212).contains(id(n, "action_type"));
        return type == 1 ? !like : type != 2 || like;
    }

    // ---------------------------------------------------------------- wishes
    private void wishes() {
        on("wish/list", r -> {
            int type = r.i("type");
            List<JsonObject> ws = db.rows("wish", w -> (r.i("tag_id") == 0 || has(w.getAsJsonArray("tags"), r.i("tag_id")))
                    && (type != 1 || id(w, "uid") == me)
                    && (type != 2 || !db.rows("comment", c -> str(c, "type").equals("wish") && id(c, "target_id") == id(w, "wish_id") && id(c, "uid") == me).isEmpty()));
            return o("wishes", slice(r, ws, this::wish));
        });
        on("wish/add", r -> {
            r.me();
            JsonArray tags = new JsonArray();
            if (r.i("tag_id") > 0 || !r.s("tag_title").isEmpty()) {
                tags.add(tagView(tagOf(r)));
            }
            return wish(db.add("wish", o("uid", me, "content", r.need("content", "心愿"), "tags", tags, "integral", 0)));
        });
        on("wish/view", r -> {
            // wish_id -1: a wish someone else made, met by chance (WishWallActivity's 偶遇)
            List<JsonObject> others = db.rows("wish", x -> id(x, "uid") != me);
            JsonObject w = r.i("wish_id") != -1 || others.isEmpty() ? db.get("wish", r.i("wish_id")) : others.get(random.nextInt(others.size()));
            int with = r.i("uid");
            List<JsonObject> cs = db.rows("comment", c -> str(c, "type").equals("wish") && id(c, "target_id") == id(w, "wish_id")
                    && (with == 0 || id(c, "uid") == with || id(c, "at_uid") == with));
            return merge(wish(w), o("comments", slice(r, cs, this::comment)));
        });
        on("wish/vote", r -> {
            JsonObject w = db.get("wish", r.i("wish_id"));
            if (id(w, "uid") == id(r.me(), "uid") || !db.rel("vote_wish", id(w, "wish_id")).add(me)) {
                throw new Fail(id(w, "uid") == me ? "不能祝福自己的心愿" : "已经祝福过了");
            }
            int coin = db.rule("wish_wall_like_min") + random.nextInt(db.rule("wish_wall_like_max") - db.rule("wish_wall_like_min") + 1);
            db.coin(db.get("user", id(w, "uid")), coin, "收到祝福", "wish_like");
            w.addProperty("integral", id(w, "integral") + coin);
            db.notify(id(w, "uid"), me, 184, id(w, "wish_id"), str(w, "content"), "祝福了你的心愿");
            return o("vote_count", db.rel("vote_wish", id(w, "wish_id")).size(), "has_voted", 1);
        });
        on("wish/comment", r -> {
            JsonObject w = db.get("wish", r.i("wish_id"));
            JsonObject c = addComment(r, "wish", id(w, "wish_id"));
            c.addProperty("at_uid", r.i("uid") == me || r.i("uid") == id(w, "uid") ? 0 : r.i("uid"));
            db.notify(id(w, "uid"), me, 181, id(w, "wish_id"), str(w, "content"), str(c, "content"));
            if (r.i("uid") != id(w, "uid")) {
                db.notify(r.i("uid"), me, 183, id(w, "wish_id"), str(w, "content"), str(c, "content"));
            }
            return comment(c);
        });
        on("wish/remove", r -> {
            mine("wish", r.i("wish_id"), r);
            db.remove("wish", r.i("wish_id"));
            return null;
        });
        on("wish/remove_comment", r -> removeComment(r, "wish"));
        on("wish/tag_list", r -> page(r, "tags", db.rows("tag", t -> str(t, "tag_title").contains(r.s("keyword"))), this::tagView));
        on("wish/like_view", r -> {
            JsonObject w = db.get("wish", r.i("wish_id"));
            return o("vote_count", db.rel("vote_wish", id(w, "wish_id")).size(), "integral", id(w, "integral"),
                    "is_reward", id(w, "integral") > 0 ? 1 : 0);
        });
    }

    // ---------------------------------------------------------------- gold (integral), tasks, invite
    private void gold() {
        on("integral/list", r -> {
            JsonObject u = r.me();
            // IntegralActivity's withdraw: 3 bind a phone first, 2 bind Alipay first, 1 may withdraw, 0 not yet
            int status = str(u, "mobile").isEmpty() ? 3 : str(u, "alipay").isEmpty() ? 2 : id(u, "integral") >= db.rule("apply_low") ? 1 : 0;
            return o("status", status, "coin", id(u, "integral"), "integral", id(u, "integral"),
                    "logs", slice(r, db.rows("log", l -> id(l, "uid") == me), l -> l));
        });
        on("integral/alipay", r -> o("status", str(r.me(), "alipay").isEmpty() ? 0 : 1, "account", str(r.me(), "alipay")));
        on("integral/bind_alipay", r -> {
            r.me().addProperty("alipay", r.need("account", "支付宝账号"));
            return r.s("account");
        });
        on("integral/unbind_alipay", r -> {
            r.me().addProperty("alipay", "");
            return r.s("account");
        });
        on("integral/apply", r -> {
            JsonObject u = r.me();
            if (str(u, "alipay").isEmpty()) {
                throw new Fail("请先绑定支付宝");
            }
            int min = db.rule("apply_low");
            if (id(u, "integral") < min) {
                throw new Fail("金币满" + min + "才能提现");
            }
            message = "已申请提现" + id(u, "integral") + "金币, 请耐心等待审核~";
            db.coin(u, -id(u, "integral"), "提现申请", "apply");
            return null;
        });
        on("duiba/build_url_with_sign", r -> db.base + "/duiba?uid=" + id(r.me(), "uid") + "&redirect=" + r.s("redirect_url"));
        // Payment stays unpaid here: a charge is recorded, no gold is credited.
        on("integral/pay", r -> db.add("charge", o("uid", id(r.me(), "uid"), "channel", r.s("channel"), "amount", r.s("amount"), "paid", false)));
        on("integral/view_charge", r -> o("html", db.data.get("charge_html")));
        on("task/sign_in", r -> {
            JsonObject u = r.me();
            if (signedToday()) {
                throw new Fail("今天已经签到过了");
            }
            // SignInQuestionActivity checks in with an answer (GoldAnimationDialog shows sign_answer), Home without (sign)
            boolean answered = r.i("question_id") > 0 && !r.s("answer_content").isEmpty();
            int coin = db.rule(answered ? "sign_answer" : "sign");
            db.coin(u, coin, answered ? "答题签到" : "签到", "sign");
            if (answered && db.find("question", r.i("question_id")) != null) {
                db.add("answer", o("question_id", r.i("question_id"), "uid", me, "content", r.s("answer_content"),
                        "thumbnails", new JsonArray(), "is_anonymous", 0, "need_pay", 0, "label_id", 0, "attach_type", ""));
            }
            return o("coin", coin, "has_sign_in", 1);
        });
        on("task/verify_sign_in", r -> {
            r.me();
            return o("coin", db.rule("sign"), "has_sign_in", signedToday() ? 1 : 0);
        });
        on("task/integral", r -> {
            JsonObject u = r.me();
            JsonArray tasks = new JsonArray();
            for (JsonElement e : db.data.getAsJsonArray("tasks")) {
                JsonObject t = copy(e.getAsJsonObject());
                t.addProperty("status", logged(me, str(t, "key"), str(t, "group").equals("daily") ? today() : 0) ? 1 : 0);
                if (id(t, "status") == 1) {
                    t.addProperty("target", "done");
                }
                tasks.add(t);
            }
            return o("coin", id(u, "integral"), "has_sign_in", signedToday() ? 1 : 0, "tasks", tasks, "can_add", 1);
        });
        on("user/invite", r -> {
            JsonObject u = r.me();
            String link = db.base + "/invite?invite_code=" + str(u, "invite_code");
            return o("invite_code", str(u, "invite_code"), "share", o("thumbnail", "", "link", link,
                    "message", "我在学姐帮等你, 注册时填写邀请码 " + str(u, "invite_code") + " " + link));
        });
        on("user/invite_list", r -> page(r, "invites", db.rows("invite", i -> id(i, "uid") == id(r.me(), "uid")),
                i -> o("add_time", id(i, "add_time"), "coin", str(i, "coin"), "user", user(db.get("user", id(i, "invited_uid"))))));
    }

    private static int today() {
        return Store.now() / DAY * DAY;
    }

    private boolean signedToday() {
        return logged(me, "sign", today());
    }

    /** Whether the ledger holds an entry under key for the user since the given time. */
    private boolean logged(int uid, String key, int since) {
        return !db.rows("log", l -> id(l, "uid") == uid && key.equals(str(l, "key")) && id(l, "add_time") >= since).isEmpty();
    }

    // ---------------------------------------------------------------- articles, discover, ads, feedback, chat room
    private void rest() {
        on("article/view", r -> article(db.get("article", r.i("article_id"))));
        on("article/vote", r -> o("has_voted", db.toggle("vote_article", id(db.get("article", r.i("article_id")), "article_id"), id(r.me(), "uid")) ? 1 : 0));
        on("article/favor", r -> o("has_favored", db.toggle("favor_article", id(db.get("article", r.i("article_id")), "article_id"), id(r.me(), "uid")) ? 1 : 0));
        on("article/favorite_list", r -> posts(r, kinds(ids("article", db.relOf("favor_article", id(r.me(), "uid"))), "article"), null));
        on("article/comment", r -> {
            JsonObject a = db.get("article", r.i("article_id"));
            JsonObject c = addComment(r, "article", id(a, "article_id"));
            db.notify(r.i("at_uid"), me, 117, id(a, "article_id"), str(a, "title"), str(c, "content"));
            return comment(c);
        });
        on("article/comment_list", r -> o("post_id", r.i("article_id"), "post_type", 5,
                "comments", slice(r, comments("article", id(db.get("article", r.i("article_id")), "article_id")), this::comment)));
        on("article/list", r -> o("articles", slice(r, db.rows("article", a -> r.i("group_id") == 0 || id(a, "group_id") == r.i("group_id")),
                a -> post("article", a))));
        on("discover/list", r -> o("articles", views(db.rows("article", a -> true), a -> post("article", a))));
        on("homepage/daily_article", r -> daily(db.rows("article", a -> true).get(Store.now() / DAY % db.rows("article", a -> true).size())));
        on("homepage/random_article", r -> daily(db.rows("article", a -> true).get(random.nextInt(db.rows("article", a -> true).size()))));
        on("discover/banner_list", r -> o("banners", db.data.get("banners"), "feedback_unread_count", unreadReplies()));
        on("discover/launch_ad", r -> db.data.get("launch_ad"));
        on("discover/recommend_app_list", r -> o("posts", db.data.get("apps")));
        on("discover/recommend_app_download", r -> db.add("app_download", o("uid", me, "recommend_id", r.i("recommend_id"))));
        on("task/cooperation", r -> db.data.get("cooperation"));
        on("task/ad_download", r -> {
            // the ads are the recommended apps (post_id the ad id); installing one pays the reward the list shows
            JsonObject ad = null;
            for (JsonElement e : db.data.getAsJsonArray("apps")) {
                if (id(e.getAsJsonObject(), "post_id") == r.i("ad_id")) {
                    ad = e.getAsJsonObject();
                }
            }
            if (ad == null) {
                throw new Fail("应用不存在");
            }
            String token = UUID.randomUUID().toString();
            db.add("ad_token", o("uid", id(r.me(), "uid"), "ad_id", r.i("ad_id"), "token", token, "used", 0, "reward", id(ad, "reward")));
            return o("token", token, "reward", id(ad, "reward"), "description", "下载并打开应用可得金币",
                    "download_url", db.base + "/files/ad/" + r.i("ad_id") + ".apk");
        });
        on("task/reward", r -> {
            JsonObject u = r.me();
            List<JsonObject> found = db.rows("ad_token", t -> r.s("token").equals(str(t, "token")) && id(t, "uid") == me && id(t, "used") == 0);
            if (found.isEmpty()) {
                throw new Fail("奖励已领取或无效");
            }
            found.get(0).addProperty("used", 1);
            db.coin(u, id(found.get(0), "reward"), "下载应用奖励", "ad_reward");
            return o("reward", id(found.get(0), "reward"), "token", r.s("token"));
        });
        on("task/ad_active", r -> db.add("ad_active", o("uid", me, "pkg", r.s("pkg"))));
        on("task/ad_block", r -> db.add("ad_block", o("uid", me, "app_id", r.i("app_id"))));
        // is_self as FeedBackAdapter reads it: 0 the user's own message, 1 the staff's reply (StubServer.replyToFeedback)
        on("discover/feedback", r -> db.add("feedback", o("uid", id(r.me(), "uid"), "content", r.need("content", "反馈"), "is_self", 0, "is_read", 1)));
        on("feedback/add", routes.get("discover/feedback"));
        on("discover/feedback_list", r -> {
            List<JsonObject> fs = db.rows("feedback", f -> id(f, "uid") == id(r.me(), "uid"));
            fs.forEach(f -> f.addProperty("is_read", 1));
            // the newest page, oldest first: FeedBackActivity scrolls to its last row as the newest
            JsonArray page = slice(r, fs, f -> o("content", str(f, "content"), "is_self", id(f, "is_self"), "add_time", id(f, "add_time")));
            JsonArray oldestFirst = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) {
                oldestFirst.add(page.get(i));
            }
            return o("feedbacks", oldestFirst);
        });
        on("feedback/list", r -> slice(r, db.rows("feedback", f -> id(f, "uid") == id(r.me(), "uid")), f -> f));
        on("feedback/list_event", r -> db.data.get("tasks"));
        on("feedback/list_event_info", r -> slice(r, db.rows("question", q -> true), q -> o("type", "question", "question_id",
                id(q, "question_id"), "question_content", str(q, "title"), "answer_count", count("answer", "question_id", id(q, "question_id")),
                "view_count", id(q, "view_count"), "add_time", id(q, "add_time"), "uid", id(q, "uid"), "is_my_question", id(q, "uid") == me ? 1 : 0)));
        on("chat_room/daily_info", r -> chatRoom());
        on("chat_room/enroll", r -> {
            db.rel("chat_room", Store.now() / DAY).add(id(r.me(), "uid"));
            return chatRoom();
        });
    }

    private JsonObject chatRoom() {
        JsonObject room = copy(db.data.getAsJsonObject("chat_room"));
        room.addProperty("chat_room_people_count", "" + db.rel("chat_room", Store.now() / DAY).size());
        room.addProperty("user_sig", me == 0 ? "" : "sig-" + me);
        return room;
    }

    // ---------------------------------------------------------------- views (the JSON field names the app's models read)
    private JsonObject user(JsonObject u) {
        int uid = id(u, "uid");
        JsonObject v = copy(u);
        for (String secret : new String[]{"password", "access_token", "mobile", "social", "regid", "pushes", "alipay", "approval_file", "apply_content"}) {
            v.remove(secret);
        }
        int answers = count("answer", "uid", uid);
        v.addProperty("user_id", uid); // NewAnswerDetailActivity replies to a comment's user by user_id
        v.addProperty("has_mobile", str(u, "mobile").isEmpty() ? 0 : 1);
        v.addProperty("has_no_avatar", str(u, "avatar_file").isEmpty() ? 1 : 0);
        v.addProperty("has_not_avatar_file", str(u, "avatar_file").isEmpty() ? 1 : 0);
        v.addProperty("question_count", count("question", "uid", uid));
        v.addProperty("answer_count", answers);
        v.addProperty("vote_count", count("vote", "uid", uid));
        v.addProperty("moment_count", count("moment", "uid", uid));
        v.addProperty("group_count", db.relOf("group", uid).size());
        v.addProperty("focus_count", db.relOf("focus_user", uid).size());
        v.addProperty("fans_count", db.rel("focus_user", uid).size());
        v.addProperty("friend_count", db.relOf("focus_user", uid).size());
        v.addProperty("question_focus_count", db.relOf("focus_question", uid).size());
        v.addProperty("favorite_count", db.relOf("favor_article", uid).size());
        v.addProperty("like_count", likes(uid));
        v.addProperty("agree_count", likes(uid));
        v.addProperty("best_answer_count", db.rows("answer", a -> id(a, "uid") == uid && id(a, "label_id") > 0).size());
        v.addProperty("invited_question_count", db.relOf("invite_question", uid).size());
        v.addProperty("has_focused", db.rel("focus_user", uid).contains(me) ? 1 : 0);
        v.addProperty("is_self", uid == me ? 1 : 0);
        v.addProperty("is_leader", db.rows("group", g -> id(g, "uid") == uid).isEmpty() ? 0 : 1);
        v.addProperty("status_msg", "");
        // "may apply", as MeFragmentHeaderView's apply link and HomeActivity's guide read it: no senior sister, no card sent
        v.addProperty("has_approval_apply_senior", id(u, "is_senior") == 0 && str(u, "approval_file").isEmpty() ? 1 : 0);
        if (uid == me) {
            int m = me;
            v.addProperty("verifySignIn", signedToday() ? 1 : 0);
            v.addProperty("read_notification_count", db.rows("notification", n -> id(n, "to_uid") == m && id(n, "is_read") == 1).size());
        }
        return v;
    }

    /** Written anonymously by someone else: the reader is not told who. */
    private boolean anonymous(JsonObject row) {
        return row.has("is_anonymous") && id(row, "is_anonymous") == 1 && id(row, "uid") != me;
    }

    private JsonObject author(JsonObject row) {
        if (anonymous(row)) {
            return o("uid", 0, "user_name", "匿名用户", "avatar_file", "", "gender", 0);
        }
        JsonObject u = db.find("user", id(row, "uid"));
        return u == null ? o("uid", 0, "user_name", "") : user(u);
    }

    private JsonObject question(JsonObject q) {
        int qid = id(q, "question_id");
        List<JsonObject> invited = ids("user", new ArrayList<>(db.rel("invite_question", qid)));
        return o("question_id", qid, "title", str(q, "title"), "user", author(q), "thumbnails", q.get("thumbnails"),
                "has_reward", id(q, "reward") > 0 ? 1 : 0,
                "tags", q.get("tags"), "reward", id(q, "reward"), "add_time", id(q, "add_time"), "view_count", id(q, "view_count"),
                "answer_count", count("answer", "question_id", qid), "has_focused", db.rel("focus_question", qid).contains(me) ? 1 : 0,
                "has_published_by_myself", id(q, "uid") == me ? 1 : 0, "has_approval", id(q, "uid") == me ? 1 : 0,
                "has_accept", q.has("has_accept") ? id(q, "has_accept") : 0, "has_locked", 0, "is_anonymous", id(q, "is_anonymous"),
                "invite_users", views(invited, this::user), "share", share("question", qid, str(q, "title")));
    }

    private JsonObject answer(JsonObject a) {
        int aid = id(a, "answer_id");
        // a paid answer (need_pay stored 1) is paid for by its author and whoever paid; the others still need to pay
        boolean priced = id(a, "need_pay") == 1, paid = priced && (id(a, "uid") == me || db.rel("pay_answer", aid).contains(me));
        JsonObject v = copy(a);
        v.add("question", question(db.get("question", id(a, "question_id"))));
        v.add("user", author(a));
        v.addProperty("vote_count", db.rel("vote_answer", aid).size());
        v.addProperty("has_voted", db.rel("vote_answer", aid).contains(me) ? 1 : 0);
        v.addProperty("dislike_count", db.rel("dislike_answer", aid).size());
        v.addProperty("has_dislike", db.rel("dislike_answer", aid).contains(me) ? 1 : 0);
        v.addProperty("comment_count", comments("answer", aid).size());
        v.addProperty("has_approval", id(a, "uid") == me ? 1 : 0);
        v.addProperty("has_pay", paid ? 1 : 0);
        v.addProperty("need_pay", priced && !paid ? 1 : 0);
        v.addProperty("has_accept", id(a, "label_id") > 0 ? 1 : 0);
        v.addProperty("has_best_answer", id(a, "label_id") > 0 ? 1 : 0);
        v.add("pay_info", o("price", db.rule("answer_price"), "thumbnails", new JsonArray()));
        if (priced && !paid) {
            v.addProperty("content", "");
            v.add("thumbnails", new JsonArray());
        }
        return v;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject at = db.find("user", id(c, "at_uid"));
        JsonObject option = str(c, "type").equals("vote") ? choice(id(c, "target_id"), id(c, "uid")) : null;
        return o("comment_id", id(c, "comment_id"), "content", str(c, "content"), "add_time", id(c, "add_time"),
                "user", author(c), "at_user", at == null ? JsonNull.INSTANCE : user(at), "comment_count", 0,
                "has_approval", id(c, "uid") == me ? 1 : 0, "option_no", option == null ? "" : str(option, "option_no"));
    }

    private JsonObject vote(JsonObject v) {
        int vid = id(v, "vote_id");
        JsonArray options = new JsonArray();
        for (JsonObject opt : db.rows("vote_option", x -> id(x, "vote_id") == vid)) {
            Set<Integer> who = db.rel("choice", id(opt, "vote_option_id"));
            options.add(o("vote_option_id", id(opt, "vote_option_id"), "vote_option_title", str(opt, "vote_option_title"),
                    "vote_option_count", "" + who.size(), "has_vote", who.contains(me) ? 1 : 0, "option_no", str(opt, "option_no")));
        }
        JsonArray ordered = new JsonArray();
        for (int i = options.size() - 1; i >= 0; i--) {
            ordered.add(options.get(i));
        }
        return o("vote_id", vid, "title", str(v, "title"), "user", author(v), "options", ordered, "thumbnails", v.get("thumbnails"),
                "view_count", id(v, "view_count"), "add_time", id(v, "add_time"), "has_approval", id(v, "uid") == me ? 1 : 0,
                "comment_count", comments("vote", vid).size(), "has_voted", choice(vid, me) == null ? 0 : 1);
    }

    private JsonObject group(JsonObject g) {
        int gid = id(g, "group_id");
        List<JsonObject> members = ids("user", new ArrayList<>(db.rel("group", gid)));
        JsonObject leader = db.find("user", g.has("uid") ? id(g, "uid") : 0);
        return o("group_id", gid, "title", str(g, "title"), "notice", str(g, "notice"), "thumbnails", g.get("thumbnails"),
                "tags", g.get("tags"), "is_official", id(g, "is_official"), "group_color", str(g, "group_color"),
                "palette_color", id(g, "palette_color"), "member_count", "" + members.size(), "moment_count", count("moment", "group_id", gid),
                "has_joined", id(g, "uid") == me && me > 0 ? 1 : db.rel("group", gid).contains(me) ? 3 : 2, "unread_moment_count", 0,
                "user", leader == null ? JsonNull.INSTANCE : user(leader), "avatars", views(head(members, 5), this::user),
                "share", share("group", gid, str(g, "title")));
    }

    private JsonObject moment(JsonObject m, boolean latestComments) {
        int mid = id(m, "moment_id");
        JsonObject g = db.find("group", id(m, "group_id"));
        JsonObject t = db.find("tag", id(m, "tag_id"));
        JsonArray tags = new JsonArray();
        if (t != null) {
            tags.add(tagView(t));
        }
        return o("moment_id", mid, "content", str(m, "content"), "user", author(m), "thumbnails", m.get("thumbnails"),
                "add_time", id(m, "add_time"), "tags", tags, "group", g == null ? JsonNull.INSTANCE : group(g),
                "vote_count", db.rel("vote_moment", mid).size(), "has_voted", db.rel("vote_moment", mid).contains(me) ? 1 : 0,
                "comment_count", comments("moment", mid).size(), "has_approval", id(m, "uid") == me ? 1 : 0,
                "avatars", views(head(ids("user", new ArrayList<>(db.rel("vote_moment", mid))), 8), this::user),
                "comments", latestComments ? views(head(comments("moment", mid), 3), this::comment) : new JsonArray());
    }

    private JsonObject wish(JsonObject w) {
        int wid = id(w, "wish_id");
        return o("wish_id", wid, "content", str(w, "content"), "add_time", id(w, "add_time"), "user", author(w), "tags", w.get("tags"),
                "vote_count", db.rel("vote_wish", wid).size(), "has_voted", db.rel("vote_wish", wid).contains(me) ? 1 : 0,
                "has_approval", id(w, "uid") == me ? 1 : 0, "comments", views(head(comments("wish", wid), 3), this::comment),
                "notify_vote_count", db.rel("vote_wish", wid).size(), "notify_comment_count", comments("wish", wid).size());
    }

    private JsonObject article(JsonObject a) {
        int aid = id(a, "article_id");
        JsonObject v = copy(a);
        v.addProperty("id", aid);
        v.addProperty("vote_count", db.rel("vote_article", aid).size());
        v.addProperty("has_voted", db.rel("vote_article", aid).contains(me) ? 1 : 0);
        v.addProperty("has_vote", db.rel("vote_article", aid).contains(me) ? 1 : 0);
        v.addProperty("has_favored", db.rel("favor_article", aid).contains(me) ? 1 : 0);
        v.addProperty("comment_count", comments("article", aid).size());
        v.addProperty("votes", db.rel("vote_article", aid).size());
        v.add("share", share("article", aid, str(a, "title")));
        return v;
    }

    private JsonObject daily(JsonObject a) {
        JsonObject v = article(a);
        v.add("comments", views(head(comments("article", id(a, "article_id")), 3), this::comment));
        return v;
    }

    private JsonObject notification(JsonObject n) {
        JsonObject from = db.find("user", id(n, "from_uid"));
        return o("notification_id", id(n, "notification_id"), "user", from == null ? JsonNull.INSTANCE : user(from),
                "action_type", id(n, "action_type"), "model_type", id(n, "model_type"), "content", str(n, "content"),
                "source", n.get("source"), "add_time", id(n, "add_time"), "is_read", id(n, "is_read"));
    }

    private JsonObject tagView(JsonObject t) {
        int tid = id(t, "tag_id");
        JsonObject v = copy(t);
        v.addProperty("topic_id", tid);
        v.addProperty("topic_title", str(t, "tag_title"));
        v.addProperty("focus_count", db.rel("focus_tag", tid).size());
        v.addProperty("has_focused", db.rel("focus_tag", tid).contains(me) ? 1 : 0);
        v.addProperty("related_count", count("moment", "tag_id", tid) + db.rows("question", q -> has(q.getAsJsonArray("tags"), tid)).size());
        return v;
    }

    private JsonObject tag(int tagId) {
        JsonObject t = db.find("tag", tagId);
        return t == null ? null : tagView(t);
    }

    private JsonObject share(String kind, int id, String title) {
        return o("thumbnail", "", "message", title, "link", db.base + "/share/" + kind + "/" + id);
    }

    /** A TimeLinePost: the common list item; post_type 1 question, 2 answer, 3 vote, 4 moment, 5 article, 6 group. */
    private JsonObject post(String kind, JsonObject x) {
        switch (kind) {
            case "question": {
                JsonObject q = question(x);
                List<JsonObject> answers = db.rows("answer", a -> id(a, "question_id") == id(x, "question_id"));
                return merge(q, o("post_id", id(x, "question_id"), "post_type", 1, "post_title", str(x, "title"),
                        "post_content", str(x, "title"), "comment_count", answers.size(), "vote_count", db.rel("focus_question", id(x, "question_id")).size(),
                        "has_answered", answers.stream().anyMatch(a -> id(a, "uid") == me) ? 1 : 0,
                        "avatars", views(head(ids("user", namedAuthors(answers)), 5), this::user),
                        "question", o("question_id", id(x, "question_id"), "title", str(x, "title"))));
            }
            case "answer": {
                JsonObject a = answer(x);
                return merge(a, o("post_id", id(x, "answer_id"), "post_type", 2, "post_title", str(a, "content"),
                        "post_content", str(a, "content"), "view_count", 0, "has_published_by_myself", id(x, "uid") == me ? 1 : 0));
            }
            case "vote": {
                JsonObject v = vote(x);
                int total = 0;
                for (JsonElement opt : v.getAsJsonArray("options")) {
                    total += Integer.parseInt(str(opt.getAsJsonObject(), "vote_option_count"));
                }
                return merge(v, o("post_id", id(x, "vote_id"), "post_type", 3, "post_title", str(x, "title"), "post_content", str(x, "title"),
                        "vote_count", total, "vote", o("options", v.get("options"), "count", total, "type", 1),
                        "has_published_by_myself", id(x, "uid") == me ? 1 : 0));
            }
            case "moment": {
                JsonObject m = moment(x, true);
                return merge(m, o("post_id", id(x, "moment_id"), "post_type", 4, "post_title", str(x, "content"),
                        "post_content", str(x, "content"), "group_id", id(x, "group_id"), "view_count", 0));
            }
            case "article": {
                JsonObject a = article(x);
                return merge(a, o("post_id", id(x, "article_id"), "post_type", 5, "post_title", str(x, "title"),
                        "post_content", str(x, "brief"), "article", o("article_id", id(x, "article_id"), "title", str(x, "title"))));
            }
            default: {
                JsonObject g = group(x);
                return merge(g, o("post_id", id(x, "group_id"), "post_type", 6, "post_title", str(x, "title"), "group", group(x), "share_group", group(x)));
            }
        }
    }

    private JsonObject posts(Req r, List<JsonObject[]> items, JsonObject tag) {
        return o("posts", slice(r, items, x -> post(str(x[1], "kind"), x[0])), "tag", tag == null ? JsonNull.INSTANCE : tag);
    }

    private List<JsonObject[]> kinds(List<JsonObject> rows, String kind) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(new JsonObject[]{row, o("kind", kind)});
        }
        out.sort(Comparator.comparingInt((JsonObject[] x) -> id(x[0], "add_time")).reversed());
        return out;
    }

    private int hot(String kind, JsonObject x) {
        int xid = id(x, Store.idKey(kind));
        switch (kind) {
            case "question":
                return count("answer", "question_id", xid) * 3 + id(x, "view_count");
            case "moment":
                return db.rel("vote_moment", xid).size() + comments("moment", xid).size() * 2;
            default:
                return comments(kind, xid).size() + id(x, "view_count");
        }
    }

    // ---------------------------------------------------------------- helpers
    private JsonObject mine(String table, int id, Req r) {
        JsonObject row = db.get(table, id);
        if (id(row, "uid") != id(r.me(), "uid")) {
            throw new Fail("没有权限");
        }
        return row;
    }

    private int count(String table, String field, int value) {
        return db.rows(table, x -> x.has(field) && id(x, field) == value).size();
    }

    private int likes(int uid) {
        int n = 0;
        for (JsonObject a : db.rows("answer", a -> id(a, "uid") == uid)) {
            n += db.rel("vote_answer", id(a, "answer_id")).size();
        }
        return n;
    }

    private List<JsonObject> ids(String table, List<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            JsonObject row = db.find(table, id);
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<Integer> uids(List<JsonObject> rows) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!out.contains(id(row, "uid"))) {
                out.add(id(row, "uid"));
            }
        }
        return out;
    }

    /** The authors of these rows, less those who wrote anonymously (other than the reader). */
    private List<Integer> namedAuthors(List<JsonObject> rows) {
        List<JsonObject> named = new ArrayList<>(rows);
        named.removeIf(this::anonymous);
        return uids(named);
    }

    private static List<JsonObject> byScore(List<JsonObject> rows, Function<JsonObject, Integer> score) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing(score).reversed());
        return out;
    }

    private static <T> List<T> head(List<T> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    private static <T> JsonArray slice(Req r, List<T> rows, Function<T, JsonElement> view) {
        int from = (r.page() - 1) * r.size();
        return views(rows.subList(Math.min(from, rows.size()), Math.min(from + r.size(), rows.size())), view);
    }

    private static <T> JsonObject page(Req r, String key, List<T> rows, Function<T, JsonElement> view) {
        return o(key, slice(r, rows, view));
    }

    private static <T> JsonArray views(List<T> rows, Function<T, ? extends JsonElement> view) {
        JsonArray out = new JsonArray();
        for (T row : rows) {
            out.add(view.apply(row));
        }
        return out;
    }

    private static JsonArray filter(JsonArray items, String field, String value, String nameField, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject x = e.getAsJsonObject();
            if ((value.isEmpty() || !x.has(field) || value.equals(str(x, field))) && str(x, nameField).contains(keyword)) {
                out.add(x);
            }
        }
        return out;
    }

    private static boolean has(JsonArray tags, int tagId) {
        for (JsonElement t : tags) {
            if (id(t.getAsJsonObject(), "tag_id") == tagId) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray thumbs(List<String> urls) {
        JsonArray out = new JsonArray();
        for (String url : urls) {
            out.add(o("thumbnail", url, "original", url, "thumbnail_ratio", 1));
        }
        return out;
    }

    static int id(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static JsonObject merge(JsonObject into, JsonObject extra) {
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            out.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return out;
    }
}
