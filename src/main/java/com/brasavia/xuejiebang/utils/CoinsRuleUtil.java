/*
 * Holds the coin settings: a default CoinsSettingList until setCoinsSetting replaces it with one
 * built by Gson from the server's key/value rules.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import com.brasavia.xuejiebang.model.CoinsSettingList;
import com.brasavia.xuejiebang.model.ConisRuleListBean;
import com.brasavia.xuejiebang.model.Rules;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 金币规则与文案: 服务器下发的 key/value 覆盖 CoinsSettingList 中的默认值
 */
public class CoinsRuleUtil {
    private static CoinsSettingList coinsSetting;

    public static CoinsSettingList getCoinsSetting(Context context) {
        if (coinsSetting == null) {
            coinsSetting = new CoinsSettingList();
        }
        return coinsSetting;
    }

    public static void setCoinsSetting(ConisRuleListBean bean) {
        if (bean == null) {
            return;
        }
        // Coins, words and system rules go into one JSON object in that order, so on a duplicate
        // key the later list wins; Gson ignores keys with no matching field, and fields with no
        // key keep their constructor values.
        JsonObject json = new JsonObject();
        put(json, bean.getCoins());
        put(json, bean.getWords());
        put(json, bean.getSystem());
        coinsSetting = new Gson().fromJson(json, CoinsSettingList.class);
    }

    private static void put(JsonObject json, List<Rules> rules) {
        if (rules != null) {
            for (Rules rule : rules) {
                json.addProperty(rule.getKey(), rule.getValue());
            }
        }
    }
}
