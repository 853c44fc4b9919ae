/*
 * Static bridge that the native game calls into, forwarding each request to the running
 * AppActivity held in AppActivity.app, which must be set before any call. Queries return values
 * from the activity directly. Actions either post a Message to app.mHandler, with a what code that
 * the handler must recognise, or run on the UI thread. Several native callbacks have a Proxy
 * wrapper that moves the call to the GL thread through runOnGLThread or
 * Cocos2dxGLSurfaceView.queueEvent. The camera flip and orientation proxies are the exception,
 * since they run on the UI thread. Handler and runOnUiThread calls return before the action runs.
 */
package org.cocos2dx.cpp;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class JniHelper {

    /**
     * The type argument is ignored, and every type gets the same answer.
     */
    public static boolean CanShowVideoAd(int type) {
        return AppActivity.app.CanShowVideoAd();
    }

    public static void CheckSubscription() {
        // obtainMessage binds the message to mHandler, so sendToTarget queues it there, and the
        // what code alone selects the action.
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 11;
        message.sendToTarget();
    }

    public static void ContactUs() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.ContactUs();
            }
        });
    }

    public static void ExitGame() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.ExitGame();
            }
        });
    }

    public static String GetVipExpiredate() {
        return AppActivity.app.GetVipExpiredate();
    }

    public static void HideBannerAd() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 3;
        message.sendToTarget();
    }

    /**
     * True only with at least one camera and both the camera and front-camera features. A device
     * with only a back camera gets false.
     */
    public static boolean IsCameraAvailable() {
        if (Camera.getNumberOfCameras() > 0) {
            PackageManager pm = AppActivity.app.getPackageManager();

            return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                    && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }
        return false;
    }

    public static boolean IsIncludeAd() {
        return AppActivity.app.IsIncludeAd();
    }

    public static boolean IsLittlegame() {
        return AppActivity.app.IsLittlegame();
    }

    public static boolean IsShowAdBanner() {
        return AppActivity.app.IsShowAdBanner();
    }

    public static boolean IsShowAdTag() {
        return AppActivity.app.IsShowAdTag();
    }

    /**
     * Invoked by CameraPreview.onPreviewFrame on the thread that delivers the frame, with no
     * thread hop.
     */
    public static native void OnCameraPreviewFrame(byte[] frameData, int width, int height);

    public static native void OnCompleteVideoAd();

    /**
     * Moves the native completion callback to the GL thread.
     */
    public static void OnCompleteVideoAdProxy() {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                OnCompleteVideoAd();
            }
        });
    }

    public static native void OnPickPhoto(byte[] picData, int width, int height);

    public static native void OnPurchasedNative(String productId);

    /**
     * queueEvent runs the native call on the GL surface's render thread. productId is captured as
     * final for the runnable.
     */
    public static void OnPurchasedProxy(final String productId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                OnPurchasedNative(productId);
            }
        });
    }

    public static native void OnStopSubscriptionNative();

    public static void OnStopSubscriptionProxy() {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                OnStopSubscriptionNative();
            }
        });
    }

    public static native void OnSubscriptionNative(String productId);

    public static void OnSubscriptionProxy(final String productId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                JniHelper.OnSubscriptionNative(productId);
            }
        });
    }

    public static void PickPhotoInAlbum() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 25;
        message.sendToTarget();
    }

    public static void Praise() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 8;
        message.sendToTarget();
    }

    /**
     * The product id travels in message.obj for the handler to read.
     */
    public static void Purchase(String productId) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 12;
        message.obj = productId;
        message.sendToTarget();
    }

    public static native void SetCameraFlipX(int flipX);

    /**
     * Unlike the purchase and subscription proxies, this one posts to the UI thread.
     */
    public static void SetCameraFlipXProxy(final int flipX) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetCameraFlipX(flipX);
            }
        });
    }

    public static native void SetCameraOrientation(int orientation);

    public static void SetCameraOrientationProxy(final int orientation) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetCameraOrientation(orientation);
            }
        });
    }

    /**
     * The duration is passed in arg1 rather than obj.
     */
    public static void ShakePhone(int millisecond) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 15;
        message.arg1 = millisecond;
        message.sendToTarget();
    }

    public static void ShareImage(String imgName) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 7;
        message.obj = imgName;
        message.sendToTarget();
    }

    public static void ShowBannerAd() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 2;
        message.sendToTarget();
    }

    public static void ShowInterstitialAd(String scene) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 1;
        message.obj = scene;
        message.sendToTarget();
    }

    /**
     * The type argument is ignored, as in CanShowVideoAd.
     */
    public static void ShowVideoAd(int type) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.ShowVideoAd();
            }
        });
    }

    public static void StartCameraDevice() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.StartCameraDevice();
            }
        });
    }

    public static void StopCameraDevice() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.StopCameraDevice();
            }
        });
    }

    public static void Subscription(final String productId) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 13;
        message.obj = productId;
        message.sendToTarget();
    }

    /**
     * The preview is checked on the UI thread itself, because it may not exist when this runs.
     */
    public static void SwitchCamera() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.app.mCameraPreview != null) {
                    AppActivity.app.mCameraPreview.SwitchCamera();
                }
            }
        });
    }

    public static void TakeCKCode(String CKCode) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 26;
        message.obj = CKCode;
        message.sendToTarget();
    }

    public static void tjCompleteImage(int a) {
    }

    public static void tjEvent(String event) {
    }

    public static void tjStartImage(int a) {
    }

    public static String getAppName(){
        return AppActivity.getAppName(AppActivity.app);
    }

    public static boolean isShowMoreGame(){
        return AppActivity.isShowMoreGame();
    }

    public static void jumpToMoreGame(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.jumpToMoreGame();
            }
        });
    }
}
