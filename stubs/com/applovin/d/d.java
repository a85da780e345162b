// Stand-in for the AppLovin ad load listener.
package com.applovin.d;

public interface d {
    /** Received an ad. */
    void a(a ad);

    /** Failed to load. */
    void a(int errorCode);
}
