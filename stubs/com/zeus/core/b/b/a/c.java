// Stand-in for the SDK's signed-in session, holding the player's account.
package com.zeus.core.b.b.a;

public class c {

    private final a mAccount;

    public c(String aid) {
        mAccount = new a(aid);
    }

    public a a() {
        return mAccount;
    }
}
