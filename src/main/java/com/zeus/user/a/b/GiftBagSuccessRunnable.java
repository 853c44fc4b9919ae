/*
 * Reads the cached gift list, subtracts each granted count from the matching cached entry, drops
 * entries that reach zero or below, and writes the list back as JSON.
 */
package com.zeus.user.a.b;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.cache.ZeusCache;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

/**
 * Takes the granted gifts, by id and count, out of the cached gift list, so they are not reported
 * again.
 */
final class GiftBagSuccessRunnable implements Runnable {

    final List<GiftBagInfo> infoList;
    GiftBagSuccessRunnable(List<GiftBagInfo> infoList) {
        this.infoList = infoList;
    }

    @Override
    public void run() {
        String localListString = ZeusCache.getInstance().getString("user_gift_bag_list");
        if (TextUtils.isEmpty(localListString)) {
            return;
        }
        List<GiftBagInfo> localList = JSON.parseArray(localListString, GiftBagInfo.class);
        for (GiftBagInfo info : infoList) {
            // indexOf matches by giftId alone through GiftBagInfo.equals, and a granted gift
            // missing from the cache is skipped. Example: cached g1 with 3, granted g1 with 5
            // gives -2, so g1 is removed.
            int index = localList.indexOf(info);
            if (index >= 0) {
                GiftBagInfo bag = localList.get(index);
                bag.setCount(bag.getCount() - info.getCount());
                if (bag.getCount() <= 0) {
                    localList.remove(index);
                }
            }
        }
        ZeusCache.getInstance().saveString("user_gift_bag_list", JSON.toJSONString(localList));
    }
}
