/*
 * Robolectric tests of gold grants and queries through GiveGoldManager, recording each listener
 * call as a string in results. The class is both listeners, so the two onSuccess overloads tell
 * grant replies ("given") from query replies ("gold N"), while onFailed serves both.
 */
package com.zeus.user.a.a;

import static org.junit.Assert.assertEquals;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.b.b.a.c;
import com.zeus.core.b.b.d;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiveGoldTest implements OnGiveGoldListener, OnQueryGoldListener {

    private final List<String> results = new ArrayList<>();

    @Override
    public void onSuccess() {
        results.add("given");
    }

    @Override
    public void onSuccess(int goldNum) {
        results.add("gold " + goldNum);
    }

    @Override
    public void onFailed(int code, String msg) {
        results.add("failed " + code);
    }

    @Test
    public void giveGoldNumFollowsRemoteConfig() {
        ZeusSDK.getInstance().setNeedPackage(false);
        // An empty aid, and then an entry without giveGoldNumEveryTime, are both expected to give
        // 0.
        assertEquals(0, GiveGoldManager.getGiveGoldNum(""));
        ZeusConfig.getInstance().setString("give_gold", "[{\"aid\":\"1001\"}]");
        assertEquals(0, GiveGoldManager.getGiveGoldNum("1001"));
        // The spaces in " 1001 " are expected not to stop the match with "1001", while "1002"
        // still gets 0.
        ZeusConfig.getInstance().setString("give_gold", "[{\"aid\":\" 1001 \",\"giveGoldNumEveryTime\":50}]");
        assertEquals(50, GiveGoldManager.getGiveGoldNum("1001"));
        assertEquals(0, GiveGoldManager.getGiveGoldNum("1002"));
        ZeusSDK.getInstance().setNeedPackage(true);
        // With setNeedPackage(true) the expected result is 100 even for an aid missing from the
        // config. The next line turns it off again for later tests.
        assertEquals(100, GiveGoldManager.getGiveGoldNum("1002"));
        ZeusSDK.getInstance().setNeedPackage(false);
    }

    @Test
    public void givenGoldIsReadBack() {
        d.a(new c("2001"));
        GiveGoldManager.giveGold("s1", 10, this);
        GiveGoldManager.giveGold("s1", 5, this);
        GiveGoldManager.queryGold("s1", "role", this);
        // The callbacks are expected before each call returns, since results is checked without
        // idling any looper. Grants of 10 and 5 read back as 15.
        assertEquals(Arrays.asList("given", "given", "gold 15"), results);
    }

    @Test
    public void notLoggedInFails() {
        d.a(null);
        GiveGoldManager.giveGold("s1", 10, this);
        GiveGoldManager.queryGold("s1", "role", this);
        assertEquals(Arrays.asList("failed -1", "failed -1"), results);
    }
}
