/*
 * Displays the bitmap the edit screen leaves in PhotoMedia_Glob.bp. On Save, it writes that same
 * bitmap as a JPEG at quality 90 into the folder from PhotoMedia_Glob.workFolder, then reports the
 * file's path, or a failure, in a long toast.
 */
package com.renlador.anniversary.dual.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture composed on the edit screen; Save writes it as a new JPEG in the work folder.
 */
public class PhotoMedia_Finale_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_media_activity_finale);
        ((ImageView) findViewById(R.id.iv)).setImageBitmap(PhotoMedia_Glob.bp);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = PhotoMedia_Glob.workFolder(PhotoMedia_Finale_Activity.this);
                // The name is the current millisecond clock value plus .jpg; My Work lists only
                // files with that suffix.
                File file = new File(folder, System.currentTimeMillis() + ".jpg");
                folder.mkdirs();
                // Try-with-resources closes the stream whether compress succeeds or not; an
                // IOException while opening or closing the file shows the failure toast instead.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    PhotoMedia_Glob.bp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    Toast.makeText(PhotoMedia_Finale_Activity.this, getString(R.string.saved, file.getPath()), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(PhotoMedia_Finale_Activity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
