// Stand-in for an AppLovin ad (nothing to render here).
package com.applovin.d;

public class a {
    a() {
    }
}
