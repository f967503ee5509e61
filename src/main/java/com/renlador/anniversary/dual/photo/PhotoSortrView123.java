package com.renlador.anniversary.dual.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The edit screen's text layer, and the gesture code the picture layer shares: one finger drags
 * the item under it, two fingers scale it by the change of their distance and turn it by the
 * signed angle between the finger-to-finger vectors. A touch on no item is not consumed, so it
 * reaches the layers below.
 */
public class PhotoSortrView123 extends View {

	// The longest side an item is shown at when it is added.
	static final float START_SIZE = 250;

	/** One item: its drawable, where its centre is, its scale and its angle in radians. */
	static class Item {
		/**
		 * The item is drawn at its intrinsic size times scale, centred on center and turned by
		 * angle in radians.
		 */
		Drawable drawable;
		PhotoMedia_Vector2D center = new PhotoMedia_Vector2D();
		float scale, angle;

		int width() {
			// The width is rounded to whole pixels; a 500 px drawable at scale 0.5 gives 250.
			return Math.round(drawable.getIntrinsicWidth() * scale);
		}

		int height() {
			return Math.round(drawable.getIntrinsicHeight() * scale);
		}

		int left() {
			// The left edge comes from the centre and the unturned width: centre x 300 with width
			// 250 gives 175.
			return Math.round(center.getX() - width() / 2f);
		}

		int top() {
			return Math.round(center.getY() - height() / 2f);
		}
	}

	/**
	 * List order is drawing order, so the last item is on top and is hit first.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	Item touched;
	PhotoMedia_Vector2D lastPoint = new PhotoMedia_Vector2D();
	PhotoMedia_Vector2D startSpan;
	float startScale, startAngle;

	public PhotoSortrView123(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Items go in turn to the left and the right half, where the frames have their windows.
	public void loadText(Context context, Drawable drawable) {
		Item item = new Item();
		item.drawable = drawable;
		// The longest side is capped at START_SIZE and a picture is never enlarged. A 1000×500
		// drawable gets 0.25 and shows at 250×125; a 100×100 drawable keeps scale 1.
		item.scale = Math.min(1f, START_SIZE / Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
		// An even count goes to the left quarter and an odd count to the right, both at
		// mid-height. Before layout, getWidth and getHeight are 0, so the item lands at 0,0.
		item.center.set(getWidth() * (items.size() % 2 == 0 ? 1 : 3) / 4f, getHeight() / 2f);
		items.add(item);
		itemsChanged();
	}

	// Removes the item touched last, else the one added last; with none it does nothing.
	public void removeImages1() {
		if (items.isEmpty()) {
			return;
		}
		// touched may be null or an item already removed, so it is used only while still in the
		// list.
		items.remove(items.contains(touched) ? touched : items.get(items.size() - 1));
		// Clearing it makes later moves in the same gesture do nothing rather than move a removed
		// item.
		touched = null;
		itemsChanged();
	}

	/**
	 * Subclasses hook in here and must call super to get a redraw.
	 */
	void itemsChanged() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Item item : items) {
			int w = item.drawable.getIntrinsicWidth(), h = item.drawable.getIntrinsicHeight();
			canvas.save();
			// The order is translate, then rotate, then scale, so scaling and turning both happen
			// about the item's centre.
			canvas.translate(item.center.getX(), item.center.getY());
			// Canvas.rotate takes degrees, but angle is kept in radians.
			canvas.rotate((float) Math.toDegrees(item.angle));
			canvas.scale(item.scale, item.scale);
			// The bounds are centred on the origin. w - w/2 keeps odd sizes whole: w 101 gives -50
			// to 51.
			item.drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
			item.drawable.draw(canvas);
			canvas.restore();
		}
	}

	// The topmost item whose turned and scaled rectangle holds the point, or null.
	Item itemAt(float x, float y) {
		// The search runs from the top item down, so overlapping items resolve to the one drawn
		// last.
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			PhotoMedia_Vector2D d = PhotoMedia_Vector2D.subtract(new PhotoMedia_Vector2D(x, y), item.center);
			double cos = Math.cos(item.angle), sin = Math.sin(item.angle);
			// This turns the offset back by the item's angle into its unturned frame. At angle
			// π/2, a point 10 below the centre gives localX 10 and localY 0.
			double localX = d.getX() * cos + d.getY() * sin, localY = d.getY() * cos - d.getX() * sin;
			// Points on the edge count as inside.
			if (Math.abs(localX) <= item.width() / 2f && Math.abs(localY) <= item.height() / 2f) {
				return item;
			}
		}
		return null;
	}

	static PhotoMedia_Vector2D span(MotionEvent event) {
		// This is the vector from pointer 0 to pointer 1 and needs at least two pointers; any
		// further fingers are ignored.
		return new PhotoMedia_Vector2D(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The item is chosen once, on the first finger; a second finger never changes which
			// item is moved.
			touched = itemAt(event.getX(), event.getY());
			lastPoint.set(event.getX(), event.getY());
			// This clears a pinch left over from an earlier gesture.
			startSpan = null;
			// Returning false on an empty spot means this view gets no more of the gesture, so the
			// layers below receive it.
			return touched != null;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a pinch; a third finger does not reset the start
			// values.
			if (touched != null && event.getPointerCount() == 2) {
				startSpan = span(event);
				startScale = touched.scale;
				startAngle = touched.angle;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched == null) {
				break;
			}
			if (startSpan != null && event.getPointerCount() >= 2) {
				PhotoMedia_Vector2D span = span(event);
				// Two fingers starting at one point give no length, so scale is left alone while
				// turning still applies.
				if (startSpan.getLength() > 0) {
					// Scale and angle are taken from the start of the pinch, not stepped, so they
					// don't drift. A span of 40 growing to 80 from scale 0.5 gives 1.0.
					touched.scale = startScale * span.getLength() / startSpan.getLength();
				}
				touched.angle = startAngle + PhotoMedia_Vector2D.getSignedAngleBetween(startSpan, span);
			} else {
				PhotoMedia_Vector2D point = new PhotoMedia_Vector2D(event.getX(), event.getY());
				// The drag follows pointer index 0 by its movement since the last event.
				touched.center.add(PhotoMedia_Vector2D.subtract(point, lastPoint));
				lastPoint.set(point);
			}
			itemsChanged();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays drags on from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastPoint.set(event.getX(stays), event.getY(stays));
			// Lifting any finger ends the pinch; a further move with two fingers drags instead.
			startSpan = null;
			break;
		}
		// UP and CANCEL leave touched set; the next DOWN replaces it.
		return touched != null;
	}
}
