/*
 * Robolectric tests of the effects screen, opened with a fresh take on disk. They check that the
 * list shows nineteen named effects in order, each with its own icon, and that only one preview
 * plays at a time. They also check that a tapped preview stops at once and that OK opens the share
 * screen with the row's position.
 */
package com.taltevex.funnyvoicechanger;

import static com.taltevex.funnyvoicechanger.TestSupport.imageOf;
import static com.taltevex.funnyvoicechanger.TestSupport.waitFor;
import static com.taltevex.funnyvoicechanger.TestSupport.writeTake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
    /**
     * Names in adapter order; indexes used below are 11 Kid, 3 Church, 5 Underwater, 6 Old radio
     * and 7 Walkie-talkie.
     */
    private static final String[] NAMES = {"Helium", "Robot", "Cave", "Church", "Drunk", "Underwater",
            "Old radio", "Walkie-talkie", "Fan", "Only vocals", "Hexafluoride", "Kid", "Smurf", "Monster",
            "Alien", "Bee", "Minion", "Exorcism", "Reverse"};

    private EffectsActivity activity;

    @Before
    public void openWithATake() throws Exception {
        writeTake(22050);
        activity = Robolectric.setupActivity(EffectsActivity.class);
    }

    private View row(int position) {
        return activity.mEffectList.getAdapter().getView(position, null, activity.mEffectList);
    }

    private int playIcon(int position) {
        return imageOf((ImageButton) row(position).findViewById(R.id.btPlayEffect));
    }

    @Test
    public void listsTheNineteenEffectsWithTheirOwnIcons() {
        assertEquals(NAMES.length, activity.mEffectList.getAdapter().getCount());
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < NAMES.length; i++) {
            View row = row(i);
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.txtEffect)).getText().toString());
            int icon = imageOf((ImageView) row.findViewById(R.id.imageEffect));
            assertNotEquals(0, icon);
            icons.add(icon);
        }
        // As many distinct icon ids as rows proves that no two effects share an icon.
        assertEquals(NAMES.length, icons.size());
    }

    @Test
    public void previewPlaysOneEffectAtATimeAndResetsWhenTheSoundEnds() throws Exception {
        row(11).findViewById(R.id.btPlayEffect).performClick();
        assertEquals(R.drawable.bt_pause_effect, playIcon(11));

        row(3).findViewById(R.id.btPlayEffect).performClick();
        // Church is tapped while Kid plays and stays on the play icon, so a second preview does
        // not start.
        assertEquals(R.drawable.bt_play_effect, playIcon(3));

        // Polls until Kid's preview ends on its own, after which Church can start.
        waitFor(() -> playIcon(11) == R.drawable.bt_play_effect);
        row(3).findViewById(R.id.btPlayEffect).performClick();
        assertEquals(R.drawable.bt_pause_effect, playIcon(3));
    }

    @Test
    public void pressingAPlayingPreviewStopsItAtOnce() {
        row(5).findViewById(R.id.btPlayEffect).performClick();
        // A second tap on the same row stops it without waiting for the sound to end, and another
        // row can then start at once.
        row(5).findViewById(R.id.btPlayEffect).performClick();

        assertEquals(R.drawable.bt_play_effect, playIcon(5));
        row(6).findViewById(R.id.btPlayEffect).performClick();
        assertEquals(R.drawable.bt_pause_effect, playIcon(6));
    }

    @Test
    public void okOpensTheShareScreenWithTheRowsEffect() {
        row(5).findViewById(R.id.btPlayEffect).performClick();
        row(7).findViewById(R.id.btOkEffect).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // The position comes from the row whose OK was pressed, 7, not from the row still
        // previewing, 5.
        assertEquals(7, started.getIntExtra("effectPosition", -1));
    }
}
