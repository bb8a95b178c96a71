/*
 * Checks that StartScreen's two buttons start AddText, tagged with source "start", and
 * TypographySelector.
 */
package com.privolia.typoeffect.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void controlsOpenAddTextFromStartAndTypographySelector() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);

        start.addText.performClick();
        Intent addText = shadowOf(start).getNextStartedActivity();
        assertEquals(AddText.class.getName(), addText.getComponent().getClassName());
        assertEquals("start", addText.getStringExtra("source"));

        // getNextStartedActivity takes intents off a queue in start order, so this call sees the
        // second start, not the AddText one again.
        start.typography.performClick();
        assertEquals(TypographySelector.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
