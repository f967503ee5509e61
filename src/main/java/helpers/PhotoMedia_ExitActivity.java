/*
 * A yes-or-no exit screen: Yes closes the app's activities, No reopens the home screen and closes
 * this one.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlador.anniversary.dual.photo.PhotoMedia_StartActivity;
import com.renlador.anniversary.dual.photo.R;

/**
 * Asks whether to leave: Yes closes the app, No opens the home screen again.
 */
public class PhotoMedia_ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_media_activity_exit);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home screen finished itself when it opened this screen, so No starts it anew
                // rather than only finishing.
                startActivity(new Intent(PhotoMedia_ExitActivity.this, PhotoMedia_StartActivity.class));
                finish();
            }
        });
    }
}
