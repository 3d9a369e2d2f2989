/*
 * Loads one native express ad into a given LinearLayout and shows it once the SDK reports that it
 * has loaded. loadAd goes ahead only when a stored preference flag is set and the container is not
 * null. requestAd then stores the container in a field that the listener callbacks use later, and
 * asks for a single ad. onADLoaded destroys any earlier ad view, makes the container visible,
 * clears it, and adds and renders the first delivered view. onADClosed clears the container and
 * hides it again.
 */
package com.pridatra.npc.babydrawanim.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmelix.uitl.PrefsHelper;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAdLoader implements NativeExpressAD.NativeExpressADListener {
    NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently shown, kept so that the next load can destroy it before replacing it.
     */
    private NativeExpressADView adView;
    LinearLayout container;
    public void loadAd(LinearLayout container, Activity activity, String adId) {
        boolean isOpen = PrefsHelper.getInstance(activity).getBoolean("");
        if (isOpen) {
            if (container != null) {
                this.requestAd(container,activity,adId);
            }
        }
    }

    private void requestAd(LinearLayout container, Activity activity, String adId) {
        this.container = container;
        try {
            // Requests full width and content-driven height. The catch below handles a
            // NumberFormatException raised during this setup by logging it and showing a short
            // toast.
            ADSize adSize = new ADSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeExpressAD = new NativeExpressAD(activity, adSize, adId, this);
            nativeExpressAD.setVideoPlayPolicy(1);
            // Asks for exactly one ad; the result arrives through this object's listener methods.
            this.nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w("aa", "ad size invalid.");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("aa", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(),
                adError.getErrorMsg()));
        new AdManager();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("aa", "onADLoaded: " + adList.size());
        if (adView != null) {
            adView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first view is used, which matches the count of one requested in requestAd.
        adView = adList.get(0);
        container.addView(adView);
        adView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("aa", "onRenderFail");
        new AdManager();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("aa", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("aa", "onADExposure");
    }



    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i("aa", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("aa", "onADClosed");
        // The check skips the work when no request has set a container yet or when nothing was
        // added to it.
        if (container != null && container.getChildCount()>0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("aa", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
