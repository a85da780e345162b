// Stand-in for the AdMob rewarded video ad.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.c_2;

public interface b {
    void a(c listener);

    /** Loads an ad for the unit id. */
    void a(String unitId, c_2 request);

    /** Whether an ad is loaded. */
    boolean a();

    /** Shows the loaded ad. */
    void b();
}
