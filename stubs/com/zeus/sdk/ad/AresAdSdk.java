// Stand-in for the ad service: it serves a placeholder ad for every scene and rewards every video
// at once, unless a test's call leaves it with no ad. No ad network is reached.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.IVideoAdListener;
import com.zeus.sdk.ad.module.NativeAdData;

public class AresAdSdk {

    private static final AresAdSdk sInstance = new AresAdSdk();
    private static final String TAG = "AresAdSdk";
    private boolean mHaveAd = true;
    private boolean mBannerShown;
    private String mInterstitialScene;

    public static AresAdSdk getInstance() {
        return sInstance;
    }

    public void setHaveAd(boolean haveAd) {
        mHaveAd = haveAd;
    }

    public boolean hasNativeAd(Activity activity, String scene) {
        return mHaveAd;
    }

    public void loadCustomNativeAd(Activity activity, String scene, INativeAdListener listener) {
        if (mHaveAd) {
            listener.onAdShow(new NativeAdData("placeholder://" + scene + "/image", "placeholder://" + scene + "/icon"));
        } else {
            listener.onAdError(-1, "no ad for " + scene);
        }
    }

    public boolean hasVideoAd(Activity activity) {
        return mHaveAd;
    }

    public void showVideoAd(Activity activity, IVideoAdListener listener) {
        if (mHaveAd) {
            Log.d(TAG, "video shown");
            listener.onVideoReward();
        }
    }

    public void showInterstitialAd(Activity activity, String scene) {
        if (mHaveAd) {
            Log.d(TAG, "interstitial shown: " + scene);
            mInterstitialScene = scene;
        }
    }

    public String getShownInterstitial() {
        return mInterstitialScene;
    }

    public void showBannerAd(Activity activity) {
        mBannerShown = mHaveAd;
    }

    public void hideBannerAd(Activity activity) {
        mBannerShown = false;
    }

    public boolean isBannerShown() {
        return mBannerShown;
    }
}
