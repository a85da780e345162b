// Stand-in for the AppLovin ad service: loading the next ad succeeds (told after the call returns).
package com.applovin.d;

import android.os.Handler;
import android.os.Looper;

public class b {
    b() {
    }

    public void a(f size, final d listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.a(new a());
        });
    }
}
