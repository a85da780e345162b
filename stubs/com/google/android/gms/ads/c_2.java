// Stand-in for the AdMob AdRequest and its builder.
package com.google.android.gms.ads;

public final class c_2 {
    private c_2() {
    }

    public static final class a {
        public a() {
        }

        /** Marks a test device (nothing to mark here). */
        public a b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
