package com.privolia.typoeffect.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Passes AddText's words, font and uri on to Editor; the words become Editor's text.
 */
public class Interstitial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows nothing and finishes at once, so back from Editor never lands here; the extra
        // "words" becomes "text".
        Intent intent = new Intent(Interstitial.this, Editor.class);
        intent.putExtra("text", getIntent().getStringExtra("words"));
        intent.putExtra("font", getIntent().getStringExtra("font"));
        intent.putExtra("uri", getIntent().getStringExtra("uri"));
        startActivity(intent);
        finish();
    }
}
