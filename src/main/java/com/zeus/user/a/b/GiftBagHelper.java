/*
 * Requests the gift bag list for a role on a server and reports the outcome through
 * OnGiftBagListener. The request first checks roleId, serverId, the channel name and the session
 * state, and the first check that fails is reported to the listener with code -1. When every check
 * passes, the session's aid is sent with the role and server through s.a, and
 * GiftBagRequestCallback handles the reply. giftBagSuccess hands a non-empty list of claimed bags
 * to ZeusSDK.post inside a GiftBagSuccessRunnable.
 */
package com.zeus.user.a.b;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.b.g.s;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

/**
 * 礼包管理
 */
public class GiftBagHelper {

    static final String TAG = "com.zeus.user.a.b.d";

    /**
     * roleId is checked before serverId, so when both are empty only the roleId message is
     * reported. A null listener makes every failure silent.
     */
    public static void getGiftBagList(final String roleId, final String serverId, final OnGiftBagListener listener) {
        if (TextUtils.isEmpty(roleId)) {
            if (listener != null) {
                listener.onFailed(-1, "roleId is null.");
            }
        } else if (TextUtils.isEmpty(serverId)) {
            if (listener != null) {
                listener.onFailed(-1, "serverId is null.");
            }
        } else {
            //只有oppo、opposerving和oppoapp支持领取大礼包
            String channel = ZeusSDK.getInstance().getChannelName();
            // The match is exact and case-sensitive, and a null channel name falls through to
            // "channel don't support.".
            if ("oppo".equals(channel) || "opposerving".equals(channel) || "oppoapp".equals(channel)) {
                String aid = null;
                // When g() is false, or the session, its a() value or b() is null or empty, the
                // "is not login" failure below is reported.
                if (com.zeus.core.b.b.d.g()) {
                    com.zeus.core.b.b.a.c session = com.zeus.core.b.b.d.d();
                    if (session != null && session.a() != null && !TextUtils.isEmpty(session.a().b())) {
                        aid = session.a().b();
                        s.a(aid, roleId, serverId, new GiftBagRequestCallback(listener));
                        // This return keeps the not-login failure below from also firing after the
                        // request has been sent.
                        return;
                    }
                }
                LogUtils.e(TAG, "[request gift bag list failed] is not login");
                if (listener != null) {
                    listener.onFailed(-1, "[request gift bag list failed] is not login");
                }
            } else {
                if (listener != null) {
                    listener.onFailed(-1, "channel don't support.");
                }
            }
        }
    }

    /**
     * 领取礼包成功后的处理
     *
     * @param infoList 领取成功的礼包列表
     */
    public static void giftBagSuccess(List<GiftBagInfo> infoList) {
        // A null or empty list is only logged, and no runnable is posted.
        if (infoList != null && infoList.size() > 0) {
            ZeusSDK.getInstance().post(new GiftBagSuccessRunnable(infoList));
        } else {
            LogUtils.w(TAG, "[giftBagSuccess] params error");
        }
    }
}
