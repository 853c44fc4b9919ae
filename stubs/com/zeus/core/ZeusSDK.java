// Stand-in for the SDK core: the channel and packaging mode its sign-in would set, and the main
// thread it runs work on.
package com.zeus.core;

import android.os.Handler;
import android.os.Looper;

public class ZeusSDK {

    private static final ZeusSDK sInstance = new ZeusSDK();
    private String mChannelName;
    private boolean mNeedPackage;

    public static ZeusSDK getInstance() {
        return sInstance;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public boolean isNeedPackage() {
        return mNeedPackage;
    }

    public void setNeedPackage(boolean needPackage) {
        mNeedPackage = needPackage;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
