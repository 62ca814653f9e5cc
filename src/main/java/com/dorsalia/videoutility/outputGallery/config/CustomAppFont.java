/*
 * A TextView that, from every one of its three constructors, loads a font file from the app's
 * assets and applies it, so instances built from XML or from code all show that typeface.
 */
package com.dorsalia.videoutility.outputGallery.config;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomAppFont extends TextView {
    public CustomAppFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomAppFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAppFont(Context context) {
        super(context);
        init(context);
    }
    /**
     * Called after super in each constructor, so the view exists before setTypeface. The asset is
     * read again for each new view.
     */
    private void init(Context ctx) {
        Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "Cabin-Regular.ttf");
        setTypeface(tf);
    }
}
