// Stand-in for com.pkmmte.circularimageview.CircularImageView (an older package of the same library, not served):
// hands on to the served com.pkmmte.view.CircularImageView.
package com.pkmmte.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

public class CircularImageView extends com.pkmmte.view.CircularImageView {

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
