/*
 * Receives one gold query's outcome: the gold count, or a failure code and message.
 */
package com.zeus.user.api.activities;

/**
 * 查询元宝回调
 */
public interface OnQueryGoldListener {

    void onSuccess(int goldNum);

    void onFailed(int code, String msg);
}
