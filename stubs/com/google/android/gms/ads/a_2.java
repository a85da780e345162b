// Stand-in for the AdMob AdListener: no-op callbacks to override.
package com.google.android.gms.ads;

public class a_2 {
    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void c() {
    }
}
