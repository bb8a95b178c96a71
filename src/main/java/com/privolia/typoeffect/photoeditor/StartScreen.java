/*
 * Entry screen that starts AddText or TypographySelector on each button press without finishing
 * itself, so it stays beneath them. Only the AddText intent carries an extra: source "start",
 * which AddText reads to decide where back leads.
 */
package com.privolia.typoeffect.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Launcher screen: one control opens AddText, the other the background grid.
 */
public class StartScreen extends AppCompatActivity {
    Button addText, typography;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen flags are set before setContentView, which Android requires
        // for feature requests.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_screen);
        addText = (Button) findViewById(R.id.startScreenAddText);
        typography = (Button) findViewById(R.id.startScreenTypography);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartScreen.this, AddText.class);
                intent.putExtra("source", "start");
                startActivity(intent);
            }
        });
        typography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras, because the selector needs nothing from this screen.
                startActivity(new Intent(StartScreen.this, TypographySelector.class));
            }
        });
    }
}
