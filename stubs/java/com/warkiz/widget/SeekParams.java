/* Stand-in for IndicatorSeekBar's SeekParams (the library is not served). */
package com.warkiz.widget;

public class SeekParams {
    public int progress;
    public int thumbPosition;
}
