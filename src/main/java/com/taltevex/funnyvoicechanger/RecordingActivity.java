/*
 * Records microphone audio into one fixed WAV file on external storage, plays that file back and
 * opens the effects screen. The record and stop buttons swap visibility, and a timer shows the
 * elapsed seconds. onClick sends each tap to startRecording, stopRecording, playSound or
 * stopSound. Those methods share the recorder, player, timer, playing flag and count fields. A
 * recording must be started before it is stopped. Playback and the effects button only appear
 * after a stop.
 */
package com.taltevex.funnyvoicechanger;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltevex.funnyvoicechanger.util.ExtAudioRecorder;
import com.taltevex.funnyvoicechanger.util.TextViewPlus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds shown by the timer. It is raised on the UI thread once per tick and reset to 0 when
     * recording stops.
     */
    public int count;
    @Bind(R.id.btBack)
    ImageButton mBackButton;
    @Bind(R.id.btRecord)
    ImageButton mRecordButton;
    @Bind(R.id.btStop)
    ImageButton mStopButton;
    @Bind(R.id.textTouchToRecord)
    TextViewPlus mTextTouchRecord;
    @Bind(R.id.textTouchToStop)
    TextViewPlus mTextTouchStop;
    @Bind(R.id.btPlay)
    ImageButton mPlayButton;
    @Bind(R.id.btAddEffect)
    RelativeLayout mAddEffectButton;
    @Bind(R.id.recordingTimer)
    TextViewPlus mRecordingTimerText;
    private MediaPlayer mp;
    /**
     * Decides whether a tap on the play button stops playback or starts it.
     */
    private boolean playing;
    private ExtAudioRecorder extAudioRecorder ;
    /**
     * These three constants form a single fixed path, so each new recording overwrites the
     * previous take.
     */
    private static final String AUDIO_RECORDER_FILE = "Temp";
    private static final String AUDIO_RECORDER_FOLDER = "VoiceChanger/Temp";
    private static final String AUDIO_RECORDER_FILE_EXT_WAV = ".wav";
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recording);
        ButterKnife.bind(this);

        mBackButton.setOnClickListener(this);
        mRecordButton.setOnClickListener(this);
        mStopButton.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mAddEffectButton.setOnClickListener(this);

        // Creates the recording folder before anything tries to write into it.
        prepare();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btBack:
                onBackPressed();
                break;

            case R.id.btRecord:
                startRecording();
                break;

            case R.id.btStop:
                stopRecording();
                break;

            case R.id.btPlay:
                if (playing) {
                    stopSound();
                } else {
                    playSound();
                }

                break;

            case R.id.btAddEffect:
                startActivity(new Intent(this, EffectsActivity.class));
                break;
        }
    }

    public void prepare() {
        try {
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AUDIO_RECORDER_FOLDER);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The record listener is set here again even when creating the folder threw.
            mRecordButton.setOnClickListener(this);
        }
    }

    private void startRecording() {
        // A take still playing is released before the file is written again.
        stopSound();
        // stopSound releases the player but leaves the field set. Clearing it here keeps a later
        // stopSound or onPause from calling release on it again.
        playing = false;
        mp = null;

        mTextTouchRecord.setVisibility(View.GONE);
        mTextTouchStop.setVisibility(View.VISIBLE);
        mRecordButton.setVisibility(View.GONE);
        mStopButton.setVisibility(View.VISIBLE);

        // The recorder is given its output file, then prepared, then started, in that order.
        extAudioRecorder = ExtAudioRecorder.getInstance(false);
        extAudioRecorder.setOutputFile(getFilename());
        extAudioRecorder.prepare();
        extAudioRecorder.start();

        startTimer();

        // These stay hidden until stopRecording shows them again.
        mPlayButton.setVisibility(View.GONE);
        mAddEffectButton.setVisibility(View.GONE);
    }

    private void stopRecording() {
        // The null check covers a stop with no earlier start, for example when onDestroy runs
        // before any recording.
        if(extAudioRecorder != null){
            extAudioRecorder.stop();
            extAudioRecorder.release();
            extAudioRecorder.reset();
        }

        if (timer != null){
            // Resetting count makes the next recording's timer start again from 00:00.
            count = 0;
            timer.cancel();
        }

        mTextTouchRecord.setVisibility(View.VISIBLE);
        mTextTouchStop.setVisibility(View.GONE);
        mRecordButton.setVisibility(View.VISIBLE);
        mStopButton.setVisibility(View.GONE);

        mPlayButton.setVisibility(View.VISIBLE);
        mAddEffectButton.setVisibility(View.VISIBLE);
    }

    private void playSound() {
        // MediaPlayer.create returns null when the file cannot be opened or prepared, for example
        // before anything has been recorded. That case shows a toast instead of playing.
        mp = MediaPlayer.create(this, Uri.parse(getFilename()));

        if (mp == null) {
            Toast.makeText(this, getString(R.string.cannot_play_sound), Toast.LENGTH_SHORT).show();
        } else {
            mp.setLooping(false);
            // When playback ends by itself, this restores the play icon and flag, so the next tap
            // starts playback instead of stopping it, and releases the player.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mPlayButton.setImageResource(R.drawable.bt_play);
                        playing = false;
                        // The player is released and cleared once playback finishes.
                        mp.release();
                        mp = null;
                    }

                });

            mPlayButton.setImageResource(R.drawable.bt_pause);
            playing = true;
            mp.start();
        }
    }

    private void stopSound() {
        // Does nothing when no player exists. The field is not cleared here.
        if (mp != null) {
            mp.release();
            playing = false;
            mPlayButton.setImageResource(R.drawable.bt_play);
        }
    }

    /**
     * The first tick comes after 1000 ms and then every 1000 ms. TimerTask runs on the timer's own
     * thread, so each tick posts to the UI thread before touching count or the view. For example,
     * count 75 gives Date(75000), which is formatted in UTC as "01:15". UTC keeps the local time
     * offset out of the minutes.
     */
    private void startTimer(){
        mRecordingTimerText.setText("00:00");
        mRecordingTimerText.setVisibility(View.VISIBLE);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        String time;
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                        formatter.setTimeZone(timeZone);
                        time = formatter.format(new Date(count * 1000));
                        mRecordingTimerText.setText(time);
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends any playback that is running.
        stopSound();
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen goes is stopped, with its recorder and timer.
        stopRecording();
        super.onDestroy();
    }

    /**
     * Static, so other screens can find the same take. It creates the folder if missing and
     * returns <external storage>/VoiceChanger/Temp/Temp.wav.
     */
    public static String getFilename(){
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath,AUDIO_RECORDER_FOLDER);
        if(!file.exists()){
            file.mkdirs();
        }
        return (file.getAbsolutePath() + "/" +AUDIO_RECORDER_FILE + AUDIO_RECORDER_FILE_EXT_WAV);
    }


}
