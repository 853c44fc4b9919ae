/*
 * Robolectric shadow that replaces JniHelper's native methods and NativeAd.OnAdShow, so tests run
 * without the C++ library and can assert on what would have reached it. Each replacement appends
 * one string to the shared calls list, and idle() runs queued looper work first, so a test calls
 * idle() and then reads calls.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what reaches the C++ game's native methods, in order, as "name:arguments".
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {

    /**
     * Synchronized because entries can arrive from the main looper and from background looper
     * threads. It is static, so it keeps entries until a test clears it.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Runs what is queued on the UI thread, then on the GL thread. */
    static void idle() {
        // Runs the main looper first, so UI-thread work that posts to another looper has queued
        // its task before the loop below idles that looper.
        ShadowLooper.idleMainLooper();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Implementation
    protected static void OnCameraPreviewFrame(byte[] frameData, int width, int height) {
        // Only the size is recorded, not the frame bytes, so tests can compare a fixed string such
        // as "OnCameraPreviewFrame:640x480".
        calls.add("OnCameraPreviewFrame:" + width + "x" + height);
    }

    @Implementation
    protected static void OnCompleteVideoAd() {
        // Records the thread name so a test can check which thread delivered the callback, for
        // example the stub GL view's "GLThread".
        calls.add("OnCompleteVideoAd on " + Thread.currentThread().getName());
    }

    @Implementation
    protected static void OnPickPhoto(byte[] picData, int width, int height) {
        // Reads picData.length, so a null array throws here instead of being recorded.
        calls.add("OnPickPhoto:" + picData.length + "," + width + "x" + height);
    }

    @Implementation
    protected static void OnPurchasedNative(String productId) {
        // A null id is recorded as "OnPurchasedNative:null" by string concatenation.
        calls.add("OnPurchasedNative:" + productId);
    }

    @Implementation
    protected static void OnStopSubscriptionNative() {
        calls.add("OnStopSubscriptionNative");
    }

    @Implementation
    protected static void OnSubscriptionNative(String productId) {
        calls.add("OnSubscriptionNative:" + productId);
    }

    @Implementation
    protected static void SetCameraFlipX(int flipX) {
        calls.add("SetCameraFlipX:" + flipX);
    }

    @Implementation
    protected static void SetCameraOrientation(int orientation) {
        calls.add("SetCameraOrientation:" + orientation);
    }

    /**
     * Writes to the same calls list as the outer shadow, so the order of ad and JNI calls can be
     * checked together.
     */
    @Implements(NativeAd.class)
    public static class ShadowNativeAd {

        @Implementation
        protected static void OnAdShow(String scene, String imageUrl, String icon) {
            calls.add("OnAdShow:" + scene + "," + imageUrl + "," + icon + " on " + Thread.currentThread().getName());
        }
    }
}
