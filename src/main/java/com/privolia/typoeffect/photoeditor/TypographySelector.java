/*
 * Shows a grid of 36 typography background thumbnails under a collapsing toolbar and sends a tap
 * on to TypographyDetail. Tapping the first cell opens an image picker instead. The picked image
 * is cropped with UCrop into the cache directory, and the cropped file's uri goes to
 * TypographyDetail as position 0. Any other cell passes its grid position directly. Back always
 * returns to StartScreen.
 */
package com.privolia.typoeffect.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class TypographySelector extends AppCompatActivity {
    GridView typoGrid;

    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;


    Uri uri;
    /**
     * Request code that onActivityResult uses to tell the picker result apart from the crop
     * result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_typography_selector);
        // The views have to be looked up before the toolbar and grid are set up below.
        findViewsById();

        setSupportActionBar(toolbar);

        // A transparent expanded title hides the Typography text while the toolbar is expanded, so
        // it only shows once the toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        collapsingToolbarLayout.setTitle("Typography");

        typoGrid.setAdapter(new TypoAdapter(this));
        // Nested scrolling lets scrolling the grid drive the collapsing toolbar.
        ViewCompat.setNestedScrollingEnabled(typoGrid, true);

        typoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Cell 0 starts the pick-and-crop path, and its detail screen is opened later from
                // onActivityResult.
                if(position == 0){
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

                }else{
                    Intent intent = new Intent(TypographySelector.this,TypographyDetail.class);
                    // The grid position is itself the selection index, so cell 5 sends position 5.
                    intent.putExtra("position",position);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }
    private void findViewsById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.CollapsingToolbarLayout1);
        typoGrid = (GridView)findViewById(R.id.typoGridview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked image that comes with a data uri moves on to cropping; a cancelled pick
        // leaves the grid showing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                uri = data.getData();
                startCropActivity();
            }
        }
        // A successful crop opens the detail screen as position 0 with the cropped file's uri.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Intent intent = new Intent(TypographySelector.this,TypographyDetail.class);
            intent.putExtra("position",0);
            intent.putExtra("uri",resultUri.toString());
            startActivity(intent);
            finish();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, "Crop failed: " + cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Crops into one fixed file in the cache directory, so each crop overwrites the previous one;
     * the result is scaled down to at most 480 by 800.
     */
    private void startCropActivity() {
        String destinationFileName = "SampleCropImage.png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withMaxResultSize(480,800);
        uCrop.start(TypographySelector.this);
    }
    /**
     * Grid adapter over typoThumbIDs, where item and id are both the position. Recycled ImageViews
     * keep the padding and bounds settings they were given when created.
     */
    public class TypoAdapter extends BaseAdapter{

        private Context context;
        public TypoAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return typoThumbIDs.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            if(convertView == null){
                imageView = new ImageView(context);
                imageView.setPadding(5, 5, 5, 5);
                imageView.setAdjustViewBounds(true);
            }else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(typoThumbIDs[position]);
            return imageView;
        }
    }
    /**
     * Thumbnail drawables in grid order; the array length sets the grid count, and index i is the
     * position sent to TypographyDetail.
     */
    Integer[] typoThumbIDs = {
            R.drawable.bg_01_thumb, R.drawable.bg_02_thumb, R.drawable.bg_03_thumb,
            R.drawable.bg_04_thumb, R.drawable.bg_05_thumb, R.drawable.bg_06_thumb,
            R.drawable.bg_07_thumb, R.drawable.bg_08_thumb, R.drawable.bg_09_thumb,
            R.drawable.bg_10_thumb, R.drawable.bg_11_thumb, R.drawable.bg_12_thumb,
            R.drawable.bg_13_thumb, R.drawable.bg_14_thumb, R.drawable.bg_15_thumb,
            R.drawable.bg_16_thumb, R.drawable.bg_17_thumb, R.drawable.bg_18_thumb,
            R.drawable.bg_19_thumb, R.drawable.bg_20_thumb, R.drawable.bg_21_thumb,
            R.drawable.bg_22_thumb, R.drawable.bg_23_thumb, R.drawable.bg_24_thumb,
            R.drawable.bg_25_thumb, R.drawable.bg_26_thumb, R.drawable.bg_27_thumb,
            R.drawable.bg_28_thumb, R.drawable.bg_29_thumb, R.drawable.bg_30_thumb,
            R.drawable.bg_31_thumb, R.drawable.bg_32_thumb, R.drawable.bg_33_thumb,
            R.drawable.bg_34_thumb, R.drawable.bg_35_thumb, R.drawable.bg_36_thumb
    };
    /**
     * Runs the superclass back handling first, then starts StartScreen and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TypographySelector.this, StartScreen.class);
        startActivity(intent);
        finish();
    }
}
