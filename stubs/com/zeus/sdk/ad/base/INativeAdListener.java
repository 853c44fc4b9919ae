// Stand-in for the ad service's native ad listener.
package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

public interface INativeAdListener {

    void onAdShow(NativeAdData data);

    void onAdError(int errorCode, String errorMsg);
}
