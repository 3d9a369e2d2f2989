/* Stand-in for the ad SDK's ADSize (ad services are not rebuilt here). */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
