/*
 * Turns the server's gift bag reply into the list handed to OnGiftBagListener, merged with a copy
 * cached in ZeusCache under "user_gift_bag_list". A usable reply is merged with the cache by
 * summing counts per giftId. The result is saved back to the cache, reported as success, and its
 * magicNum is passed to s.c with a GiftBagReceivedCallback. An unusable reply or a failed request
 * falls back to the cached list alone, without saving it. If that cache is also empty, the
 * listener gets code -2.
 */
package com.zeus.user.a.b;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.b.g.s;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.gift.entity.GiftBagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per request, holding the listener that receives the outcome.
 */
final class GiftBagRequestCallback implements RequestCallback {

    final OnGiftBagListener listener;
    GiftBagRequestCallback(OnGiftBagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(GiftBagHelper.TAG, "[request gift bag list success] " + result);
        // A reply counts as unusable when it is null, has an empty magicNum or has no gifts, and
        // all three cases take the cache-only path.
        GiftBagResponse response = JSON.parseObject(result, GiftBagResponse.class);
        if (response == null || TextUtils.isEmpty(response.getMagicNum())
                || response.getGifts() == null || response.getGifts().size() <= 0) {
            List<GiftBagInfo> realList = new ArrayList<>();
            String localListString = ZeusCache.getInstance().getString(
                    "user_gift_bag_list");
            if (!TextUtils.isEmpty(localListString)) {
                List<GiftBagInfo> localList = JSON.parseArray(localListString, GiftBagInfo.class);
                if (localList != null && localList.size() > 0) {
                    for (GiftBagInfo info : localList) {
                        // Each cached entry is copied with only giftId and count before it is
                        // reported.
                        if (!realList.contains(info)) {
                            GiftBagInfo bag = new GiftBagInfo();
                            bag.setGiftId(info.getGiftId());
                            bag.setCount(info.getCount());
                            realList.add(bag);
                        }
                    }
                    if (realList.size() > 0) {
                        if (listener != null) {
                            listener.onSuccess(realList);
                        }
                        return;
                    }
                }
            }
            // Reached when the cache is empty, unparseable or yields no entries.
            if (listener != null) {
                listener.onFailed(-2, "[request gift bag list failed] list is null.");
            }
        } else {
            String magicNum = response.getMagicNum();
            List<GiftBagInfo> infoList = response.getGifts();
            List<GiftBagInfo> realList = new ArrayList<>();
            String localListString = ZeusCache.getInstance().getString(
                    "user_gift_bag_list");
            if (!TextUtils.isEmpty(localListString)) {
                List<GiftBagInfo> localList = JSON.parseArray(localListString, GiftBagInfo.class);
                if (localList != null && localList.size() > 0) {
                    // Each server gift's count is added to the counts of all cached entries with
                    // the same giftId. For example, server g1×2 plus cached g1×3 and g1×1 gives
                    // g1×6.
                    for (GiftBagInfo info : infoList) {
                        GiftBagInfo bag = new GiftBagInfo();
                        bag.setGiftId(info.getGiftId());
                        int total = info.getCount();
                        for (GiftBagInfo data : localList) {
                            if (info.getGiftId().equals(data.getGiftId())) {
                                total += data.getCount();
                            }
                        }
                        bag.setCount(total);
                        realList.add(bag);
                    }
                    // Cached entries that contains() does not find in the merged list are appended
                    // with their cached count.
                    for (GiftBagInfo info : localList) {
                        if (!realList.contains(info)) {
                            GiftBagInfo bag = new GiftBagInfo();
                            bag.setGiftId(info.getGiftId());
                            bag.setCount(info.getCount());
                            realList.add(bag);
                        }
                    }
                } else {
                    // The cache exists but parses to nothing, so the server gifts are used
                    // unchanged.
                    realList.addAll(infoList);
                }
            } else {
                // With no cache at all, the server list becomes the full result and also the new
                // cache.
                realList.addAll(infoList);
            }
            //保存礼包数据
            ZeusCache.getInstance().saveString("user_gift_bag_list",
                    JSON.toJSONString(realList));
            // The merged totals were saved before this call, so the next reply's counts are added
            // on top of them.
            if (listener != null) {
                listener.onSuccess(realList);
            }
            // Runs only on the usable-reply path, after the listener has been told, passing this
            // callback to the new GiftBagReceivedCallback.
            s.c(magicNum, new GiftBagReceivedCallback(this));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(GiftBagHelper.TAG, "[request gift bag list failed] code=" + code + ",msg=" + msg);
        List<GiftBagInfo> realList = new ArrayList<>();
        //获取本地缓存信息
        String localListString = ZeusCache.getInstance().getString(
                "user_gift_bag_list");
        if (!TextUtils.isEmpty(localListString)) {
            List<GiftBagInfo> localList = JSON.parseArray(localListString, GiftBagInfo.class);
            if (localList != null && localList.size() > 0) {
                for (GiftBagInfo info : localList) {
                    if (!realList.contains(info)) {
                        GiftBagInfo bag = new GiftBagInfo();
                        bag.setGiftId(info.getGiftId());
                        bag.setCount(info.getCount());
                        realList.add(bag);
                    }
                }
                if (realList.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(realList);
                    }
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onFailed(-2, "[request gift bag list failed] msg=" + msg);
        }
    }
}
