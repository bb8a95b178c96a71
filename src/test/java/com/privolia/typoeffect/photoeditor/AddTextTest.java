/*
 * Robolectric tests that walk the word-entry flow through real intents: each next screen is built
 * from the intent the previous one started, after checking its target class. They cover adding and
 * removing words, the font dialog, done handing words on through Interstitial to Editor, and both
 * back paths. Clicks that queue work are followed by idling the main looper so assertions see the
 * settled list.
 */
package com.privolia.typoeffect.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    /** Opens AddText as StartScreen's control does. */
    private AddText fromStart() {
        // Going through StartScreen's button gives AddText the same source "start" extra a user
        // would.
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        start.addText.performClick();
        return open(AddText.class, shadowOf(start).getNextStartedActivity());
    }

    /**
     * Fails on the class assertion when an intent names the wrong screen; setup then drives the
     * activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void add(AddText addText, String word) {
        addText.editText.setText(word);
        addText.addText.performClick();
        // Runs anything the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(AddText addText, int position) {
        return ((TextView) addText.getViewByPosition(position, addText.listView).findViewById(R.id.tvName))
                .getText().toString();
    }

    private static String font(TextView view) {
        // Robolectric records the asset path a typeface was loaded from as its family name, for
        // example "fonts/f7.ttf".
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void addsSingleWordsInOrderAndRejectsEmptyOrSpaced() {
        AddText addText = fromStart();
        add(addText, "cat");
        add(addText, "dog");
        assertEquals(2, addText.listView.getCount());
        assertEquals("dog", row(addText, 1));
        // f7 is the font rows get before any pick.
        assertEquals("fonts/f7.ttf", font((TextView) addText.listView.getChildAt(0).findViewById(R.id.tvName)));
        assertEquals("", addText.editText.getText().toString());
        // Empty and spaced input get the same toast and leave the two rows untouched.
        for (String bad : new String[] {"", "two words"}) {
            add(addText, bad);
            assertEquals("Please Enter Text Without Spaces", ShadowToast.getTextOfLatestToast());
            assertEquals(2, addText.listView.getCount());
        }
    }

    @Test
    public void removeTakesOutThatRowOnly() {
        AddText addText = fromStart();
        add(addText, "a");
        add(addText, "b");
        add(addText, "c");
        // Removing the middle row must shift "c" up to position 1 rather than drop a neighbour.
        addText.listView.getChildAt(1).findViewById(R.id.imgRemove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, addText.listView.getCount());
        assertEquals("a", row(addText, 0));
        assertEquals("c", row(addText, 1));
    }

    @Test
    public void pickedFontGoesToFieldListedRowsAndDone() {
        AddText addText = fromStart();
        add(addText, "a");
        addText.changeFont.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.fontDialogGridView);
        // The dialog grid has 65 cells; cell 64 is labelled "add" and drawn in f65, so cell n uses
        // font f(n+1).
        assertEquals(65, grid.getAdapter().getCount());
        TextView cell = (TextView) grid.getAdapter().getView(64, null, grid);
        assertEquals("add", cell.getText().toString());
        assertEquals("fonts/f65.ttf", font(cell));
        // Clicking position 4 should close the dialog and apply f5 both to the field and to rows
        // already listed.
        grid.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("fonts/f5.ttf", font(addText.editText));
        assertEquals("fonts/f5.ttf", font((TextView) addText.listView.getChildAt(0).findViewById(R.id.tvName)));
        addText.done.performClick();
        // Done hands on the font by bare name, not by asset path.
        assertEquals("f5", shadowOf(addText).getNextStartedActivity().getStringExtra("font"));
    }

    @Test
    public void doneHandsWordsThroughInterstitialToEditorAndBackToAddText() {
        // With no words, done only toasts and starts nothing.
        AddText empty = fromStart();
        empty.done.performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // No file is needed here, because the test only compares the uri string as it travels.
        String uri = "file:///sdcard/none.png";
        AddText addText = open(AddText.class, new Intent(empty, AddText.class)
                .putExtra("source", "start").putExtra("uri", uri));
        add(addText, "a");
        add(addText, "b");
        addText.done.performClick();
        Intent toInterstitial = shadowOf(addText).getNextStartedActivity();
        // Each word is followed by one space, so "a" and "b" join as "a b ".
        assertEquals("a b ", toInterstitial.getStringExtra("words"));
        assertEquals("f7", toInterstitial.getStringExtra("font"));
        // AddText closes itself once it hands the words on.
        assertTrue(addText.isFinishing());

        Interstitial interstitial = open(Interstitial.class, toInterstitial);
        Editor editor = open(Editor.class, shadowOf(interstitial).getNextStartedActivity());
        assertEquals("a b ", editor.textView.getText().toString());
        assertEquals("fonts/f7.ttf", font(editor.textView));

        // Edit sends source "editor"; back from the AddText it opens must rebuild an Editor with
        // the original uri and text.
        editor.edit.performClick();
        Intent toAddText = shadowOf(editor).getNextStartedActivity();
        assertEquals("editor", toAddText.getStringExtra("source"));
        AddText again = open(AddText.class, toAddText);
        again.back.performClick();
        Editor back = open(Editor.class, shadowOf(again).getNextStartedActivity());
        assertEquals(uri, back.uri);
        assertEquals("a b ", back.textView.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorShowsPhotoAtUri() throws Exception {
        // Native graphics mode makes the PNG really encode and decode, so the 4-pixel width proves
        // Editor loaded the file at the uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Editor editor = Robolectric.buildActivity(Editor.class, new Intent()
                .putExtra("uri", Uri.fromFile(photo).toString())).setup().get();
        assertEquals(4, editor.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void backFromStartOpensStartScreen() {
        AddText byButton = fromStart();
        byButton.back.performClick();
        open(StartScreen.class, shadowOf(byButton).getNextStartedActivity());
        AddText bySystem = fromStart();
        // The button and the system back both lead to StartScreen when the source is "start".
        bySystem.onBackPressed();
        open(StartScreen.class, shadowOf(bySystem).getNextStartedActivity());
    }

    @Test
    public void systemBackFromEditorSourceOpensEditor() {
        // fromStart here only supplies a context; the new intent carries source "editor" and the
        // text.
        AddText addText = open(AddText.class, new Intent(fromStart(), AddText.class)
                .putExtra("source", "editor").putExtra("text", "hi "));
        addText.onBackPressed();
        Intent toEditor = shadowOf(addText).getNextStartedActivity();
        assertEquals("hi ", open(Editor.class, toEditor).textView.getText().toString());
    }
}
