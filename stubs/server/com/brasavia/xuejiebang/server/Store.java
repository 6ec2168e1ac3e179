// Stands in for the Xuejiebang app's server, which can't be had: its data, kept in memory
// (tables of JSON rows, who-did-what relations, the gold ledger, notifications, uploads), plus data.json.
package com.brasavia.xuejiebang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    final JsonObject data;
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String base = "";
    private final Map<String, LinkedHashMap<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Set<Integer>> rel = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/data.json") != null
                ? Store.class.getResourceAsStream("/data.json")
                : new FileInputStream(System.getProperty("xjb.stub.data", "stubs/server/data.json"))) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data.json: " + e);
        }
        for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("tables").entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                add(table.getKey(), row.getAsJsonObject());
            }
        }
    }

    static String idKey(String table) {
        return table.equals("user") ? "uid" : table + "_id";
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    JsonObject add(String table, JsonObject row) {
        int id = row.has(idKey(table)) ? row.get(idKey(table)).getAsInt() : seq.getOrDefault(table, 0) + 1;
        seq.put(table, Math.max(id, seq.getOrDefault(table, 0)));
        row.addProperty(idKey(table), id);
        if (!row.has("add_time")) {
            row.addProperty("add_time", now());
        }
        tables.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(id, row);
        return row;
    }

    JsonObject find(String table, int id) {
        LinkedHashMap<Integer, JsonObject> rows = tables.get(table);
        return rows == null ? null : rows.get(id);
    }

    JsonObject get(String table, int id) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new Fail("内容不存在或已被删除");
        }
        return row;
    }

    void remove(String table, int id) {
        tables.get(table).remove(id);
    }

    /** Rows that match, newest first. */
    List<JsonObject> rows(String table, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : tables.getOrDefault(table, new LinkedHashMap<>()).values()) {
            if (match.test(row)) {
                out.add(row);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Users who did kind (focus, vote, join...) to the thing id. */
    Set<Integer> rel(String kind, int id) {
        return rel.computeIfAbsent(kind + ":" + id, k -> new LinkedHashSet<>());
    }

    /** Ids of the things the user did kind to. */
    List<Integer> relOf(String kind, int uid) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<String, Set<Integer>> e : rel.entrySet()) {
            if (e.getKey().startsWith(kind + ":") && e.getValue().contains(uid)) {
                out.add(Integer.parseInt(e.getKey().substring(kind.length() + 1)));
            }
        }
        Collections.sort(out, Collections.reverseOrder());
        return out;
    }

    /** Turns the relation on or off; returns whether it is now on. */
    boolean toggle(String kind, int id, int uid) {
        Set<Integer> who = rel(kind, id);
        if (!who.remove(uid)) {
            who.add(uid);
            return true;
        }
        return false;
    }

    /** The gold ledger: changes the user's integral by coin (refused below zero) and logs it under key. */
    void coin(JsonObject user, int coin, String title, String key) {
        int integral = user.get("integral").getAsInt() + coin;
        if (integral < 0) {
            throw new Fail("金币不足");
        }
        user.addProperty("integral", integral);
        JsonObject log = new JsonObject();
        log.addProperty("uid", user.get("uid").getAsInt());
        log.addProperty("coin", coin);
        log.addProperty("title", title);
        log.addProperty("key", key);
        add("log", log);
    }

    int rule(String key) {
        JsonElement v = data.getAsJsonObject("coin_rules").get(key);
        return v == null ? 0 : v.getAsInt();
    }

    /** A notification for toUid about what fromUid did (action types as MessageListRecyclerAdapter reads them). */
    void notify(int toUid, int fromUid, int action, int sourceId, String sourceContent, String content) {
        if (toUid == 0 || toUid == fromUid) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("to_uid", toUid);
        n.addProperty("from_uid", fromUid);
        n.addProperty("action_type", action);
        n.addProperty("model_type", 1);
        n.addProperty("content", content);
        n.addProperty("is_read", 0);
        JsonObject source = new JsonObject();
        source.addProperty("source_id", sourceId);
        source.addProperty("source_content", sourceContent);
        source.addProperty("source_attach", "");
        n.add("source", source);
        add("notification", n);
    }

    String keepFile(String name, byte[] bytes) {
        String path = "/files/" + (files.size() + 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return base + path;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(e);
        }
        return out;
    }
}
