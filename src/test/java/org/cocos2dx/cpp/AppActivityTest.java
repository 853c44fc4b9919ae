/*
 * Robolectric tests that drive AppActivity through JniHelper's entry points. They check the
 * resulting intents, system services, ad and billing state, and the strings gathered in
 * ShadowJniHelper.calls. Most tests call ShadowJniHelper.idle() before asserting on queued work,
 * while direct calls such as ContactUs and ExitGame are asserted at once.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;

import com.zeus.core.api.ZeusConfig;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.pay.BillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through onCreate to resumed, so app and mHandler are set
        // before any test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Ads are on for every test unless it turns them off, as withNoAdNothingLoads does.
        AresAdSdk.getInstance().setHaveAd(true);
        // calls is cleared so each test compares only its own entries.
        ShadowJniHelper.calls.clear();
    }

    @Test
    public void startShowsEngineViewAndRunsGLEvents() {
        assertSame(activity, AppActivity.app);
        assertNotNull(activity.mHandler);
        assertTrue(activity.getGLSurfaceView().isAttachedToWindow());
        // A one-element array lets the anonymous runnable write back a result, since it can only
        // capture effectively final locals.
        final String[] thread = new String[1];
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                thread[0] = Thread.currentThread().getName();
            }
        });
        ShadowJniHelper.idle();
        assertEquals("GLThread", thread[0]);
    }

    @Test
    public void pickedPhotoPixelsReachNativeAndCancelSendsNothing() {
        JniHelper.PickPhotoInAlbum();
        ShadowJniHelper.idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancel with null data must leave calls empty.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        ShadowJniHelper.idle();
        assertTrue(ShadowJniHelper.calls.isEmpty());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 ARGB_8888 bitmap holds 3*2*4 = 24 bytes, hence "OnPickPhoto:24,3x2". PNG keeps the
        // size through decoding.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Registering the content URI makes openInputStream return the PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowJniHelper.idle();
        assertEquals(Arrays.asList("OnPickPhoto:24,3x2"), ShadowJniHelper.calls);
    }

    @Test
    public void shareImageOpensShareSheetWithTheFile() {
        JniHelper.ShareImage("/sdcard/shot.png");
        ShadowJniHelper.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT, with the file URI as its
        // stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void praiseContactMoreGamesOpenTheirPagesAndExitFinishes() {
        JniHelper.Praise();
        ShadowJniHelper.idle();
        // The expected id is the test app's package name.
        assertEquals("market://details?id=org.cocos2dx.cpp", shadowOf(activity).getNextStartedActivity().getDataString());

        JniHelper.ContactUs();
        // This is asserted without idling, so the mail activity is expected to start at once. The
        // address comes from the support_email resource.
        assertEquals("mailto:support@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // A null more_game_url hides the entry. A set URL shows it and is opened unchanged.
        ZeusConfig.getInstance().setString("more_game_url", null);
        assertFalse(JniHelper.isShowMoreGame());
        ZeusConfig.getInstance().setString("more_game_url", "https://example.com/games");
        assertTrue(JniHelper.isShowMoreGame());
        JniHelper.jumpToMoreGame();
        assertEquals("https://example.com/games", shadowOf(activity).getNextStartedActivity().getDataString());

        JniHelper.ExitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shakePhoneVibrates() {
        JniHelper.ShakePhone(300);
        ShadowJniHelper.idle();
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void takeCKCodeCopiesAndTellsThePlayer() {
        JniHelper.TakeCKCode("ABC123");
        ShadowJniHelper.idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appNameIsTheLabel() {
        assertEquals("Cocos Game", JniHelper.getAppName());
    }

    @Test
    public void rewardedVideoReachesNativeOnGLThread() {
        // Expected true because setUp turned ads on. The reward callback is expected on the GL
        // thread.
        assertTrue(JniHelper.CanShowVideoAd(0));
        JniHelper.ShowVideoAd(0);
        ShadowJniHelper.idle();
        assertEquals(Arrays.asList("OnCompleteVideoAd on GLThread"), ShadowJniHelper.calls);
    }

    @Test
    public void nativeAdOfSceneIsReportedShownClickedAndRefreshed() {
        assertTrue(NativeAd.isHaveAd("home"));
        ShadowJniHelper.idle();
        // Loading the "home" ad is expected to report it once, with its image and icon, on the GL
        // thread.
        String shown = "OnAdShow:home,placeholder://home/image,placeholder://home/icon on GLThread";
        assertEquals(Arrays.asList(shown), ShadowJniHelper.calls);
        NativeAd.show("home");
        NativeAd.click("home");
        NativeAdData data = NativeAd._map.get("home").data;
        // show and click each count once on the stored ad data.
        assertEquals(1, data.getShowCount());
        assertEquals(1, data.getClickCount());

        NativeAd.refresh("home");
        ShadowJniHelper.idle();
        // refresh is expected to report the same ad a second time.
        assertEquals(Arrays.asList(shown, shown), ShadowJniHelper.calls);
    }

    @Test
    public void withNoAdNothingLoads() {
        AresAdSdk.getInstance().setHaveAd(false);
        assertFalse(NativeAd.isHaveAd("shop"));
        // _map may not exist yet, so the null guard limits the check to the absence of a "shop"
        // entry.
        assertNull(NativeAd._map == null ? null : NativeAd._map.get("shop"));
        assertFalse(JniHelper.CanShowVideoAd(0));
        assertTrue(ShadowJniHelper.calls.isEmpty());
    }

    @Test
    public void interstitialAndBannerReachTheAdService() {
        JniHelper.ShowInterstitialAd("level_end");
        JniHelper.ShowBannerAd();
        ShadowJniHelper.idle();
        // The interstitial placement passed in is expected to reach the ad SDK unchanged.
        assertEquals("level_end", AresAdSdk.getInstance().getShownInterstitial());
        assertTrue(AresAdSdk.getInstance().isBannerShown());
        JniHelper.HideBannerAd();
        ShadowJniHelper.idle();
        assertFalse(AresAdSdk.getInstance().isBannerShown());
    }

    @Test
    public void switchesFollowTheRemoteConfig() {
        ZeusConfig config = ZeusConfig.getInstance();
        config.setString("include_ad", "true");
        config.setString("show_ad_banner", "false");
        config.setString("show_ad_tag", "true");
        config.setString("little_game", null);
        assertTrue(JniHelper.IsIncludeAd());
        assertFalse(JniHelper.IsShowAdBanner());
        assertTrue(JniHelper.IsShowAdTag());
        assertFalse(JniHelper.IsLittlegame());
    }

    @Test
    public void onlyPaidPurchaseReachesNative() {
        JniHelper.Purchase("gems");
        ShadowJniHelper.idle();
        // Before setPaid, the purchase is expected to report nothing to native code.
        assertTrue(ShadowJniHelper.calls.isEmpty());

        BillingService.setPaid("gems");
        JniHelper.Purchase("gems");
        ShadowJniHelper.idle();
        assertEquals(Arrays.asList("OnPurchasedNative:gems"), ShadowJniHelper.calls);
    }

    @Test
    public void activeSubscriptionReachesNativeWithItsExpiry() {
        // 30L keeps the arithmetic in long: 30*24*3600*1000 is 2,592,000,000 ms, past the int
        // limit of 2,147,483,647.
        long expiry = ShadowSystem.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        BillingService.setSubscription("vip", expiry);
        JniHelper.Subscription("vip");
        JniHelper.CheckSubscription();
        ShadowJniHelper.idle();
        // Both the targeted check and the full scan are expected to report "vip".
        assertEquals(Arrays.asList("OnSubscriptionNative:vip", "OnSubscriptionNative:vip"), ShadowJniHelper.calls);
        // The expected date is formatted the same way as GetVipExpiredate, so the time zone
        // affects both sides alike.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expiry)), JniHelper.GetVipExpiredate());
    }

    @Test
    public void lapsedSubscriptionStops() {
        BillingService.setSubscription("vip", ShadowSystem.currentTimeMillis() - 1000);
        JniHelper.Subscription("vip");
        JniHelper.CheckSubscription();
        ShadowJniHelper.idle();
        // An expiry one second past gives nothing for Subscription("vip") and a single stop from
        // CheckSubscription. The date is empty.
        assertEquals(Arrays.asList("OnStopSubscriptionNative"), ShadowJniHelper.calls);
        assertEquals("", JniHelper.GetVipExpiredate());
    }
}
