/*
 * Robolectric check that VoiceRecognitionTest can be built through setup without finishing itself
 * and leaves its content frame empty.
 */
package com.lanbefen.multitechsolution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The declared VoiceRecognitionTest screen starts and stays open with no content of its own. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionTestTest {
    @Test
    public void startsAsABareScreen() {
        VoiceRecognitionTest v = Robolectric.buildActivity(VoiceRecognitionTest.class).setup().get();
        assertFalse(v.isFinishing());
        // Zero children under android.R.id.content means no layout was set as the screen's
        // content.
        assertEquals(0, ((ViewGroup) v.findViewById(android.R.id.content)).getChildCount());
    }
}
