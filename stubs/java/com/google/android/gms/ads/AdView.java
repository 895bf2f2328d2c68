/*
 * Stand-in for the Google Mobile Ads banner view (not served). No ad network is reached here, so
 * it stays an empty frame.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest adRequest) {}
    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
