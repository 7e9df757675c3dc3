/*
 * Robolectric tests of the share screen, opened on a take with an effect position passed as an
 * extra. Each test taps a row of the action list and then waits until the lock screen hides, which
 * marks the end of any rendering. The tests check saved voices in the database and the rendered
 * files' bytes. They also check chooser and send intents, default sounds, and navigation to the
 * record and browse screens.
 */
package com.taltevex.funnyvoicechanger;

import static com.taltevex.funnyvoicechanger.TestSupport.assertDefaultSound;
import static com.taltevex.funnyvoicechanger.TestSupport.freshDatabase;
import static com.taltevex.funnyvoicechanger.TestSupport.imageOf;
import static com.taltevex.funnyvoicechanger.TestSupport.ringtones;
import static com.taltevex.funnyvoicechanger.TestSupport.waitFor;
import static com.taltevex.funnyvoicechanger.TestSupport.writeTake;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taltevex.funnyvoicechanger.model.Saved;
import com.taltevex.funnyvoicechanger.util.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Row positions in the action list that tap clicks.
     */
    private static final int SAVE = 0, SHARE = 1, WHATSAPP = 2, RINGTONE = 3, NOTIFICATION = 4, RECORD = 5,
            BROWSE = 6;

    private ShareActivity activity;

    @Before
    public void recordATake() throws Exception {
        freshDatabase();
        writeTake(8820);
        ringtones();
    }

    private void open(int effectPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("effectPosition", effectPosition);
        // setup runs create, start and resume, so the list and buttons exist when the test starts.
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** Taps an action of the list and waits until its rendering, if any, is done. */
    private void tap(int action) throws InterruptedException {
        activity.mFunctionList.getAdapter().getView(action, null, activity.mFunctionList).performClick();
        // Polls in real time, since rendering is expected to show the lock screen until it is
        // done.
        waitFor(() -> activity.mLockScreen.getVisibility() == View.GONE);
    }

    private Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void titleAndPlayPreviewTheEffectLive() {
        // Position 13 is Monster.
        open(13);
        assertEquals("Monster", activity.mTitleText.getText().toString());

        activity.mPlayButton.performClick();
        assertEquals(R.drawable.ball_pause, imageOf(activity.mPlayIcon));
        assertEquals(activity.getString(R.string.txt_pause), activity.mPlayText.getText().toString());

        activity.mPlayButton.performClick();
        assertEquals(R.drawable.ball_play, imageOf(activity.mPlayIcon));
        assertEquals(activity.getString(R.string.txt_play), activity.mPlayText.getText().toString());
    }

    @Test
    public void saveRendersTheEffectStoresTheVoiceOnceAndPlaysTheFile() throws Exception {
        open(0);
        tap(SAVE);

        assertEquals(activity.getString(R.string.alert_saved), ShadowToast.getTextOfLatestToast());
        List<Saved> saved = new DataHelper(activity).getSavedVoices();
        assertEquals(1, saved.size());
        assertEquals("Helium", saved.get(0).getName());
        assertEquals(0, saved.get(0).getPosition());
        String path = saved.get(0).getPath();
        // The saved file is expected under VoiceChanger as AUD_ plus an 8-digit and a 6-digit
        // group.
        assertTrue(path.matches(".*/VoiceChanger/AUD_\\d{8}_\\d{6}\\.wav"));
        byte[] take = Files.readAllBytes(new File(RecordingActivity.getFilename()).toPath());
        byte[] voice = Files.readAllBytes(new File(path).toPath());
        assertTrue("Helium makes the take shorter", voice.length < take.length);

        // Saving again without changes must not add a second row.
        tap(SAVE);
        assertEquals(1, new DataHelper(activity).getSavedVoices().size());

        // Media info is registered only now because the saved path is not known until after the
        // save.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(300, 0));
        activity.mPlayButton.performClick();
        assertEquals(R.drawable.ball_pause, imageOf(activity.mPlayIcon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(R.drawable.ball_play, imageOf(activity.mPlayIcon));
    }

    @Test
    public void shareRendersIntoTheChooserAndSaveThenCopiesThatRender() throws Exception {
        open(18);
        tap(SHARE);

        Intent shared = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(activity.RUTA_TEMP)), stream);
        byte[] rendered = Files.readAllBytes(new File(activity.RUTA_TEMP).toPath());
        byte[] take = Files.readAllBytes(new File(RecordingActivity.getFilename()).toPath());
        // Reverse keeps the length but changes the bytes.
        assertEquals(take.length, rendered.length);
        assertFalse("Reverse changes the samples", java.util.Arrays.equals(take, rendered));

        tap(SAVE);
        String path = new DataHelper(activity).getSavedVoices().get(0).getPath();
        // Save must copy the render that share already made, byte for byte, rather than producing
        // a different file.
        assertArrayEquals(rendered, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void whatsAppIsOfferedOnlyWhenInstalled() throws Exception {
        open(1);
        tap(WHATSAPP);
        // Before the package is installed, the tap must only toast.
        assertEquals(activity.getString(R.string.alert_whatsapp_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        tap(WHATSAPP);

        // The send is read from the application's started activities, targeted at the installed
        // package with the rendered file as its stream.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File(activity.RUTA_TEMP)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ringtoneAndNotificationSoundBecomeTheDefaults() throws Exception {
        open(11);
        tap(RINGTONE);
        assertEquals(activity.getString(R.string.alert_ringtone), ShadowToast.getTextOfLatestToast());
        File ringtone = assertDefaultSound(activity, RingtoneManager.TYPE_RINGTONE);
        // Each default sound is expected to be a digits_TempMod.wav file.
        assertTrue(ringtone.getName().matches("\\d+_TempMod\\.wav"));
        byte[] kid = Files.readAllBytes(ringtone.toPath());

        open(1);
        tap(NOTIFICATION);
        assertEquals(activity.getString(R.string.alert_notification_sound), ShadowToast.getTextOfLatestToast());
        File notification = assertDefaultSound(activity, RingtoneManager.TYPE_NOTIFICATION);
        assertTrue(notification.getName().matches("\\d+_TempMod\\.wav"));
        assertFalse(ringtone.equals(notification));
        // Setting the notification from Robot must leave the earlier Kid ringtone file unchanged
        // and separate.
        assertArrayEquals(kid, Files.readAllBytes(ringtone.toPath()));
    }

    @Test
    public void recordGoesBackAndBrowseOpensTheSavedVoices() throws Exception {
        open(2);
        tap(BROWSE);
        assertEquals(BrowseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(RECORD);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), back.getComponent().getClassName());
        // Going back to record must clear the screens above the recording screen and finish this
        // one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
