/*
 * Shows a list of voice effects, with a play/pause button and an OK button on each row. One
 * Effects engine and the effectPlaying flag are shared by every row, so only one effect plays at a
 * time. A play click applies the effect and starts playback, then a PlayStatusTask polls in the
 * background until playback ends or the row is stopped, and then resets the state and redraws the
 * list. OK stops any playback and opens ShareActivity with the row's position. A banner ad is
 * pinned to the bottom of the root layout and destroyed in onDestroy.
 */
package com.taltevex.funnyvoicechanger;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.taltevex.funnyvoicechanger.model.EffectModel;
import com.voicechanger.free.Effects;

import java.util.ArrayList;
import java.util.List;

public class EffectsActivity extends BaseActivity {
    /**
     * These three fields are filled by EffectsActivity$$ViewBinder when ButterKnife.bind(this)
     * runs in onCreate.
     */
    @Bind(R.id.effectList)
    ListView mEffectList;
    @Bind(R.id.btBack)
    ImageButton mBackButton;
    @Bind(R.id.layout_root)
    RelativeLayout mRootLayout;


    /**
     * One engine instance is used by every row listener and by PlayStatusTask.
     */
    private Effects effects;
    /**
     * Backs the adapter; each EffectModel carries its own playing state, which getView reads to
     * pick the icon.
     */
    private List<EffectModel> effectsData;
    private ListEffectsAdapter adapter;
    //boolean to indicate if effect was already clicked
    private boolean effectPlaying;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        // Must run after setContentView, because the views are looked up in the inflated layout
        // and are used just below.
        ButterKnife.bind(this);

        // start voiceEffects engine
        effects = new Effects();
        effects.startEffects();

        // The two arrays are parallel, and a list position is also the index passed to
        // applyEffects and to ShareActivity; the image array needs at least as many entries as the
        // effect array, or the loop throws ArrayIndexOutOfBoundsException.
        String[] effectsArr = getResources().getStringArray(R.array.effect_array);
        String[] imagesArr = getResources().getStringArray(R.array.effect_image_array);

        effectsData = new ArrayList<>();
        for (int i = 0; i < effectsArr.length; i++) {
            effectsData.add(new EffectModel(effectsArr[i],imagesArr[i]));
        }

        // Kept in a field because PlayStatusTask reads items from it and refreshes it.
        adapter = new ListEffectsAdapter(this,R.layout.effect_item,effectsData);
        mEffectList.setAdapter(adapter);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Instantiate an AdView object.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // The ad sits in its own container so it can be given RelativeLayout parameters and pinned
        // to the bottom of the root.
        LinearLayout layout = new LinearLayout(this);
        layout.addView(adView);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        layout.setLayoutParams(lp);


        // Add the ad container to the root layout.
        mRootLayout.addView(layout);

        // Initiate a request to load an ad.
        adView.loadAd();


    }

    @Override
    protected void onDestroy() {
        // Frees the ad view before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    class ListEffectsAdapter extends ArrayAdapter<EffectModel> {
        private final Context context;
        private final int resource;
        private final LayoutInflater inflater;


        public ListEffectsAdapter(Context context, int resource, List<EffectModel> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The item is captured as final so the click listeners below act on this row's model.
            final EffectModel item = this.getItem(position);
            ViewHolder holder;

            // New row views get a ViewHolder stored as the tag; recycled ones reuse it, so every
            // field must be set again below.
            if (convertView == null) {
                convertView = inflater.inflate(resource, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item.isPlaying()) {
                holder.playButton.setImageResource(R.drawable.bt_pause_effect);
            } else {
                holder.playButton.setImageResource(R.drawable.bt_play_effect);
            }
            holder.name.setText(item.getName());
            holder.icon.setImageResource(getResources().getIdentifier(item.getIcon(),"drawable",getPackageName()));
            // The listener is replaced on every bind so a recycled row always refers to its
            // current position and item.
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // if no effect is currently playing, or the clicked one is (to stop it)
                    if (!effectPlaying || item.isPlaying()) {
                        //if the clicked effect is not been played
                        if (!item.isPlaying()) {
                            // For example, position 3 calls applyEffects(3) and then cPlaySound,
                            // while position 10 calls cRemoveEffects, cPlaySound and then
                            // applyEffects(10).
                            if (position != 0 && position !=10 && position !=11 && position !=12 && position !=13) {
                                effects.applyEffects(position);
                                effects.cPlaySound();
                            } else {
                                // for these effects, start playing first and apply the effect afterwards
                                effects.cRemoveEffects();
                                effects.cPlaySound();
                                effects.applyEffects(position);
                            }

                            // Set before the task starts, since its loop ends as soon as
                            // item.isPlaying() is false; notifyDataSetChanged then redraws this
                            // row with the pause icon.
                            item.setPlaying(true);
                            //set effect is playing
                            effectPlaying = true;
                            //update effects list
                            ListEffectsAdapter.this.notifyDataSetChanged();
                            //create an async task to check the status of playing effect
                            new PlayStatusTask(position).execute();
                        } else {
                            //stop the playing effect and remove effect
                            effects.cStop();
                            effects.applyEffects(-1);
                            // Clearing the item's flag also ends the PlayStatusTask loop for this
                            // item.
                            item.setPlaying(false);
                            effectPlaying = false;
                            ListEffectsAdapter.this.notifyDataSetChanged();
                        }
                    }
                }
            });

            holder.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (effectPlaying) {
                        // stop playing if is playing
                        effects.cStop();
                        //remove effect
                        effects.applyEffects(-1);
                    }
                    Intent intent = new Intent(EffectsActivity.this, ShareActivity.class);
                    // The same index that chose the effect is passed on, so ShareActivity gets the
                    // effect the user last heard.
                    intent.putExtra("effectPosition",position);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views so getView skips the lookups when a row is recycled.
         */
        class ViewHolder {
            @Bind(R.id.txtEffect)
            TextView name;
            @Bind(R.id.btPlayEffect)
            ImageButton playButton;
            @Bind(R.id.btOkEffect)
            ImageButton okButton;
            @Bind(R.id.imageEffect)
            ImageView icon;

            public ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Polls the engine off the UI thread and resets the playing state once playback finishes.
     */
    class PlayStatusTask extends AsyncTask<Void,Void,Void> {
        private EffectModel item;

        public PlayStatusTask(int index) {
            // The item is taken once here, on the thread that creates the task.
            item = adapter.getItem(index);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // while the effect is been played on the background
            while (effects.cIsPlayingSound() && item.isPlaying()){};

            // These run on the background thread; only the list refresh is posted to the UI
            // thread, because views may only change there.
            effectPlaying = false;
            item.setPlaying(false);
            // when the item has finished refresh the list on the main ui thread
            EffectsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            return null;
        }
    }

}
