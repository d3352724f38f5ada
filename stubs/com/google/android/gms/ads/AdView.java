// Stand-in for the ad service's banner view, which is not served here. It reaches no ad network:
// the view itself, with the background its layout gives it, is the placeholder banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to fetch: the placeholder banner is there at once. */
    public void loadAd(AdRequest request) {
    }
}
