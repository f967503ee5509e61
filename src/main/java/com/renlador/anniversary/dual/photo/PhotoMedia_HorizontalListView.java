package com.renlador.anniversary.dual.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The strip under the edit screen's picture; the edit screen only hides it.
 */
public class PhotoMedia_HorizontalListView extends HorizontalScrollView {
    /**
     * Layout inflation calls this constructor, and no other one is declared.
     */
    public PhotoMedia_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
