// Stand-in for the SDK's account of a session; b() is its id, sent to the game server as aid.
package com.zeus.core.b.b.a;

public class a {

    private final String mAid;

    a(String aid) {
        mAid = aid;
    }

    public String b() {
        return mAid;
    }
}
