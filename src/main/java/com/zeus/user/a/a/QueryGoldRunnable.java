/*
 * Holds one gold query and, when run, checks serverId, then roleId, then the aid from
 * GiveGoldRunnable.loginAid, stopping at the first failure. Only when all three pass does it hand
 * them to s.d with a callback that logs and forwards the answer.
 */
package com.zeus.user.a.a;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.b.g.s;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.activities.OnQueryGoldListener;

/**
 * Reads from the server the gold given to the logged-in account's role on the server; empty
 * serverId, empty roleId or not logged in reports code -1 and sends no request.
 */
final class QueryGoldRunnable implements Runnable {

    final String serverId;
    final String roleId;
    final OnQueryGoldListener callback;
    QueryGoldRunnable(String serverId, String roleId, OnQueryGoldListener callback) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String aid;
        if (TextUtils.isEmpty(serverId)) {
            if (callback != null) {
                callback.onFailed(-1, "serverId is null.");
            }
        } else if (TextUtils.isEmpty(roleId)) {
            if (callback != null) {
                callback.onFailed(-1, "roleId is null.");
            }
        } else if ((aid = GiveGoldRunnable.loginAid()) == null) {
            if (callback != null) {
                callback.onFailed(-1, "[query gold failed] is not login");
            }
        } else {
            s.d(aid, serverId, roleId, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.d(GiveGoldManager.TAG, "[query gold success] " + result);
                    if (callback != null) {
                        // The reply is read as a JSON object and its goldNum field goes to the
                        // listener. getIntValue yields 0 when the field is absent, so a reply of
                        // {} reports 0 gold.
                        callback.onSuccess(JSON.parseObject(result).getIntValue("goldNum"));
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // Failure codes from the request pass through unchanged, unlike the -1 used by
                    // the local checks.
                    LogUtils.w(GiveGoldManager.TAG, "[query gold failed] code=" + code + ",msg=" + msg);
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            });
        }
    }
}
