/*
 * Collects the .jpg files in the work folder and shows them in a grid, one cell per file.
 */
package com.renlador.anniversary.dual.photo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * My Work: every picture saved in the work folder, in a grid.
 */
public class PhotoMedia_MyGallary_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_media_activity_grid);
        List<Map<String, String>> works = new ArrayList<Map<String, String>>();
        // listFiles gives null when the folder does not exist yet, as before the first save; the
        // grid is then empty.
        File[] files = PhotoMedia_Glob.workFolder(this).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg")) {
                    // Each map holds one "path" entry, which SimpleAdapter binds to the cell's
                    // R.id.iv ImageView; the order is whatever listFiles returns.
                    works.add(Collections.singletonMap("path", file.getPath()));
                }
            }
        }
        ((GridView) findViewById(R.id.grid_view)).setAdapter(new SimpleAdapter(this, works,
                R.layout.photo_media_adapter_grid_view, new String[] { "path" }, new int[] { R.id.iv }));
    }
}
