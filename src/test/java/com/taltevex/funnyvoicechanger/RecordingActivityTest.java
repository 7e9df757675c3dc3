/*
 * Robolectric tests of the recording screen. A shadow AudioRecord source feeds known samples, and
 * the tests read the WAV that recording leaves at RecordingActivity.getFilename() byte by byte.
 * They also cover the timer, which buttons show in each state, playback of the take with its toast
 * when it cannot play, and opening the effects screen. The source provider is cleared after each
 * test so that no later test reads stale samples.
 */
package com.taltevex.funnyvoicechanger;

import static com.taltevex.funnyvoicechanger.TestSupport.imageOf;
import static com.taltevex.funnyvoicechanger.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void startOpensTheRecordingScreenWithItsTracker() throws Exception {
        RecordingActivity activity = (RecordingActivity) Start.launch();

        // The app hands back one tracker per name, so sameness shows the screen took its tracker
        // from the app.
        assertSame(activity.mApp.getTracker(MyApplication.TrackerName.APP_TRACKER), activity.mTracker);
        assertEquals(View.VISIBLE, activity.mRecordButton.getVisibility());
        assertEquals(View.GONE, activity.mPlayButton.getVisibility());
    }

    /** Makes the microphone give these samples once, then silence; returns what is left to read. */
    private static ByteBuffer microphone(short[] samples) {
        // Little-endian to match the WAV sample order, so the samples read back from offset 44
        // equal the input.
        final ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        pcm.asShortBuffer().put(samples);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Copies at most what is left, then returns 0 once drained, and the recorder
                // writes nothing for reads of 0. The file therefore holds exactly these samples
                // however long the take runs.
                int count = Math.min(size, pcm.remaining());
                pcm.get(data, offset, count);
                return count;
            }
        });
        return pcm;
    }

    @Test
    public void recordingWritesTheTakeAsWavWhileTheTimerCounts() throws Exception {
        final short[] samples = {1, -2, 300, -32768, 32767, 0, 12345};
        microphone(samples);
        RecordingActivity activity = Robolectric.setupActivity(RecordingActivity.class);

        activity.mRecordButton.performClick();
        assertEquals(View.VISIBLE, activity.mStopButton.getVisibility());
        assertEquals("00:00", activity.mRecordingTimerText.getText().toString());
        // Polls in real time until a second has passed, so the recording thread has long since
        // drained the samples.
        waitFor(() -> "00:01".equals(activity.mRecordingTimerText.getText().toString()));
        activity.mStopButton.performClick();

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(RecordingActivity.getFilename()).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        // Seven samples make 14 data bytes and a 58-byte file, so the RIFF size at offset 4 must
        // be 50.
        assertEquals(wav.capacity() - 8, wav.getInt(4));
        // Offset 22 holds the channel count, 24 the sample rate, 34 the bits per sample and 40 the
        // data size.
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals(samples.length * 2, wav.getInt(40));
        short[] written = new short[samples.length];
        wav.position(44);
        wav.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(written);
        // Includes -32768 and 32767 to show the extremes survive the byte order.
        assertArrayEquals(samples, written);
        assertEquals(View.VISIBLE, activity.mPlayButton.getVisibility());
        assertEquals(View.VISIBLE, activity.mAddEffectButton.getVisibility());
        assertEquals(View.GONE, activity.mStopButton.getVisibility());
    }

    @Test
    public void leavingTheScreenWhileRecordingFinishesTheTake() throws Exception {
        ByteBuffer pcm = microphone(new short[] {5, 6, 7});
        ActivityController<RecordingActivity> screen = Robolectric.buildActivity(RecordingActivity.class).setup();

        screen.get().mRecordButton.performClick();
        // Waits until the 3 samples (6 bytes) are consumed before leaving the screen.
        waitFor(() -> !pcm.hasRemaining());
        screen.pause().stop().destroy();

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(RecordingActivity.getFilename()).toPath()));
        // A data size of 6 shows that tearing down the screen stopped the recorder and finished
        // the header.
        assertEquals(6, wav.order(ByteOrder.LITTLE_ENDIAN).getInt(40));
    }

    @Test
    public void playWithNothingRecordedToasts() {
        RecordingActivity activity = Robolectric.setupActivity(RecordingActivity.class);

        // No media info is registered here, so playback fails and the toast is expected.
        activity.mPlayButton.performClick();

        assertEquals(activity.getString(R.string.cannot_play_sound), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bt_play, imageOf(activity.mPlayButton));
    }

    @Test
    public void playShowsPauseUntilTheTakeEnds() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RecordingActivity.getFilename()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        RecordingActivity activity = Robolectric.setupActivity(RecordingActivity.class);

        activity.mPlayButton.performClick();
        assertEquals(R.drawable.bt_pause, imageOf(activity.mPlayButton));
        // Idling 600 ms passes the 500 ms length, so completion restores the play icon without any
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        assertEquals(R.drawable.bt_play, imageOf(activity.mPlayButton));
        assertTrue(ShadowToast.getLatestToast() == null);
    }

    @Test
    public void recordingWhilePlayingStopsThePlayback() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RecordingActivity.getFilename()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        RecordingActivity activity = Robolectric.setupActivity(RecordingActivity.class);

        activity.mPlayButton.performClick();
        activity.mRecordButton.performClick();
        // Recording is expected to stop the playback started just before, leaving the play icon.
        activity.mStopButton.performClick();

        assertEquals(R.drawable.bt_play, imageOf(activity.mPlayButton));
    }

    @Test
    public void addEffectOpensTheEffectsScreen() {
        RecordingActivity activity = Robolectric.setupActivity(RecordingActivity.class);

        activity.mAddEffectButton.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), started.getComponent().getClassName());
    }
}
