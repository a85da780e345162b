// Stand-in for the AppLovin ad size.
package com.applovin.d;

public final class f {
    /** Interstitial. */
    public static final f c = new f();

    private f() {
    }
}
