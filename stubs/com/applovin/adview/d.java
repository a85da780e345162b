// Stand-in for the AppLovin interstitial view: shows an ad, which here has nothing to render.
package com.applovin.adview;

import android.content.Context;

import com.applovin.d.m;

public class d {
    private d() {
    }

    public static d a(m sdk, Context context) {
        return new d();
    }

    /** Shows the ad; a null ad is fine. */
    public void a(com.applovin.d.a ad) {
    }
}
