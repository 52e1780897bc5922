// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: it does no network
// and shows no ad. Every answer comes later on the main looper, never inside the call.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsInitializationError { }

    public enum UnityAdsLoadError { }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final Set<String> readyPlacements = new HashSet<>();

    private UnityAds() {
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        later(listener::onInitializationComplete);
    }

    /** Marks the placement ready, then reports it loaded. */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        later(() -> {
            readyPlacements.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        });
    }

    /** A ready placement is shown and used up; any other fails as not ready. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        later(() -> {
            if (readyPlacements.remove(placementId)) {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            } else {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                        "Placement " + placementId + " is not ready");
            }
        });
    }
}
