// Stand-in for the ad service's reward video listener.
package com.zeus.sdk.ad.base;

public interface IVideoAdListener {

    void onVideoReward();
}
