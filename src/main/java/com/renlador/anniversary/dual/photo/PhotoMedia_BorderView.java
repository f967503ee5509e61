/*
 * Draws one rectangle from (x, y) to (w, h), so w and h act as the right and bottom edges, rotated
 * about its centre by mAngel, read as radians. value() replaces the geometry and redraws;
 * removeBorder() makes the paint transparent.
 */
package com.renlador.anniversary.dual.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class PhotoMedia_BorderView extends View{
	
	int x =50;
	int y=50;
	int w=100;
	int h=100;
	float mAngel =50;
	Context ctx;
	Paint paint = new Paint();
	public PhotoMedia_BorderView(Context context) {
		super(context);

		ctx = context;
		
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

			// Integer division happens first: x=51, w=100 gives 151/2 = 75, not 75.5.
			float centerX = (w + x) / 2;
			float centerY = (h + y) / 2;
			
			canvas.translate(centerX, centerY);	// Since we draw everything from top left, need to translate
			canvas.rotate(mAngel*180f/3.141593f);
			canvas.translate(-centerX, -centerY); //Translate it back


			canvas.drawRect(x, y, w, h, paint);
			
		
	}
	public void removeBorder(){
		paint.setColor(Color.TRANSPARENT);
		invalidate();
	}
	public void value(int x1,int y1,int w1,int h1,float angle){
		x =x1;
		y=y1;
		w=w1;
		h=h1;
		mAngel=angle;
		invalidate();
	}
}
