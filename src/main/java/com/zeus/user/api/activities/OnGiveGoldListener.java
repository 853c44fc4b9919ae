/*
 * Receives one gold grant's outcome: plain success, or a failure code and message.
 */
package com.zeus.user.api.activities;

/**
 * 赠送元宝回调
 */
public interface OnGiveGoldListener {

    void onSuccess();

    void onFailed(int code, String msg);
}
