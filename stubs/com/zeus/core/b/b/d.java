// Stand-in for the SDK's sign-in state: the session a sign-in sets, null when signed out.
package com.zeus.core.b.b;

import com.zeus.core.b.b.a.c;

public class d {

    private static c sSession;

    /** Signs in with the session, or out with null. */
    public static void a(c session) {
        sSession = session;
    }

    /** Logged in? */
    public static boolean g() {
        return sSession != null;
    }

    public static c d() {
        return sSession;
    }
}
