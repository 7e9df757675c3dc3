/*
 * Lets the user hear a recording with one chosen voice effect and then save, share or install it
 * as a sound. The effect index arrives in the launching intent; the play button switches between
 * live playback through the Effects engine and MediaPlayer playback of an already rendered file.
 * Each row of the function list calls one action, and the save, share and ringtone actions either
 * reuse the rendered file or first start TaskSave, which renders the effect in the background and
 * copies the result to saveFile. The flags fileSaved and savedToDB, the path saveFile and the
 * playing state are shared by all of these paths.
 */
package com.taltevex.funnyvoicechanger;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.taltevex.funnyvoicechanger.model.Saved;
import com.taltevex.funnyvoicechanger.util.DataHelper;
import com.taltevex.funnyvoicechanger.util.SavedListener;
import com.taltevex.funnyvoicechanger.util.Share;
import com.taltevex.funnyvoicechanger.util.TextViewPlus;
import com.voicechanger.free.Effects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.saveTitleText)
    TextViewPlus mTitleText;
    @Bind(R.id.btPlayEffect)
    RelativeLayout mPlayButton;
    @Bind(R.id.icPlayEffect)
    ImageView mPlayIcon;
    @Bind(R.id.textBtAddEffect)
    TextViewPlus mPlayText;
    @Bind(R.id.functionList)
    ListView mFunctionList;
    @Bind(R.id.lockScreen)
    RelativeLayout mLockScreen;
    @Bind(R.id.btBack)
    ImageButton mBackButton;
    @Bind(R.id.layout_root)
    RelativeLayout mRootLayout;

    /**
     * Index into effect_array from the intent extra; it sets the title, the saved row's name and
     * position, and the order in which effects are applied.
     */
    private int effectPosition;
    /**
     * True while either MediaPlayer or the Effects engine is playing; the play button reads it to
     * decide between pause and play.
     */
    private boolean playing;
    /**
     * Non-null only during playback of a rendered file; onClick uses this to tell file playback
     * from engine playback when pausing.
     */
    private MediaPlayer mp;
    private Effects effects;
    /**
     * Read by TaskSave after cEndSave and copied to saveFile.
     */
    public String RUTA_MOD;
    /**
     * Default target of the share, WhatsApp, ringtone and notification actions, and the file
     * played when fileSaved is set but savedToDB is not.
     */
    public String RUTA_TEMP;
    private List<String> functionsData;
    private ListFunctionAdapter adapter;
    /**
     * Set once a TaskSave has finished; afterwards the actions reuse saveFile instead of rendering
     * again.
     */
    private boolean fileSaved;
    /**
     * Destination of the next render or copy: RUTA_TEMP when set by the share and sound actions, a
     * timestamped file under VoiceChanger when set by doSave.
     */
    private String saveFile;
    /**
     * Set after doSave has added a row through DataHelper; later saves only show a toast, and play
     * uses saveFile.
     */
    private boolean savedToDB;
    private String[] effectsArr;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Must run before any bound view is touched, as the title is set a few lines below.
        ButterKnife.bind(this);
        // -1 is the value returned when the extra is absent.
        effectPosition = getIntent().getIntExtra("effectPosition", -1);
        if (effectPosition == -1)
            finish();

        RUTA_MOD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceChanger/Temp/Modificado.wav";
        RUTA_TEMP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceChanger/Temp/TempMod.wav";

        effects = new Effects();
        // Effects is started once here; both playback in onClick and rendering in TaskSave use
        // this same instance.
        effects.startEffects();

        effectsArr = getResources().getStringArray(R.array.effect_array);
        mTitleText.setText(effectsArr[effectPosition]);

        String[] func = getResources().getStringArray(R.array.function_array);
        functionsData = new ArrayList<String>(Arrays.asList(func));
        // Row positions of function_array decide the action each row runs in getView, so the order
        // of that array matters.
        adapter = new ListFunctionAdapter(ShareActivity.this, R.layout.function_item, functionsData);
        mFunctionList.setAdapter(adapter);

        mPlayButton.setOnClickListener(this);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner is wrapped in a new LinearLayout aligned to the root's bottom edge, so it
        // sits over the bottom of the screen without a slot in the layout file.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = new LinearLayout(this);
        adContainer.addView(adView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adContainer.setLayoutParams(lp);
        mRootLayout.addView(adContainer);
        adView.loadAd();
        // nextInt(3) yields 0, 1 or 2, so the interstitial is requested on about one in three
        // openings of this screen.
        if (new Random().nextInt(3) == 2)
            loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is only non-null when the random draw in onCreate loaded one.
        if (interstitialAd!=null)
            interstitialAd.destroy();
        // Releases a player still running when the screen closes; the completion listener handles
        // the normal end.
        if (mp != null)
            mp.release();
        adView.destroy();
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as it finishes loading; the other callbacks are empty, so a
                // failed load simply shows nothing.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        // Only the play button is registered with this listener; the back button has its own
        // anonymous listener.
        switch (v.getId()) {
            case R.id.btPlayEffect:
                if (playing) {
                    // A live mp means a rendered file is playing, so releasing it stops playback;
                    // otherwise the Effects engine is playing.
                    if (mp != null) {
                        mp.release();
                        mp = null;
                        mPlayIcon.setImageResource(R.drawable.ball_play);
                        mPlayText.setText(getString(R.string.txt_play));
                        playing = false;
                    } else {
                        // After cStop, applyEffects(-1) is called, and PlayStatusTask waits for
                        // cIsPlayingSound to turn false before resetting the play button a second
                        // time.
                        effects.cStop();
                        effects.applyEffects(-1);
                        mPlayIcon.setImageResource(R.drawable.ball_play);
                        mPlayText.setText(getString(R.string.txt_play));
                        playing = false;
                        new PlayStatusTask().execute();
                    }
                } else {
                    // Once a render exists, the file is played instead of the live engine. With
                    // savedToDB the timestamped file from doSave is used; otherwise RUTA_TEMP,
                    // which is what saveFile holds in that case anyway.
                    if (fileSaved || savedToDB) {
                        String rutaAbsolute = RUTA_TEMP;
                        if (savedToDB)
                            rutaAbsolute = saveFile;
                        // MediaPlayer.create returns null when the source cannot be prepared; the
                        // toast is then the only effect and playing stays false.
                        mp = MediaPlayer.create(ShareActivity.this, Uri.parse(rutaAbsolute));
                        if (mp == null) {
                            Toast.makeText(ShareActivity.this, getString(R.string.cannot_play_sound), Toast.LENGTH_SHORT).show();
                        } else {
                            mp.setLooping(false);
                            // On completion the player is released and cleared, so the next press
                            // builds a fresh one through this branch.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mPlayIcon.setImageResource(R.drawable.ball_play);
                                    mPlayText.setText(getString(R.string.txt_play));
                                    playing = false;
                                    mp.release();
                                    mp = null;
                                }
                            });
                            playing = true;
                            mPlayIcon.setImageResource(R.drawable.ball_pause);
                            mPlayText.setText(getString(R.string.txt_pause));
                            mp.start();
                        }
                    } else {
                        // Effects 0, 10, 11, 12 and 13 call cRemoveEffects and start cPlaySound
                        // before applyEffects; every other index applies the effect first and then
                        // plays. For example, index 11 runs cRemoveEffects, cPlaySound,
                        // applyEffects(11), while index 5 runs applyEffects(5), cPlaySound.
                        // TaskSave uses the same split.
                        if (effectPosition == 0 || effectPosition == 10 || effectPosition == 11 || effectPosition == 12 || effectPosition == 13) {
                            effects.cRemoveEffects();
                            effects.cPlaySound();
                            effects.applyEffects(effectPosition);
                        } else {
                            effects.applyEffects(effectPosition);
                            effects.cPlaySound();
                        }
                        playing = true;
                        mPlayIcon.setImageResource(R.drawable.ball_pause);
                        mPlayText.setText(getString(R.string.txt_pause));
                    }
                }
                break;
        }
    }

    public void doShare() {
        // The lock overlay stays visible until the chosen file is ready, which hides the rows
        // while a render runs.
        mLockScreen.setVisibility(View.VISIBLE);
        // With fileSaved set, saveFile is shared; after doSave that is the timestamped copy rather
        // than RUTA_TEMP.
        if (fileSaved) {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("audio/*");
            File fileWithinMyDir = new File(saveFile);

            intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share));
            intentShareFile.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_share));
            intentShareFile.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share));
            startActivity(Intent.createChooser(intentShareFile, getString(R.string.txt_share)));
            mLockScreen.setVisibility(View.GONE);
        } else {
            // saveFile has to be set before execute, because doInBackground copies the render into
            // saveFile and returns it.
            saveFile = RUTA_TEMP;
            TaskSave taskSave = new TaskSave();
            taskSave.setOnSavedListener(new SavedListener() {
                // onFileSaved is called from onPostExecute, so it runs on the UI thread and can
                // start the chooser.
                @Override
                public void onFileSaved(String file) {
                    mLockScreen.setVisibility(View.GONE);
                    fileSaved = true;
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setType("audio/*");
                    File fileWithinMyDir = new File(RUTA_TEMP);

                    intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                    intentShareFile.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share));
                    intentShareFile.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_share));
                    intentShareFile.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share));
                    startActivity(Intent.createChooser(intentShareFile, getString(R.string.txt_share)));
                }
            });
            taskSave.execute();
        }
    }

    public void doShareWhatsapp() {
        mLockScreen.setVisibility(View.VISIBLE);
        if (fileSaved) {
            // Share.whatsapp receives the path of the already rendered file, so no render is
            // started.
            Share.whatsapp(getApplicationContext(), saveFile);
            mLockScreen.setVisibility(View.GONE);
        } else {
            saveFile = RUTA_TEMP;
            TaskSave taskSave = new TaskSave();
            taskSave.setOnSavedListener(new SavedListener() {
                @Override
                public void onFileSaved(String file) {
                    mLockScreen.setVisibility(View.GONE);
                    fileSaved = true;
                    // file is the path TaskSave returned, which equals RUTA_TEMP here.
                    Share.whatsapp(getApplicationContext(), file);
                }
            });
            taskSave.execute();
        }
    }

    private void doSave() {
        // A second save after a successful one only shows the toast, so the DataHelper table gets
        // one row per screen visit at most.
        if (savedToDB)
            Toast.makeText(ShareActivity.this, getString(R.string.alert_saved), Toast.LENGTH_SHORT).show();
        else {
            mLockScreen.setVisibility(View.VISIBLE);
            // The name follows the pattern AUD_yyyyMMdd_HHmmss.wav, so saves made in different
            // seconds do not share a file.
            saveFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceChanger/AUD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".wav";
            // When a render already sits in RUTA_TEMP, it is copied to the new name instead of
            // being rendered again.
            if (fileSaved) {
                File fileWithinMyDir = new File(saveFile);
                try {
                    BrowseActivity.copy(new File(RUTA_TEMP), fileWithinMyDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mLockScreen.setVisibility(View.GONE);
                Toast.makeText(ShareActivity.this, getString(R.string.alert_saved), Toast.LENGTH_SHORT).show();
                savedToDB = true;
                Saved item = new Saved();
                item.setName(effectsArr[effectPosition]);
                item.setPath(saveFile);
                item.setPosition(effectPosition);
                // addVoice's return value is only written to the log.
                Log.i("Voice saved", String.valueOf(new DataHelper(this).addVoice(item)));
            } else {
                // Without an earlier render, TaskSave writes straight to the timestamped saveFile,
                // and the listener records that path.
                TaskSave taskSave = new TaskSave();
                taskSave.setOnSavedListener(new SavedListener() {
                    @Override
                    public void onFileSaved(String file) {
                        mLockScreen.setVisibility(View.GONE);
                        Toast.makeText(ShareActivity.this, getString(R.string.alert_saved), Toast.LENGTH_SHORT).show();
                        fileSaved = true;
                        savedToDB = true;
                        Saved item = new Saved();
                        item.setName(effectsArr[effectPosition]);
                        item.setPath(file);
                        item.setPosition(effectPosition);
                        Log.i("Voice saved", String.valueOf(new DataHelper(ShareActivity.this).addVoice(item)));
                    }
                });
                taskSave.execute();
            }
        }
    }

    private void doRecord() {
        // FLAG_ACTIVITY_CLEAR_TOP lets an existing RecordingActivity in the task come to the
        // front, and finish removes this screen.
        startActivity(new Intent(this, RecordingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private void doBrowse() {
        startActivity(new Intent(this, BrowseActivity.class));
    }

    public void doSetNotificationSound() {
        mLockScreen.setVisibility(View.VISIBLE);
        if (fileSaved) {
            // The file is installed directly from saveFile without a new render.
            setAsNotificationSound(saveFile);
            mLockScreen.setVisibility(View.GONE);
        } else {
            saveFile = RUTA_TEMP;
            TaskSave taskSave = new TaskSave();
            taskSave.setOnSavedListener(new SavedListener() {
                @Override
                public void onFileSaved(String file) {
                    mLockScreen.setVisibility(View.GONE);
                    fileSaved = true;
                    setAsNotificationSound(file);
                }
            });
            taskSave.execute();
        }

    }

    public void doSetRingtone() {
        mLockScreen.setVisibility(View.VISIBLE);
        if (fileSaved) {
            // The file is installed directly from saveFile without a new render.
            setAsRingtone(saveFile);
            mLockScreen.setVisibility(View.GONE);
        } else {
            saveFile = RUTA_TEMP;
            TaskSave taskSave = new TaskSave();
            taskSave.setOnSavedListener(new SavedListener() {
                @Override
                public void onFileSaved(String file) {
                    mLockScreen.setVisibility(View.GONE);
                    fileSaved = true;
                    setAsRingtone(file);
                }
            });
            taskSave.execute();
        }
    }


    /**
     * Set notification sound
     */
    public void setAsNotificationSound (String savePath){
        File file = new File(savePath);
        // The time in front of the source file name gives each copy a name of its own, so an
        // earlier ringtone or notification sound rendered through RUTA_TEMP is not overwritten.
        File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), System.currentTimeMillis() + "_" + file.getName());

        try {
            BrowseActivity.copy(file, newFile);

            // The row describes the copy in the public ringtones folder, not the source file; its
            // title is the effect name.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, effectsArr[effectPosition]);
            values.put(MediaStore.MediaColumns.SIZE, newFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            // Only IS_NOTIFICATION is true, so the sound is listed among notification sounds and
            // not among ringtones, alarms or music.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // getContentUriForPath picks the media store table from the source path, and the
            // copy's row is inserted there.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(savePath);
            Uri newUri = getContentResolver().insert(uri, values);
            // The insert fails for a file that the media store holds already; its row is reused.
            if (newUri == null)
                newUri = BrowseActivity.existingSound(this, uri, values);

            // Makes the new row the device's default notification sound.
            RingtoneManager.setActualDefaultRingtoneUri(ShareActivity.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(ShareActivity.this, getString(R.string.alert_notification_sound), Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            // A failed copy skips the media store insert and the default change, so no toast
            // appears.
            Log.d("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Set ringtone sound
     */
    public void setAsRingtone (String savePath){
        File file = new File(savePath);
        // The current time in milliseconds prefixes the copy's name here too, so each call writes
        // a separate file.
        File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), System.currentTimeMillis() + "_" + file.getName());

        try {
            BrowseActivity.copy(file, newFile);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, effectsArr[effectPosition]);
            values.put(MediaStore.MediaColumns.SIZE, newFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            // Only IS_RINGTONE is true, so the sound is listed among ringtones.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(savePath);
            Uri newUri = getContentResolver().insert(uri, values);
            // The insert fails for a file that the media store already holds; its existing row is
            // reused.
            if (newUri == null)
                newUri = BrowseActivity.existingSound(this, uri, values);

            // Makes the new row the device's default ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(ShareActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(ShareActivity.this, getString(R.string.alert_ringtone), Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Log.d("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Renders the chosen effect off the UI thread, copies the output to saveFile and hands that
     * path to the listener on the UI thread.
     */
    private class TaskSave extends AsyncTask<Void, Void, String>{

        /**
         * Optional; set before execute so onPostExecute can call it.
         */
        private SavedListener onSavedListener;

        /**
         * Streams are closed on success and when read or write throws.
         */
        public void copy(File src, File dst) throws IOException {
            FileInputStream inStream = new FileInputStream(src);
            try {
                FileOutputStream outStream = new FileOutputStream(dst);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the file, which ends the loop; each pass
                    // writes only the length bytes actually read into the 1024-byte buffer.
                    while ((length = inStream.read(buffer)) > 0){
                        outStream.write(buffer, 0, length);
                    }
                } finally {
                    outStream.close();
                }
            } finally {
                inStream.close();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // cInitSave runs before either effect order.
            effects.cInitSave();
            // The same split of effect indices as in onClick, so the saved file has the same
            // effect order as the one heard.
            if (effectPosition == 0 || effectPosition == 10 || effectPosition == 11 || effectPosition == 12 || effectPosition == 13) {
                effects.cRemoveEffects();
                effects.cPlaySave();

                effects.applyEffects(effectPosition);
                while(effects.cIsPlayingSave());

                // cEndSave is called before copying RUTA_MOD.
                effects.cEndSave();
                try {
                    copy(new File(RUTA_MOD), new File(saveFile));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                effects.applyEffects(effectPosition);
                effects.cPlaySave();

                while(effects.cIsPlayingSave());

                effects.cEndSave();
                try {
                    copy(new File(RUTA_MOD), new File(saveFile));
                } catch (IOException e) {

                }
            }
            // saveFile is returned whether or not the copy succeeded; listeners receive it as
            // their file argument.
            return saveFile;
        }

        public SavedListener getOnSavedListener() {
            return onSavedListener;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // stopEffectsSave runs on the UI thread after the background work, before the listener
            // is told.
            effects.stopEffectsSave();
            // Without a listener the render and copy still happen, but no action follows.
            if (getOnSavedListener()!=null)
                getOnSavedListener().onFileSaved(s);
        }

        public void setOnSavedListener(SavedListener onSavedListener) {
            this.onSavedListener = onSavedListener;
        }
    }

    class ListFunctionAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final LayoutInflater inflater;
        private final int resource;

        public ListFunctionAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String dataItem = getItem(position);
            ViewHolder holder;

            // A recycled row keeps its ViewHolder as its tag, so the three views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(resource, null);
                holder = new ViewHolder(convertView);
                convertView .setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(dataItem);
            // The icon is looked up by name from the row position, for example position 3 gives
            // function_3; getIdentifier returns 0 when no such drawable exists.
            holder.icon.setImageResource(getResources().getIdentifier("function_"+position, "drawable", getPackageName()));
            // The listener is replaced on every bind so that a recycled row calls the action for
            // its current position.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 saves, 1 shares, 2 shares through WhatsApp, 3 sets the ringtone,
                    // 4 sets the notification sound, 5 returns to recording and 6 opens browsing;
                    // any other position does nothing.
                    switch (position){
                        case 0:
                            doSave();
                            break;
                        case 1:
                            doShare();
                            break;
                        case 2:
                            doShareWhatsapp();
                            break;
                        case 3:
                            doSetRingtone();
                            break;
                        case 4:
                            doSetNotificationSound();
                            break;
                        case 5:
                            doRecord();
                            break;
                        case 6:
                            doBrowse();
                            break;
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.txtFunction) TextView name;
            @Bind(R.id.imgFunction) ImageView icon;
            @Bind(R.id.effectItem) RelativeLayout layout;

            public ViewHolder(View view) {
                // Fills name, icon and layout through
                // ShareActivity$ListFunctionAdapter$ViewHolder$$ViewBinder.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Waits off the UI thread until the engine stops after a pause, then resets the play button.
     */
    class PlayStatusTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            while (effects.cIsPlayingSound());
            playing = false;
            // doInBackground does not run on the UI thread, so the view changes are posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayIcon.setImageResource(R.drawable.ball_play);
                    mPlayText.setText(getString(R.string.txt_play));
                }
            });
            return null;
        }
    }
}
