package com.renlador.anniversary.dual.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The edit screen's picture layer: the text layer's gestures, plus the first two pictures' places
 * kept in UtillValue and their borders drawn behind them, PhotoMedia_BorderView1 in bdv2 and
 * PhotoMedia_BorderView2 in bdv3.
 */
public class PhotoMedia_Photo_SorterView extends PhotoSortrView123 {

	// How far a border reaches past its picture on each side.
	static final int BORDER = 10;

	RelativeLayout bdv2, bdv3;
	PhotoMedia_BorderView1 border1;
	PhotoMedia_BorderView2 border2;

	public PhotoMedia_Photo_SorterView(Context context, AttributeSet attrs, RelativeLayout layout,
			RelativeLayout bdv2, RelativeLayout bdv3, int frame) {
		super(context, attrs);
		this.bdv2 = bdv2;
		this.bdv3 = bdv3;
	}

	@Override
	void itemsChanged() {
		super.itemsChanged();
		// Only the first two items get a UtillValue entry and a border. Borders follow list
		// position rather than the item, so after the first of two is removed, the remaining one
		// takes border1 and border2 goes.
		if (items.size() > 0) {
			Item item = items.get(0);
			UtillValue.x1 = item.left();
			UtillValue.y1 = item.top();
			UtillValue.width1 = item.width();
			UtillValue.height1 = item.height();
			UtillValue.angel1 = item.angle;
			// The border view is made and added once, then reused while an item holds this
			// position.
			if (border1 == null) {
				bdv2.addView(border1 = new PhotoMedia_BorderView1(getContext()));
			}
			// The border reaches past the picture by BORDER on each side. For example, left 100
			// and width 200 give 90 to 310.
			border1.value(UtillValue.x1 - BORDER, UtillValue.y1 - BORDER, UtillValue.x1 + UtillValue.width1 + BORDER,
					UtillValue.y1 + UtillValue.height1 + BORDER, UtillValue.angel1);
		} else if (border1 != null) {
			border1.removeBorder();
			// Dropping the reference means the next first item gets a new border view.
			border1 = null;
		}
		if (items.size() > 1) {
			Item item = items.get(1);
			UtillValue.x2 = item.left();
			UtillValue.y2 = item.top();
			UtillValue.width2 = item.width();
			UtillValue.height2 = item.height();
			UtillValue.angel2 = item.angle;
			if (border2 == null) {
				bdv3.addView(border2 = new PhotoMedia_BorderView2(getContext()));
			}
			border2.value(UtillValue.x2 - BORDER, UtillValue.y2 - BORDER, UtillValue.x2 + UtillValue.width2 + BORDER,
					UtillValue.y2 + UtillValue.height2 + BORDER, UtillValue.angel2);
		} else if (border2 != null) {
			border2.removeBorder();
			border2 = null;
		}
	}
}
