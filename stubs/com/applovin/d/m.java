// Stand-in for the AppLovin SDK: no ad network here.
package com.applovin.d;

import android.content.Context;

public final class m {
    private m() {
    }

    public static void b(Context context) {
    }

    public static m c(Context context) {
        return new m();
    }

    /** The ad service. */
    public b M() {
        return new b();
    }
}
