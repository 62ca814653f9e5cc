package com.dorsalia.videoutility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the ad network's native-ads manager. No ad network is part of this build, so no
 * native ad is ever loaded: getNativeAdsForList always answers null and the lists show no ad rows.
 */
public class NativeAdsManagerDorsalia {

    /** A loaded Facebook native ad, as the lists take it. */
    public static class FacebookNativeAdsManagerPojo {
    }

    /** A loaded Google unified native ad, as the lists take it. */
    public static class GoogleUnifiedNativeAdsManagerPojo {
    }

    /**
     * The native ad loaded for the screen, null while none is loaded (always, here).
     */
    public static Object getNativeAdsForList(String screen, Context context) {
        return null;
    }

    /**
     * An empty holder for an ad row (the lists ask for one only after an ad is added).
     */
    public static RecyclerView.ViewHolder getViewHolderForRecycleView(int adKind, Context context) {
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    public static void bindViewHolderForRecycleView(int adKind, RecyclerView.ViewHolder holder, Object ad) {
    }
}
