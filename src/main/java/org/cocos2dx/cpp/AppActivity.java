/*
 * Runs the Cocos2d-x game and bridges it to Android and the Zeus SDK. onCreate stores the instance
 * in the static app and builds a main-looper handler whose message codes drive ads, sharing, the
 * store page, billing, vibration, photo picking and the clipboard. Results go back to native code
 * through JniHelper. Other public methods are called directly to read the remote config, the ad
 * SDK and the subscription map, or to add and remove the camera preview. The pick started by code
 * 25 returns through onActivityResult.
 */
package org.cocos2dx.cpp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.core.api.ZeusConfig;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.IVideoAdListener;
import com.zeus.sdk.pay.BillingService;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The game's activity: starts the engine and does on the UI thread what JniHelper asks, through
 * mHandler's what codes or direct calls.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and read by jumpToMoreGame, so that method needs an onCreate to have run
     * first. It holds the most recently created activity.
     */
    static AppActivity app;
    /**
     * Null until onCreate. It is bound to the main looper, so each message runs on the UI thread
     * whichever thread sends it.
     */
    Handler mHandler;
    /**
     * Non-null only between StartCameraDevice and StopCameraDevice. The null check there makes
     * repeated starts add a single preview.
     */
    CameraPreview mCameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        AresAdSdk.getInstance().showInterstitialAd(AppActivity.this, (String) msg.obj);
                        break;
                    case 2:
                        AresAdSdk.getInstance().showBannerAd(AppActivity.this);
                        break;
                    case 3:
                        AresAdSdk.getInstance().hideBannerAd(AppActivity.this);
                        break;
                    case 7:
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) msg.obj)));
                        startActivity(Intent.createChooser(share, null));
                        break;
                    case 8:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        break;
                    case 11:
                        // Reports the first active subscription found, or tells native code that
                        // none is active, so each check gets exactly one answer.
                        String subscription = activeSubscription();
                        if (subscription != null) {
                            JniHelper.OnSubscriptionProxy(subscription);
                        } else {
                            JniHelper.OnStopSubscriptionProxy();
                        }
                        break;
                    case 12:
                        // Native code hears only of purchases for which BillingService.purchase
                        // returns true. A false result sends nothing back.
                        if (BillingService.purchase((String) msg.obj)) {
                            JniHelper.OnPurchasedProxy((String) msg.obj);
                        }
                        break;
                    case 13:
                        // Confirms only the product named in msg.obj, and only while its expiry is
                        // in the future. A lapsed or unknown product sends nothing.
                        if (activeExpiry((String) msg.obj) > 0) {
                            JniHelper.OnSubscriptionProxy((String) msg.obj);
                        }
                        break;
                    // arg1 is the duration in milliseconds, so 300 vibrates for 0.3 s.
                    case 15:
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(msg.arg1);
                        break;
                    case 25:
                        // Request code 25 must match the check in onActivityResult, or the picked
                        // photo is not handled.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 25);
                        break;
                    case 26:
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText("CKCode", (String) msg.obj));
                        Toast.makeText(AppActivity.this, R.string.code_copied, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * The picked photo's RGBA pixels go to native code on the GL thread; a cancelled pick sends
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 25 && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // getByteCount sizes the buffer to the whole bitmap. A 3x2 ARGB_8888 image gives
                // 3*2*4 = 24 bytes.
                final ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(pixels);
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();
                // The pixels and size sit in final locals because the runnable runs later on the
                // GL thread, after this method has closed its stream.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniHelper.OnPickPhoto(pixels.array(), width, height);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expiry time of the product's subscription while it is active, else 0.
     */
    private static long activeExpiry(String productId) {
        // get returns null for a product never subscribed, and the null check comes before
        // unboxing. Example: an expiry one second in the past gives 0.
        Long expiry = BillingService.getSubscriptions().get(productId);
        return expiry != null && expiry > System.currentTimeMillis() ? expiry : 0;
    }

    private static String activeSubscription() {
        // Returns the first active product in the map's iteration order, or null when none has a
        // future expiry.
        for (String productId : BillingService.getSubscriptions().keySet()) {
            if (activeExpiry(productId) > 0) {
                return productId;
            }
        }
        return null;
    }

    public String GetVipExpiredate() {
        String subscription = activeSubscription();
        if (subscription == null) {
            return "";
        }
        // The expiry is looked up again and formatted as year-month-day in the default time zone.
        // The US locale keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(BillingService.getSubscriptions().get(subscription)));
    }

    public boolean CanShowVideoAd() {
        return AresAdSdk.getInstance().hasVideoAd(this);
    }

    public void ShowVideoAd() {
        AresAdSdk.getInstance().showVideoAd(this, new IVideoAdListener() {
            @Override
            public void onVideoReward() {
                JniHelper.OnCompleteVideoAdProxy();
            }
        });
    }

    private static boolean isSwitchOn(String key) {
        // parseBoolean is true only for "true" in any letter case. Null, empty or any other text
        // reads as false.
        return Boolean.parseBoolean(ZeusConfig.getInstance().getString(key));
    }

    public boolean IsIncludeAd() {
        return isSwitchOn("include_ad");
    }

    public boolean IsShowAdBanner() {
        return isSwitchOn("show_ad_banner");
    }

    public boolean IsShowAdTag() {
        return isSwitchOn("show_ad_tag");
    }

    public boolean IsLittlegame() {
        return isSwitchOn("little_game");
    }

    public void ContactUs() {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email))));
    }

    public void ExitGame() {
        finish();
    }

    /**
     * The camera preview goes behind the engine view, which draws the frames native code gets.
     */
    public void StartCameraDevice() {
        if (mCameraPreview == null) {
            mCameraPreview = new CameraPreview(this);
            mFrameLayout.addView(mCameraPreview, 0);
        }
    }

    /**
     * Removing the preview destroys its surface, which releases the camera.
     */
    public void StopCameraDevice() {
        if (mCameraPreview != null) {
            mFrameLayout.removeView(mCameraPreview);
            // Clearing the field lets a later StartCameraDevice build a fresh preview.
            mCameraPreview = null;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isShowMoreGame() {
        // A missing or empty more_game_url hides the entry. jumpToMoreGame opens the same key's
        // value.
        return !TextUtils.isEmpty(ZeusConfig.getInstance().getString("more_game_url"));
    }

    public static void jumpToMoreGame() {
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ZeusConfig.getInstance().getString("more_game_url"))));
    }
}
