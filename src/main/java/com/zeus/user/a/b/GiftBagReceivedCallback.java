package com.zeus.user.a.b;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * Logs the server's answer to the confirmation that a gift list was received.
 */
final class GiftBagReceivedCallback implements RequestCallback {

    GiftBagReceivedCallback(GiftBagRequestCallback callback) {
    }

    /**
     * Neither outcome reaches a listener; both only log.
     */
    @Override
    public void onSuccess(String result) {
        LogUtils.d(GiftBagHelper.TAG, "[gift bag received] " + result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(GiftBagHelper.TAG, "[gift bag received failed] code=" + code + ",msg=" + msg);
    }
}
