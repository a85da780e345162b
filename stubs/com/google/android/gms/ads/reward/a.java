// Stand-in for the AdMob RewardItem.
package com.google.android.gms.ads.reward;

public interface a {
}
