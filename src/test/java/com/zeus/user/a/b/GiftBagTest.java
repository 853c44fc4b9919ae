/*
 * Robolectric tests of GiftBagHelper: merging server gifts into the cache, removing granted gifts,
 * and failing early on bad input. results records each listener call as the list's JSON or "failed
 * code", so expected strings must match the serialized form exactly, field order included.
 */
package com.zeus.user.a.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zeus.core.ZeusSDK;
import com.zeus.core.b.b.a.c;
import com.zeus.core.b.b.d;
import com.zeus.core.b.g.s;
import com.zeus.core.cache.ZeusCache;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftBagTest implements OnGiftBagListener {

    private final List<String> results = new ArrayList<>();

    @Override
    public void onSuccess(List<GiftBagInfo> infoList) {
        results.add(JSON.toJSONString(infoList));
    }

    @Override
    public void onFailed(int code, String msg) {
        results.add("failed " + code);
    }

    @Before
    public void setUp() {
        ZeusSDK.getInstance().setChannelName("oppo");
        d.a(new c("1001"));
        ZeusCache.getInstance().saveString("user_gift_bag_list", null);
    }

    @Test
    public void serverGiftsMergeWithCacheAndGrantedGiftsLeaveIt() {
        ZeusCache.getInstance().saveString("user_gift_bag_list",
                "[{\"giftId\":\"g1\",\"count\":3},{\"giftId\":\"g2\",\"count\":1}]");
        s.addGift("1001", "g1", 2);
        s.addGift("1001", "g3", 4);
        GiftBagHelper.getGiftBagList("role", "server", this);
        // Confirmed by magic number, the server sends the gifts no more: the cache alone answers.
        GiftBagHelper.getGiftBagList("role", "server", this);
        // Expected merge: g1 is 3 cached plus 2 sent, so 5. g3 comes next with 4. g2, not sent,
        // keeps 1 at the end.
        String merged = "[{\"count\":5,\"giftId\":\"g1\"},{\"count\":4,\"giftId\":\"g3\"},{\"count\":1,\"giftId\":\"g2\"}]";
        assertEquals(Arrays.asList(merged, merged), results);
        assertEquals(merged, ZeusCache.getInstance().getString("user_gift_bag_list"));

        GiftBagHelper.giftBagSuccess(JSON.parseArray(
                "[{\"giftId\":\"g1\",\"count\":5},{\"giftId\":\"g3\",\"count\":1}]", GiftBagInfo.class));
        // The removal is expected to be posted, so the main looper is idled before the cache is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // g1 drops from 5 to 0 and is removed, g3 falls from 4 to 3, and g2 is untouched.
        assertEquals("[{\"count\":3,\"giftId\":\"g3\"},{\"count\":1,\"giftId\":\"g2\"}]",
                ZeusCache.getInstance().getString("user_gift_bag_list"));
    }

    @Test
    public void checksFailWithoutRequest() {
        // An empty roleId, the "vivo" channel, and a null passed to d.a are each expected to fail
        // with -1.
        GiftBagHelper.getGiftBagList("", "server", this);
        ZeusSDK.getInstance().setChannelName("vivo");
        GiftBagHelper.getGiftBagList("role", "server", this);
        ZeusSDK.getInstance().setChannelName("oppoapp");
        d.a(null);
        GiftBagHelper.getGiftBagList("role", "server", this);
        assertEquals(Arrays.asList("failed -1", "failed -1", "failed -1"), results);
    }

    @Test
    public void failedRequestWithEmptyCacheReportsMinusTwo() {
        // setUp leaves the cache empty, so a failed request is expected to report -2 rather than
        // the server's 500.
        new GiftBagRequestCallback(this).onFailed(500, "server down");
        assertEquals(Arrays.asList("failed -2"), results);
    }
}
