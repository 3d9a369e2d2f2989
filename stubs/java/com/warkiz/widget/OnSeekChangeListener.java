/* Stand-in for IndicatorSeekBar's OnSeekChangeListener (the library is not served). */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** The value moved. */
    void onSeeking(SeekParams seekParams);

    /** A drag started. */
    void a(IndicatorSeekBar seekBar);

    /** A drag ended. */
    void b(IndicatorSeekBar seekBar);
}
