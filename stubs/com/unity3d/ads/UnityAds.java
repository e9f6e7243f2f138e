// Stand-in for Unity Ads' UnityAds: no ad network here; no placement ever becomes ready, so the
// listener is never called and nothing is shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        SHOW_ERROR,
        INTERNAL_ERROR
    }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void show(Activity activity, String placementId) {
    }
}
