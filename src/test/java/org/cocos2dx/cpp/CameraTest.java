/*
 * Robolectric tests of the camera path: availability by device feature, the preview that
 * StartCameraDevice inserts, switching cameras, and release on stop. Surface callbacks and preview
 * frames are fired by hand, and the expected native calls are read from ShadowJniHelper.calls.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Camera 0 faces front with orientation 270 and camera 1 faces back with 90. Both camera
        // features start on.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ShadowJniHelper.calls.clear();
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Test
    public void cameraAvailableOnlyWithFrontFeature() {
        assertTrue(JniHelper.IsCameraAvailable());
        // Turning off only the front-camera feature is expected to make the camera unavailable.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        assertFalse(JniHelper.IsCameraAvailable());
    }

    @Test
    public void previewOpensSwitchesStreamsAndReleases() {
        JniHelper.StartCameraDevice();
        CameraPreview preview = activity.mCameraPreview;
        // The preview is expected to share the GL view's parent, the frame layout it was inserted
        // into.
        assertSame(activity.getGLSurfaceView().getParent(), preview.getParent());
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Camera 0, the front one, is expected to open first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // mCamera is read by reflection to reach the opened camera's shadow.
        Camera camera = ReflectionHelpers.getField(preview, "mCamera");
        // 640*480*3/2 = 460,800 bytes is a 640x480 frame at 1.5 bytes per pixel, reported as
        // "OnCameraPreviewFrame:640x480".
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertEquals(Arrays.asList("SetCameraFlipX:0", "SetCameraOrientation:270", "OnCameraPreviewFrame:640x480"),
                ShadowJniHelper.calls);

        ShadowJniHelper.calls.clear();
        JniHelper.SwitchCamera();
        // Switching is expected to release the old camera and open camera 1, with flip set to 1.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Arrays.asList("SetCameraFlipX:1", "SetCameraOrientation:270"), ShadowJniHelper.calls);

        // The field is read again because the switch replaced the camera.
        camera = ReflectionHelpers.getField(preview, "mCamera");
        JniHelper.StopCameraDevice();
        assertNull(activity.mCameraPreview);
        assertNull(preview.getParent());
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(preview.getHolder());
        }
        // Only after surfaceDestroyed is the second camera expected to be released.
        assertTrue(shadowOf(camera).isReleased());
    }
}
