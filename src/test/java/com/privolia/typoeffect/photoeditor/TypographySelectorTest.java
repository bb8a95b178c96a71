/*
 * Robolectric tests of TypographySelector: its grid of background thumbnails, opening
 * TypographyDetail, back to StartScreen, and the own-photo path from a picker chooser through
 * UCropActivity. Results of the picker and crop screens are fed back with receiveResult in place
 * of a user's choice, so each step's intent and result can be checked in turn.
 */
package com.privolia.typoeffect.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TypographySelectorTest {

    /** Opens TypographySelector as StartScreen's control does. */
    private static TypographySelector fromStart() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        start.typography.performClick();
        return Robolectric.buildActivity(TypographySelector.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds the cell for a position and reads which drawable resource it was created from, so
     * tests compare resource ids rather than pixels.
     */
    private static int cellResId(GridView grid, int position) {
        ImageView cell = (ImageView) grid.getAdapter().getView(position, null, grid);
        return shadowOf(cell.getDrawable()).getCreatedFromResId();
    }

    /**
     * Every detail intent must target TypographyDetail, or the class check fails at once.
     */
    private static Activity open(Intent intent) {
        assertEquals(TypographyDetail.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TypographyDetail.class, intent).setup().get();
    }

    @Test
    public void gridShowsThumbsUnderCollapsingToolbar() {
        TypographySelector selector = fromStart();
        assertNotNull(selector.getSupportActionBar());
        assertEquals("Typography", selector.collapsingToolbarLayout.getTitle().toString());
        // The 36 cells are numbered from one in their names: position 0 shows bg_01_thumb and
        // position 35 shows bg_36_thumb.
        assertEquals(36, selector.typoGrid.getAdapter().getCount());
        assertEquals(R.drawable.bg_01_thumb, cellResId(selector.typoGrid, 0));
        assertEquals(R.drawable.bg_36_thumb, cellResId(selector.typoGrid, 35));
    }

    @Test
    public void backgroundCellOpensDetailShowingIt() {
        TypographySelector selector = fromStart();
        // Position 5 must reach the detail as the same extra and show the cell's own picture,
        // bg_06_thumb.
        selector.typoGrid.performItemClick(null, 5, 5);
        Intent intent = shadowOf(selector).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("position", -1));
        assertTrue(selector.isFinishing());
        ImageView shown = open(intent).findViewById(R.id.typographyDetailImageView);
        assertEquals(cellResId(selector.typoGrid, 5), shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownPhotoIsPickedCroppedAndShown() throws Exception {
        TypographySelector selector = fromStart();
        // Position 0 is the own-photo cell: instead of the detail it opens a chooser wrapping an
        // image pick.
        selector.typoGrid.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(selector).getNextStartedActivity();
        assertEquals("Select Picture", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick with null data must start nothing.
        shadowOf(selector).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(selector).getNextStartedActivity());

        File photo = new File(selector.getCacheDir(), "photo.png");
        // The photo is 960 by 1000 pixels; the crop screen scales by min(1, maxWidth/960,
        // maxHeight/1000), and the 480 by 500 result below shows a factor of one half.
        Bitmap.createBitmap(960, 1000, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadowOf(selector).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop must be started for a result, with request code UCrop.REQUEST_CROP.
        ShadowActivity.IntentForResult crop = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Building the crop screen runs its whole onCreate: read, scale, write to
        // SampleCropImage.png in the cache directory, set the result and finish.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(new File(selector.getCacheDir(), "SampleCropImage.png").getPath());
        assertEquals(480, cropped.getWidth());
        assertEquals(500, cropped.getHeight());

        // Passing the crop screen's own result intent back carries the output uri, which the
        // detail then shows at 480 pixels wide.
        shadowOf(selector).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        Intent detail = shadowOf(selector).getNextStartedActivity();
        assertEquals(0, detail.getIntExtra("position", -1));
        ImageView shown = open(detail).findViewById(R.id.typographyDetailImageView);
        assertEquals(480, shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failedCropReturnsErrorAndSelectorStays() {
        TypographySelector selector = fromStart();
        selector.typoGrid.performItemClick(null, 0, 0);
        // A uri with no file behind it makes the crop screen's openInputStream throw, so it
        // answers RESULT_ERROR with the exception under its error extra.
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/none.png")));
        Intent crop = shadowOf(selector).getNextStartedActivity();
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropScreen).getResultCode());
        Intent result = shadowOf(cropScreen).getResultIntent();
        assertNotNull(UCrop.getError(result));
        shadowOf(selector).receiveResult(crop, UCrop.RESULT_ERROR, result);
        // On a crop error the selector neither opens the detail nor closes.
        assertNull(shadowOf(selector).getNextStartedActivity());
        assertFalse(selector.isFinishing());
    }

    @Test
    public void backOpensStartScreen() {
        TypographySelector selector = fromStart();
        // System back opens StartScreen and closes the selector.
        selector.onBackPressed();
        assertEquals(StartScreen.class.getName(),
                shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
        assertTrue(selector.isFinishing());
    }
}
