// Stand-in for the game server behind the SDK's requests, keeping its data in memory: the gifts
// waiting for each account, until a reply that sent them is confirmed, and the gold given to each
// account on each server. Replies are JSON, as the server's.
package com.zeus.core.b.g;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class s {

    private static final Map<String, JSONArray> sGifts = new HashMap<>();
    private static final Map<String, JSONArray> sSentGifts = new HashMap<>();
    private static final Map<String, String> sSentTo = new HashMap<>();
    private static final Map<String, Integer> sGold = new HashMap<>();

    /** Gives the account a gift, as the game's operators would. */
    public static void addGift(String aid, String giftId, int count) {
        JSONObject gift = new JSONObject();
        gift.put("giftId", giftId);
        gift.put("count", count);
        gifts(aid).add(gift);
    }

    private static JSONArray gifts(String aid) {
        return sGifts.computeIfAbsent(aid, key -> new JSONArray());
    }

    /** Gift list of the account; the reply's magic number confirms it. */
    public static void a(String aid, String roleId, String serverId, RequestCallback callback) {
        String magicNum = UUID.randomUUID().toString();
        JSONArray sent = (JSONArray) gifts(aid).clone();
        sSentGifts.put(magicNum, sent);
        sSentTo.put(magicNum, aid);
        JSONObject reply = new JSONObject();
        reply.put("magicNum", magicNum);
        reply.put("gifts", sent);
        callback.onSuccess(reply.toJSONString());
    }

    /** The gifts of the reply with this magic number were received, and are not sent again. */
    public static void c(String magicNum, RequestCallback callback) {
        String aid = sSentTo.remove(magicNum);
        if (aid == null) {
            callback.onFailed(-1, "unknown magicNum " + magicNum);
            return;
        }
        gifts(aid).removeAll(sSentGifts.remove(magicNum));
        callback.onSuccess("{}");
    }

    /** Gives the account count gold on the server. */
    public static void b(String aid, String serverId, int count, RequestCallback callback) {
        sGold.merge(aid + "/" + serverId, count, Integer::sum);
        callback.onSuccess("{}");
    }

    /** Gold given to the account on the server, for the role. */
    public static void d(String aid, String serverId, String roleId, RequestCallback callback) {
        JSONObject reply = new JSONObject();
        reply.put("goldNum", sGold.getOrDefault(aid + "/" + serverId, 0));
        callback.onSuccess(reply.toJSONString());
    }
}
