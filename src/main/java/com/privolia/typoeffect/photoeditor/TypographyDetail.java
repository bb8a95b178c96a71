/*
 * Displays one image fullscreen, chosen from the launching intent; a uri extra, when present, wins
 * over any position.
 */
package com.privolia.typoeffect.photoeditor;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the background picked in TypographySelector: the cropped photo at uri for position 0,
 * else the grid's picture at that position (bg_NN_thumb, NN being position + 1).
 */
public class TypographyDetail extends AppCompatActivity {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_typography_detail);
        imageView = (ImageView) findViewById(R.id.typographyDetailImageView);
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) {
            imageView.setImageURI(Uri.parse(uri));
        } else {
            // A missing position defaults to 0, giving bg_01_thumb, and position 5 formats as
            // bg_06_thumb. getIdentifier looks the name up at run time, and a name with no
            // matching drawable yields id 0.
            int position = getIntent().getIntExtra("position", 0);
            imageView.setImageResource(getResources().getIdentifier(
                    String.format("bg_%02d_thumb", position + 1), "drawable", getPackageName()));
        }
    }
}
