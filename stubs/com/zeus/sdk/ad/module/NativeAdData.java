// Stand-in for a loaded native ad of the ad service: a placeholder that counts its shows and clicks.
package com.zeus.sdk.ad.module;

import android.view.View;

public class NativeAdData {

    private final String mImgUrl;
    private final String mIconUrl;
    private int mShowCount;
    private int mClickCount;

    public NativeAdData(String imgUrl, String iconUrl) {
        mImgUrl = imgUrl;
        mIconUrl = iconUrl;
    }

    public String getAdImgUrl() {
        return mImgUrl;
    }

    public String getAdIconUrl() {
        return mIconUrl;
    }

    public void onNativeAdShow(View view) {
        mShowCount++;
    }

    public void onNativeAdClick(View view) {
        mClickCount++;
    }

    public int getShowCount() {
        return mShowCount;
    }

    public int getClickCount() {
        return mClickCount;
    }
}
