/*
 * Robolectric tests of the saved-voices screen. Setup saves two copies of a take as Robot (effect
 * position 1) and Reverse (position 18), then backdates Robot by five minutes, so Reverse lists
 * first. Each test opens the screen and builds row views through the list adapter. It clicks their
 * play and menu buttons, then checks icons, toasts, started intents, default sounds and the
 * database.
 */
package com.taltevex.funnyvoicechanger;

import static com.taltevex.funnyvoicechanger.TestSupport.assertDefaultSound;
import static com.taltevex.funnyvoicechanger.TestSupport.freshDatabase;
import static com.taltevex.funnyvoicechanger.TestSupport.imageOf;
import static com.taltevex.funnyvoicechanger.TestSupport.ringtones;
import static com.taltevex.funnyvoicechanger.TestSupport.writeTake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.taltevex.funnyvoicechanger.model.Saved;
import com.taltevex.funnyvoicechanger.util.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {
    private DataHelper db;
    private String robotPath;
    private String reversePath;
    private BrowseActivity activity;

    @Before
    public void saveTwoVoices() throws Exception {
        freshDatabase();
        ringtones();
        db = new DataHelper(RuntimeEnvironment.getApplication());
        robotPath = save(1, "AUD_robot.wav");
        reversePath = save(18, "AUD_reverse.wav");
        // Only Robot's date changes, so its row reads "5 minutes ago" through
        // Saved.getRelativeDateString. The pattern must match the one that method parses.
        ContentValues fiveMinutesAgo = new ContentValues();
        fiveMinutesAgo.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 5 * 60 * 1000)));
        // Row id 1 is the first voice saved into the fresh table, Robot.
        db.update(fiveMinutesAgo, "voice", "id = 1");
    }

    /**
     * Copies the current take into a file named by the caller, two directories above the take. It
     * stores that file as a voice whose name comes from effect_array at the same position, and
     * returns the path so tests can register media info for it.
     */
    private String save(int position, String name) throws Exception {
        writeTake(4410);
        File file = new File(new File(RecordingActivity.getFilename()).getParentFile().getParentFile(), name);
        BrowseActivity.copy(new File(RecordingActivity.getFilename()), file);
        Saved voice = new Saved();
        voice.setName(getEffectName(position));
        voice.setPath(file.getAbsolutePath());
        voice.setPosition(position);
        db.addVoice(voice);
        return file.getAbsolutePath();
    }

    private static String getEffectName(int position) {
        // Position 1 gives "Robot" and position 18 gives "Reverse", as the listing test asserts.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.effect_array)[position];
    }

    private void open() {
        activity = Robolectric.setupActivity(BrowseActivity.class);
    }

    private View row(int position) {
        // A null convertView builds a fresh row each call, so every assertion reads the adapter's
        // current state instead of a stale view.
        return activity.savedList.getAdapter().getView(position, null, activity.savedList);
    }

    private int playIcon(int position) {
        return imageOf((ImageButton) row(position).findViewById(R.id.btPlay));
    }

    private void menu(int position, int action) {
        row(position).findViewById(R.id.btContext).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Runs the menu item by id on the popup that the row's context button just opened.
        popup.getMenu().performIdentifierAction(action, 0);
    }

    @Test
    public void listsSavedVoicesNewestFirstWithDateAndIcon() {
        open();

        assertEquals(2, activity.savedList.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyAlert.getVisibility());
        View newest = row(0);
        assertEquals("Reverse", ((TextView) newest.findViewById(R.id.txtName)).getText().toString());
        // The voice image is expected to be the drawable found by name for the stored effect, here
        // efecto_reverse.
        assertEquals(activity.getResources().getIdentifier("efecto_reverse", "drawable", activity.getPackageName()),
                imageOf((ImageView) newest.findViewById(R.id.imgVoice)));
        View older = row(1);
        assertEquals("Robot", ((TextView) older.findViewById(R.id.txtName)).getText().toString());
        assertEquals("5 minutes ago", ((TextView) older.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void showsTheEmptyNoticeWithNothingSaved() {
        // Run again so the two voices saved in setup are gone before the screen opens.
        freshDatabase();
        open();

        assertEquals(0, activity.savedList.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.emptyAlert.getVisibility());
    }

    @Test
    public void playsOneVoiceAtATime() {
        // Registers a 300 ms length for each file so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(robotPath), new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reversePath), new ShadowMediaPlayer.MediaInfo(300, 0));
        open();

        row(0).findViewById(R.id.btPlay).performClick();
        assertEquals(R.drawable.ball_pause, playIcon(0));
        row(1).findViewById(R.id.btPlay).performClick();
        // Starting row 1 must switch row 0 back to the play icon, so only one row ever shows
        // pause.
        assertEquals(R.drawable.ball_play, playIcon(0));
        assertEquals(R.drawable.ball_pause, playIcon(1));
        row(1).findViewById(R.id.btPlay).performClick();
        assertEquals(R.drawable.ball_play, playIcon(1));

        row(0).findViewById(R.id.btPlay).performClick();
        // Idling 400 ms passes the 300 ms length, so completion must restore the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(R.drawable.ball_play, playIcon(0));
    }

    @Test
    public void afterDeletingARowAnotherRowStillPlays() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(robotPath), new ShadowMediaPlayer.MediaInfo(300, 0));
        open();
        row(1).findViewById(R.id.btPlay).performClick();
        // Robot plays at row 1, then Reverse at row 0 is deleted, which moves Robot to row 0.
        menu(0, R.id.action_delete);

        row(0).findViewById(R.id.btPlay).performClick();

        assertEquals(R.drawable.ball_pause, playIcon(0));
    }

    @Test
    public void aVoiceThatCannotBePlayedToasts() {
        // With no media info registered, playback fails, so the expected result is the toast and
        // an unchanged play icon.
        open();

        row(1).findViewById(R.id.btPlay).performClick();

        assertEquals(activity.getString(R.string.cannot_play_sound), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ball_play, playIcon(1));
    }

    @Test
    public void menuSharesTheVoice() {
        open();
        // Row 1 is Robot, so the chooser must wrap a send whose stream is Robot's file URI.
        menu(1, R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(robotPath)), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void menuSetsTheRingtoneAndTheNotificationSound() {
        open();
        // The ringtone comes from Robot at row 1 and the notification sound from Reverse at row 0.
        // assertDefaultSound returns the file behind each default so its name can be checked.
        menu(1, R.id.action_ringtone);
        assertEquals(activity.getString(R.string.alert_ringtone), ShadowToast.getTextOfLatestToast());
        assertEquals("AUD_robot.wav", assertDefaultSound(activity, RingtoneManager.TYPE_RINGTONE).getName());

        menu(0, R.id.action_notification);
        assertEquals(activity.getString(R.string.alert_notification_sound), ShadowToast.getTextOfLatestToast());
        assertEquals("AUD_reverse.wav", assertDefaultSound(activity, RingtoneManager.TYPE_NOTIFICATION).getName());
    }

    @Test
    public void settingTheSameRingtoneAgainKeepsItsMediaStoreRow() {
        // Registers a provider under the MediaStore authority so the inserts and lookups go
        // through it.
        Robolectric.setupContentProvider(TestSupport.MediaStoreProvider.class, MediaStore.AUTHORITY);
        open();
        menu(1, R.id.action_ringtone);
        Uri first = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(first);

        menu(1, R.id.action_ringtone);

        // The same URI after the second set means the first media row was reused rather than a new
        // one added.
        assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void menuDeletesVoicesUntilTheEmptyNoticeShows() {
        open();
        // Deleting row 0 removes Reverse, and the adapter and the database must both drop to one
        // voice.
        menu(0, R.id.action_delete);

        assertEquals(1, activity.savedList.getAdapter().getCount());
        assertEquals("Robot", ((TextView) row(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals(1, db.getSavedVoices().size());
        assertEquals(View.GONE, activity.emptyAlert.getVisibility());

        menu(0, R.id.action_delete);
        assertEquals(0, db.getSavedVoices().size());
        assertEquals(View.VISIBLE, activity.emptyAlert.getVisibility());
    }
}
