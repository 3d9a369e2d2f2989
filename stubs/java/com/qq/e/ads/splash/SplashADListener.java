/* Stand-in for the ad SDK's SplashADListener (ad services are not rebuilt here). */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long l);

    void onADExposure();

    void onADLoaded(long l);
}
