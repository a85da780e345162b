// Stand-in for Unity Ads: no ad network here; once initialized, a shown ad starts and completes at
// once, after the call returns. Kept per Application.
package com.unity3d.ads;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private static Object owner;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public enum FinishState {
        COMPLETED
    }

    /** (No errors occur here.) */
    public enum UnityAdsError {
    }

    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        owner = ActivityThread.currentApplication();
        listener = adsListener;
    }

    public static boolean isReady() {
        return current() != null;
    }

    public static void show(Activity activity) {
        final IUnityAdsListener to = current();
        if (to == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            to.onUnityAdsStart("video");
            to.onUnityAdsFinish("video", FinishState.COMPLETED);
        });
    }

    private static synchronized IUnityAdsListener current() {
        return owner == ActivityThread.currentApplication() ? listener : null;
    }
}
