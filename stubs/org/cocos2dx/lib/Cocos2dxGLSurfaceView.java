// Stand-in for the cocos2d-x engine's GL view: queued events run in order on one thread of its
// own, as on the engine's GL thread. Nothing is rendered.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView mInstance;
    private final Handler mGLHandler;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        HandlerThread glThread = new HandlerThread("GLThread");
        glThread.start();
        mGLHandler = new Handler(glThread.getLooper());
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }

    /**
     * This needs no setRenderer, unlike GLSurfaceView, which requires it.
     */
    @Override
    public void queueEvent(Runnable runnable) {
        mGLHandler.post(runnable);
    }
}
