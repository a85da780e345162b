// Stand-in for the AdMob rewarded video listener.
package com.google.android.gms.ads.reward;

public interface c {
    /** Loaded. */
    void a();

    /** Failed to load. */
    void a(int errorCode);

    /** Rewarded. */
    void a(a reward);

    void b();

    void c();

    /** Closed. */
    void d();

    void e();

    void f();
}
