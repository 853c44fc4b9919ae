/*
 * Holds the arguments of one gold grant and, when run, checks them in turn before handing aid,
 * serverId, count and a wrapping callback to s.b. That callback logs the reply and forwards it.
 * loginAid is static so that QueryGoldRunnable can make the same check. A null listener silences
 * every outcome, but the checks, and any request they allow, still run.
 */
package com.zeus.user.a.a;

import android.text.TextUtils;

import com.zeus.core.b.b.a.c;
import com.zeus.core.b.g.s;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.activities.OnGiveGoldListener;

/**
 * Gives count gold to the logged-in account on the server; empty serverId or not logged in
 * reports code -1 and sends no request.
 */
final class GiveGoldRunnable implements Runnable {

    final String serverId;
    final int count;
    final OnGiveGoldListener callback;
    GiveGoldRunnable(String serverId, int count, OnGiveGoldListener callback) {
        this.serverId = serverId;
        this.count = count;
        this.callback = callback;
    }

    /**
     * The logged-in account's value sent as aid, or null when not logged in.
     */
    static String loginAid() {
        // The aid is returned only when d.g() is true, d.d() gives a session, session.a() is
        // non-null and its b() is non-empty. Any other case falls through to the log and null.
        if (com.zeus.core.b.b.d.g()) {
            c session = com.zeus.core.b.b.d.d();
            if (session != null && session.a() != null && !TextUtils.isEmpty(session.a().b())) {
                return session.a().b();
            }
        }
        LogUtils.e(GiveGoldManager.TAG, "is not login");
        return null;
    }

    @Override
    public void run() {
        String aid;
        // serverId is checked before loginAid, so an empty serverId fails without logging "is not
        // login".
        if (TextUtils.isEmpty(serverId)) {
            if (callback != null) {
                callback.onFailed(-1, "serverId is null.");
            }
        } else if ((aid = loginAid()) == null) {
            if (callback != null) {
                callback.onFailed(-1, "[give gold failed] is not login");
            }
        } else {
            s.b(aid, serverId, count, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.d(GiveGoldManager.TAG, "[give gold success] " + result);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.w(GiveGoldManager.TAG, "[give gold failed] code=" + code + ",msg=" + msg);
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            });
        }
    }
}
