/*
 * Shows the frames in a grid and opens the edit screen for the one tapped, passing its position in
 * the "id" extra.
 */
package com.renlador.anniversary.dual.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Lists every frame; tapping one opens the edit screen with that frame's position as "id".
 */
public class PhotoMedia_GridView_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_media_activity_grid);
        GridView grid = findViewById(R.id.grid_view);
        // The edit screen's own frame adapter is reused, so grid positions line up with the frame
        // indices the edit screen reads.
        grid.setAdapter(new PhotoMedia_EditActivity.FrameAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1, the second cell, sends id 1, which the tests see shown as frame2.
                startActivity(new Intent(PhotoMedia_GridView_Activity.this, PhotoMedia_EditActivity.class)
                        .putExtra("id", position));
            }
        });
    }
}
