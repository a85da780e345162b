// Stand-in for the AdMob banner view: an empty view, as there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to load: there is no ad network here. */
    public void loadAd(c_2 request) {
    }
}
