/*
 * Reads the uri, text and font extras once in onCreate and shows them in a fullscreen layout. uri
 * and text are kept in fields because the edit listener hands them back to AddText later, while
 * font stays local and is not passed on. Tests read these package-private view and string fields
 * directly.
 */
package com.privolia.typoeffect.photoeditor;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the photo at uri, if any, with the text in the handed font; edit goes back to AddText.
 */
public class Editor extends AppCompatActivity {
    ImageView imageView;
    TextView textView;
    Button edit;
    String uri;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, since Android rejects a feature
        // request once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        uri = getIntent().getStringExtra("uri");
        text = getIntent().getStringExtra("text");
        String font = getIntent().getStringExtra("font");
        imageView = (ImageView) findViewById(R.id.editorImageView);
        textView = (TextView) findViewById(R.id.editorTextView);
        edit = (Button) findViewById(R.id.editorEditButton);
        if (uri != null) {
            imageView.setImageURI(Uri.parse(uri));
        }
        textView.setText(text);
        // AddText's back hands on no font; the text then keeps the default typeface.
        if (font != null) {
            // The font extra is a bare name; for example "f7" becomes the asset "fonts/f7.ttf".
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf"));
        }
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Editor.this, AddText.class);
                // "editor" marks the caller, so back in AddText reopens an Editor with this uri
                // and text.
                intent.putExtra("source", "editor");
                intent.putExtra("uri", uri);
                intent.putExtra("text", text);
                startActivity(intent);
                finish();
            }
        });
    }
}
