package com.dorsalia.videoutility.gallery;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The gallery spinner's items. The layout, and the drop-down layout set on it, must have a
 * TextView as their root, which shows the item's text.
 */
public class Ig_Gallery_spinner_adapterNew extends ArrayAdapter<String> {

    public Ig_Gallery_spinner_adapterNew(Context context, List<String> items, int layout) {
        super(context, layout, items);
    }
}
