/*
 * A TextView that switches to the font asset fonts/macicon.ttf as soon as it is built, in all
 * three constructors, so views inflated from XML and views built in code both get the font.
 */
package velrario.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustomFont extends TextView {

    /**
     * Held per view: each constructor creates a fresh Typeface from assets instead of sharing one.
     */
    Typeface typeCustomFont;
    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/macicon.ttf");
        setTypeface(typeCustomFont);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typeCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/macicon.ttf");
        setTypeface(typeCustomFont);
    }

    public TextViewCustomFont(Context context) {
        super(context);
        typeCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/macicon.ttf");
        setTypeface(typeCustomFont);
    }

}
