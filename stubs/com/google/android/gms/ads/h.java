// Stand-in for AdMob's MobileAds entry point.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;

public final class h {
    private h() {
    }

    /**
     * Ignores the app id; the real call starts the ads SDK.
     */
    public static void a(Context context, String appId) {
    }

    /** A rewarded video ad: a load succeeds; a shown video grants its reward, then closes. */
    public static b a(Context context) {
        return new b() {
            private c listener;
            private boolean loaded;

            @Override
            public void a(c listener) {
                this.listener = listener;
            }

            @Override
            public void a(String unitId, c_2 request) {
                loaded = true;
                post(() -> {
                    if (listener != null) {
                        listener.a();
                    }
                });
            }

            @Override
            public boolean a() {
                return loaded;
            }

            @Override
            public void b() {
                if (!loaded) {
                    return;
                }
                loaded = false;
                // Only reward then close are posted; the real ad also reports opening and video
                // start.
                post(() -> {
                    if (listener != null) {
                        listener.a(new com.google.android.gms.ads.reward.a() {
                        });
                        listener.d();
                    }
                });
            }
        };
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
