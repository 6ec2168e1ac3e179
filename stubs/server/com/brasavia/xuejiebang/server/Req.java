// Stands in for the Xuejiebang app's server, which can't be had: one request's parameters, uploads and user.
package com.brasavia.xuejiebang.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Req {
    final Map<String, String> p;
    final List<String> files = new ArrayList<>();
    final int uid;
    private final Store db;

    Req(Store db, Map<String, String> p, int uid) {
        this.db = db;
        this.p = p;
        this.uid = db.find("user", uid) == null ? 0 : uid;
    }

    String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String need(String key, String what) {
        if (s(key).isEmpty()) {
            throw new Fail(what + "不能为空");
        }
        return s(key);
    }

    int page() {
        return Math.max(1, i("page"));
    }

    int size() {
        int size = Math.max(i("page_size"), i("per_page"));
        return size > 0 ? size : 10;
    }

    JsonObject me() {
        if (uid == 0) {
            throw new Fail("请先登录");
        }
        return db.get("user", uid);
    }
}
