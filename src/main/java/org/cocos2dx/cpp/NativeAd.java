/*
 * Tracks one native ad per scene name in the static _map and forwards show and click events for
 * it. isHaveAd asks AresAdSdk whether the scene has an ad and, the first time it does, creates an
 * AdData that starts loading it. When the SDK reports the ad shown, the NativeAdData is stored and
 * OnAdShow passes the scene's image and icon URLs to native code. click and show use that stored
 * data with the GL surface view, and refresh reloads it. Until isHaveAd has created a scene's
 * entry and data has arrived, click, show and refresh do nothing.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.module.NativeAdData;

import java.util.HashMap;
import java.util.Map;

public class NativeAd {

    /**
     * Per-scene state. data is null until the first onAdShow callback.
     */
    public static class AdData {
        String scene;
        NativeAdData data;

        /**
         * scene must be set before refreshAd, because the listener reads it when callbacks arrive.
         */
        public void init(String scene){
            this.scene = scene;
            refreshAd();
            Log.d("__NativeAd init", this.scene);
        }

        public void refreshAd(){
            AresAdSdk.getInstance().loadCustomNativeAd(AppActivity.app, scene, new INativeAdListener() {
                @Override
                public void onAdShow(final NativeAdData nativeAdData) {
                    // Each callback replaces the stored ad, so click and show then act on the
                    // newest one.
                    data = nativeAdData;
                    // The native handler runs on the GL thread, where the engine expects it.
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            OnAdShow(scene, nativeAdData.getAdImgUrl(), nativeAdData.getAdIconUrl());
                        }
                    });

                    StringBuilder msg = new StringBuilder();
                    msg.append("scene:").append(scene).append("，imageUrl:").append(nativeAdData.getAdImgUrl())
                            .append("，icon:").append(nativeAdData.getAdIconUrl());
                    Log.d("__NativeAd", msg.toString());
                }

                // Errors are dropped, and any previously stored data stays in use.
                @Override
                public void onAdError(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Stays null until isHaveAd first sees an ad, so the guards below return early until then.
     */
    static Map<String, AdData> _map = null;

    public static void click(String scene){
        if (_map == null) {
            return;
        }
        AdData adData = _map.get(scene);
        if(adData != null && adData.data != null){
            adData.data.onNativeAdClick(AppActivity.app.getGLSurfaceView());
        }
    }

    /**
     * The entry is created only once per scene. Later true results do not reload, and refresh is
     * the way to reload. A false result leaves any existing entry in place.
     */
    public static boolean isHaveAd(String scene){
        boolean haveAd = AresAdSdk.getInstance().hasNativeAd(AppActivity.app, scene);
        if (haveAd) {
            if (_map == null) {
                _map = new HashMap<>();
            }
            if (_map.get(scene) == null) {
                AdData adData = new AdData();
                adData.init(scene);
                _map.put(scene, adData);
            }
        }
        return haveAd;
    }

    public static void refresh(String scene){
        if (_map != null) {
            AdData adData = _map.get(scene);
            if (adData != null) {
                adData.refreshAd();
            }
        }
    }

    public static native void OnAdShow(String scene, String imageUrl, String icon);

    public static void show(String scene){
        if (_map == null) {
            return;
        }
        AdData adData = _map.get(scene);
        if(adData != null && adData.data != null){
            adData.data.onNativeAdShow(AppActivity.app.getGLSurfaceView());
        }
    }
}
