/*
 * Robolectric tests that drive the edit flow as a user would: launch, grant permissions, pick a
 * frame, add pictures through the gallery and crop screens, add text through the text and colour
 * dialogs, then Done and Save. They read results from the picture and text layers, from the
 * positions and sizes the picture layer writes to UtillValue, and from the border views. They also
 * check the toasts and the files written to the work folder.
 */
package com.renlador.anniversary.dual.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Launch, grant, Start, tap the frame at the position given: the edit screen it opens. */
    static PhotoMedia_EditActivity openEdit(int frame) throws Exception {
        // Permissions are granted first, as the home screen's Start checks them; each screen is
        // then built from the intent its predecessor started.
        HomeTest.grantAll();
        Activity home = HomeTest.launch();
        home.findViewById(R.id.btn_start).performClick();
        Activity frames = Robolectric.buildActivity(PhotoMedia_GridView_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = frames.findViewById(R.id.grid_view);
        // The item id passed is the position too; the frame list only uses the position.
        grid.performItemClick(grid.getChildAt(frame), frame, frame);
        // visible() attaches and lays out the window, so the layers get real sizes: new items are
        // placed from the view's width and height, and Done composes a bitmap the size of relsave.
        return Robolectric.buildActivity(PhotoMedia_EditActivity.class,
                shadowOf(frames).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Depth-first search for the first Button whose text is exactly the given string, or null; it
     * finds the crop screen's Save button, which the tests reach only by its label.
     */
    static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the file in the gallery; returns the crop screen the edit screen opens on it. */
    Intent pick(PhotoMedia_EditActivity edit, File file) {
        edit.findViewById(R.id.bgallery).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // Answers the gallery request with the file's Uri as a successful result; the edit screen
        // reacts by starting the crop screen, whose intent is returned.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(edit).getNextStartedActivity();
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG into a fresh temporary file,
     * which the TemporaryFolder rule deletes after the test.
     */
    File image(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void frameListOpensEditScreenWithChosenFrame() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(1);
        assertEquals(1, edit.getIntent().getIntExtra("id", -1));
        ImageView frame = edit.findViewById(R.id.imgupimg11);
        // Frame position 1 must reach the edit screen as id 1 and show the second frame drawable.
        assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    /** Gallery, crop the image's left half by a drag on the crop screen, Save. */
    void addPicture(PhotoMedia_EditActivity edit, int width, int height) throws Exception {
        Intent cropIntent = pick(edit, image(width, height));
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().visible().get();
        View cropView = ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        cropView = ((ViewGroup) cropView).getChildAt(0);
        // Fit factor of the image in the crop view; scaling the drag end by it aims at the image
        // point (width/2, height), so for 200x100 the test below expects a 100x100 result.
        float scale = Math.min(cropView.getWidth() / (float) width, cropView.getHeight() / (float) height);
        cropView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        cropView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, width * scale / 2, height * scale));
        find(crop.getWindow().getDecorView(), "Save").performClick();
        // The crop screen's own result code and data go back to the edit screen, which turns them
        // into a picture-layer item.
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /**
     * Builds an event with one pointer per x,y pair, ids 0 upward, at time 0; for
     * ACTION_POINTER_DOWN the caller puts the pointer index into the action bits.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void frameButtonAndBackGoToTheFrameList() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        edit.findViewById(R.id.iv_frame).performClick();
        assertEquals(PhotoMedia_GridView_Activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        edit.onBackPressed();
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoMedia_GridView_Activity.class.getName(), back.getComponent().getClassName());
        // Back returns to the frame list with FLAG_ACTIVITY_CLEAR_TOP and finishes the edit
        // screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void pickedPictureIsCroppedOntoThePictureLayer() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        addPicture(edit, 200, 100);
        assertEquals(1, edit.photoSorter.items.size());
        PhotoSortrView123.Item item = edit.photoSorter.items.get(0);
        // The 200x100 image cropped at its left half gives a 100x100 drawable; START_SIZE 250
        // exceeds both sides, so min(1, 250/100) keeps the scale at 1.
        assertEquals(100, item.drawable.getIntrinsicWidth());
        assertEquals(100, item.drawable.getIntrinsicHeight());
    }

    @Test
    public void unreadablePictureAsksToChooseAgain() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: no bitmap from a non-image
        PhotoMedia_EditActivity edit = openEdit(0);
        File text = folder.newFile();
        java.nio.file.Files.write(text.toPath(), "not an image".getBytes());
        Intent cropIntent = pick(edit, text);
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        // The crop screen gives up during setup on data that decodes to no bitmap; the edit screen
        // then asks again by toast and adds nothing.
        assertTrue(crop.isFinishing());
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("plz choose again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, edit.photoSorter.items.size());
    }

    @Test
    public void picturesAreDraggedPinchedAndTurnedWithTheirBorders() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        View stack = edit.findViewById(R.id.relsave);
        // No picture yet, so nothing in the stack consumes a touch-down at (300,10).
        assertTrue(!stack.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 10))); // no picture there
        addPicture(edit, 200, 100);
        // The 100x100 picture at scale 1: (cx, cy) is its centre, 50 in from its top-left corner.
        int x = UtillValue.x1, y = UtillValue.y1, cx = x + 50, cy = y + 50;
        stack.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
        // A one-finger move of (30,20) shifts the centre, and so the left and top, by the same
        // amount.
        stack.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 30, cy + 20));
        stack.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx + 30, cy + 20));
        assertEquals(x + 30, UtillValue.x1);
        assertEquals(y + 20, UtillValue.y1);
        cx += 30;
        cy += 20;
        stack.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 20, cy));
        // Pointer 1 goes down: << binds tighter than |, so this is ACTION_POINTER_DOWN with index
        // 1 in the index bits. The starting span is (40,0).
        stack.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 20, cy, cx + 20, cy));
        // The span becomes (0,80): length 80 over 40 doubles the scale, from a width of 100 to
        // 200, and turning (40,0) onto (0,80) is a quarter turn, π/2 in y-down screen axes.
        stack.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx, cy - 40, cx, cy + 40));
        assertEquals(200, UtillValue.width1);
        assertEquals(Math.PI / 2, UtillValue.angel1, 1e-4);
        PhotoMedia_BorderView1 border = (PhotoMedia_BorderView1) ((ViewGroup) edit.findViewById(R.id.bdv2)).getChildAt(0);
        // Borders reach BORDER 10 past the picture: left at x1-10 and right at x1+200+10.
        assertEquals(UtillValue.x1 - 10, border.x);
        assertEquals(UtillValue.x1 + 210, border.w);
        assertEquals(Math.PI / 2, border.mAngel, 1e-4);
    }

    @Test
    public void removePictureTakesOneAwayWithItsBorder() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        addPicture(edit, 200, 100);
        addPicture(edit, 200, 100);
        // The second picture's border lives in bdv3; it is held before the removal so its paint
        // can be checked afterwards.
        PhotoMedia_BorderView2 border = (PhotoMedia_BorderView2) ((ViewGroup) edit.findViewById(R.id.bdv3)).getChildAt(0);
        // With no picture touched, removal takes the one added last, the second, whose border
        // turns transparent.
        edit.findViewById(R.id.iv_remove_pic).performClick();
        assertEquals(1, edit.photoSorter.items.size());
        assertEquals(Color.TRANSPARENT, border.paint.getColor());
        // The second click removes the last picture; the third, on an empty layer, must change
        // nothing.
        edit.findViewById(R.id.iv_remove_pic).performClick();
        edit.findViewById(R.id.iv_remove_pic).performClick();
        assertEquals(0, edit.photoSorter.items.size());
    }

    /** The text button, type the text, set red in the colour picker, tap the third font. */
    static void addText(PhotoMedia_EditActivity edit, String text) {
        // The text button is driven by a touch-down rather than a click, as is the remove-text
        // button below.
        edit.findViewById(R.id.iv_add_text).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        dialog.findViewById(R.id.bcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Sliders 1 to 3 set to 255, 0 and 0 give pure red, as the test checks with Color.RED.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(255);
        ((SeekBar) sliders.getChildAt(2)).setProgress(0);
        ((SeekBar) sliders.getChildAt(3)).setProgress(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the picker's positive button before the font is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ListView fonts = dialog.findViewById(R.id.list);
        // Position 2 picks the third font, the last step of adding text.
        fonts.performItemClick(null, 2, 2);
    }

    @Test
    public void textIsAddedInTheColourSetAndEmptyTextAsksForText() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        addText(edit, "");
        // Empty text yields the "Add Text" toast and no item on the text layer.
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, edit.photosorter123.items.size());
        addText(edit, "Happy");
        assertEquals(1, edit.photosorter123.items.size());
        assertEquals(Color.RED, edit.textColor);
    }

    @Test
    public void removeTextTakesOneAway() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        addText(edit, "One");
        addText(edit, "Two");
        // Removes one of the two texts, leaving one.
        edit.findViewById(R.id.iv_remove_text).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(1, edit.photosorter123.items.size());
    }

    /** Done on the edit screen, then Save on the finale screen it opens. */
    static PhotoMedia_Finale_Activity doneAndSave(PhotoMedia_EditActivity edit) {
        edit.findViewById(R.id.bDone).performClick();
        PhotoMedia_Finale_Activity finale = Robolectric.buildActivity(PhotoMedia_Finale_Activity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        finale.findViewById(R.id.btn_save).performClick();
        return finale;
    }

    @Test
    public void doneShowsTheComposedPictureAndSaveKeepsIt() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(2);
        addPicture(edit, 200, 100);
        addText(edit, "Happy");
        PhotoMedia_Finale_Activity finale = doneAndSave(edit);
        View relsave = edit.findViewById(R.id.relsave);
        // The composed picture has relsave's size, and the finale screen shows that very bitmap
        // object.
        assertEquals(relsave.getWidth(), PhotoMedia_Glob.bp.getWidth());
        assertEquals(relsave.getHeight(), PhotoMedia_Glob.bp.getHeight());
        assertSame(PhotoMedia_Glob.bp, ((BitmapDrawable) ((ImageView) finale.findViewById(R.id.iv)).getDrawable()).getBitmap());
        File[] works = PhotoMedia_Glob.workFolder(finale).listFiles();
        assertEquals(1, works.length);
        assertEquals("Saved to " + works[0].getPath(), ShadowToast.getTextOfLatestToast());
        // From here BitmapFactory decodes only real image data, so the width check proves the file
        // holds a readable image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertEquals(relsave.getWidth(), BitmapFactory.decodeFile(works[0].getPath()).getWidth());
    }

    @Test
    public void myWorkShowsEverySavedPicture() throws Exception {
        PhotoMedia_EditActivity edit = openEdit(0);
        doneAndSave(edit);
        // A second apart, so the two saves get different millisecond names and both files stay.
        SystemClock.sleep(1000);
        doneAndSave(edit);
        Activity home = HomeTest.launch();
        home.findViewById(R.id.btn_mywork).performClick();
        Activity myWork = Robolectric.buildActivity(PhotoMedia_MyGallary_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // My Work lists both saves, one grid cell each.
        assertEquals(2, ((GridView) myWork.findViewById(R.id.grid_view)).getChildCount());
    }
}
