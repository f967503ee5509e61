/*
 * Stand-in for the simple-crop-image library's crop screen, which no package registry serves: a
 * small working replacement written from the edit screen's use of it. It shows the image at
 * IMAGE_PATH; dragging a finger spans the crop rectangle (free aspect). Save writes the cropped
 * part back to IMAGE_PATH and returns RESULT_OK with IMAGE_PATH; Cancel returns RESULT_CANCELED.
 * A file that does not decode as an image returns RESULT_OK without IMAGE_PATH.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    public static final String IMAGE_PATH = "image-path";
    /**
     * This stub never reads SCALE, ASPECT_X or ASPECT_Y, so the crop is always free aspect; the
     * library fixes the aspect when they are given.
     */
    public static final String SCALE = "scale";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    Bitmap bitmap;
    /** The crop rectangle, in the image's pixels; the whole image until the user drags. */
    Rect crop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(IMAGE_PATH);
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }
        crop = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
                try (FileOutputStream out = new FileOutputStream(path)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(save, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(new CropView(this), new LinearLayout.LayoutParams(-1, 0, 1));
        screen.addView(buttons);
        setContentView(screen);
    }

    /** Shows the image fitted to the view, with the crop rectangle outlined on it. */
    class CropView extends View {
        final Paint outline = new Paint();
        float startX, startY;

        CropView(Context context) {
            super(context);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(4);
            outline.setColor(Color.YELLOW);
        }

        float scale() {
            return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = scale();
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale), null);
            canvas.drawRect(crop.left * scale, crop.top * scale, crop.right * scale, crop.bottom * scale, outline);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = Math.max(0, Math.min(bitmap.getWidth(), event.getX() / scale()));
            float y = Math.max(0, Math.min(bitmap.getHeight(), event.getY() / scale()));
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
            } else {
                Rect spanned = new Rect((int) Math.min(startX, x), (int) Math.min(startY, y),
                        (int) Math.max(startX, x), (int) Math.max(startY, y));
                if (!spanned.isEmpty()) {
                    crop = spanned;
                }
                invalidate();
            }
            return true;
        }
    }
}
