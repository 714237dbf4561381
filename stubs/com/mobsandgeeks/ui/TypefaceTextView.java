// Stand-in for the TypefaceTextView library (com.mobsandgeeks.ui), not served by any registry:
// a TextView whose XML attribute customTypeface names a font asset path (e.g. "fonts/OpenSans-Semibold.ttf").
package com.mobsandgeeks.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        String font = a.getString(R.styleable.TypefaceTextView_customTypeface);
        a.recycle();
        if (font != null && !isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        }
    }
}
