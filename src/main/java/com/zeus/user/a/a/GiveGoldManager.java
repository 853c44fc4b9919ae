/*
 * Looks up how much gold to give for a given aid and hands give and query requests to the main
 * thread. On the first lookup, the "give_gold" remote config string is parsed from a JSON array
 * into a static map keyed by aid, and later lookups reuse that map. If parsing yields null, the
 * map stays null and the next call parses the config again. giveGold and queryGold only wrap their
 * arguments in runnables and pass them to ZeusSDK.runOnMainThread, so they return before that work
 * runs.
 */
package com.zeus.user.a.a;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送元宝
 */
public class GiveGoldManager {

    /**
     * Log tag also reused by other classes in this package.
     */
    static final String TAG = "com.zeus.user.a.a.i";
    //key:聚合渠道ID
    private static Map<String, GiveGoldConfig> giveGoldConfigs;

    public static int getGiveGoldNum(String aid) {
        if (!TextUtils.isEmpty(aid)) {
            // When isNeedPackage() is true, the fixed value 100 is returned and the remote config
            // is never read.
            if (ZeusSDK.getInstance().isNeedPackage()) {
                return 100;
            }
            // Lazy init with no locking, so concurrent first calls may each parse the config and
            // assign the map.
            if (giveGoldConfigs == null) {
                giveGoldConfigs = parseGiveGoldConfig(ZeusConfig.getInstance().getString("give_gold"));
            }
            if (giveGoldConfigs != null) {
                // Keys were trimmed during parsing, so an aid with surrounding spaces will not
                // match its entry.
                final GiveGoldConfig config = giveGoldConfigs.get(aid);
                if (config != null) {
                    return config.giveGoldNum;
                } else {
                    LogUtils.w(TAG, "[getGiveGoldNum] remote config is not config aid " + aid);
                }
            } else {
                LogUtils.w(TAG, "[getGiveGoldNum] remote config is null");
            }
        } else {
            LogUtils.w(TAG, "[getGiveGoldNum] aid is null");
        }
        // 0 is the result for an empty aid, a missing or unparseable config, or an aid with no
        // entry.
        return 0;
    }

    public static void giveGold(String serverId, int count, OnGiveGoldListener callback) {
        ZeusSDK.getInstance().runOnMainThread(new GiveGoldRunnable(serverId, count, callback));
    }

    public static void queryGold(String serverId, String roleId, OnQueryGoldListener callback) {
        ZeusSDK.getInstance().runOnMainThread(new QueryGoldRunnable(serverId, roleId, callback));
    }

    //加载聚合渠道送元宝参数
    private static Map<String, GiveGoldConfig> parseGiveGoldConfig(String giveGoldConfig) {
        // Example: [{"aid":"A1 ","giveGoldNumEveryTime":5}] gives {"A1" -> giveGoldNum 5,
        // sentCount 0}. An empty string, an empty array or malformed JSON gives null. A missing
        // "aid" or "giveGoldNumEveryTime" key throws JSONException, which discards the whole map,
        // not just that entry.
        if (!TextUtils.isEmpty(giveGoldConfig)) {
            try {
                JSONArray jsonArray = new JSONArray(giveGoldConfig);
                if (jsonArray.length() > 0) {
                    Map<String, GiveGoldConfig> giveGoldMap = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null) {
                            String aid = jsonObj.getString("aid");
                            int giveGoldNumEveryTime = jsonObj.getInt("giveGoldNumEveryTime");
                            if (!TextUtils.isEmpty(aid)) {
                                GiveGoldConfig config = new GiveGoldConfig();
                                config.giveGoldNum = giveGoldNumEveryTime;
                                config.sentCount = 0;
                                // If the same trimmed aid appears twice, the later entry
                                // overwrites the earlier one.
                                giveGoldMap.put(aid.trim(), config);
                            }
                        }
                    }
                    return giveGoldMap;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Per-aid value holder; sentCount is set to 0 here and not read anywhere in this class.
     */
    static class GiveGoldConfig {

        int giveGoldNum;
        int sentCount;
    }
}
