/*
 * Lists the saved voice recordings from a DataHelper and plays one at a time through a single
 * shared MediaPlayer, with share, ringtone, notification-sound and delete actions for each row.
 * onCreate loads the rows and two parallel string arrays, one of effect names and one of image
 * names, and pins a banner ad to the bottom of the root layout. The adapter's play button and
 * popup menu call back into the activity's methods, which share the mp, savedCollection and
 * adapter fields. Setting a sound copies the file into the public ringtones folder, registers it
 * in the media store and makes it the system default.
 */
package com.taltevex.funnyvoicechanger;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.taltevex.funnyvoicechanger.model.Saved;
import com.taltevex.funnyvoicechanger.util.DataHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseActivity extends BaseActivity {

	@Bind(R.id.savedList)
	ListView savedList;
	@Bind(R.id.emptyAlert)
	TextView emptyAlert;
	@Bind(R.id.btBack)
	ImageButton mBackButton;
	@Bind(R.id.layout_root)
	RelativeLayout mRootLayout;
	private DataHelper db;
	private ArrayList<Saved> savedCollection;
	/**
	 * Effect names indexed by Saved.getPosition(), used as the menu header and as the media-store
	 * title.
	 */
	private ArrayList<String> effectArray;
	/**
	 * Drawable names parallel to effectArray and indexed the same way; every saved item's position
	 * must be a valid index in both arrays.
	 */
	private ArrayList<String> imageArray;
	private BrowseListAdapter adapter;
	/**
	 * Row whose context button was tapped last; read by onCreateContextMenu.
	 */
	private int clickedPosition;
	private Saved pending;
	/**
	 * The one player for the whole list; it is released and nulled before each new playback, so
	 * two rows never sound at once.
	 */
	private MediaPlayer mp;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse);
		ButterKnife.bind(this);

		db = new DataHelper(this);
		effectArray = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.effect_array)));
		imageArray = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.effect_image_array)));
		savedCollection = db.getSavedVoices();
		adapter = new BrowseListAdapter(this, R.layout.saved_item,
				savedCollection);
		savedList.setAdapter(adapter);
		// The empty alert is shown here and in doDelete; doDelete also hides it again once rows
		// exist.
		if (savedCollection == null || savedCollection.size() == 0) {
			emptyAlert.setVisibility(View.VISIBLE);
		}

		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		adView = new AdView(this, "YOUR_PLACEMENT_ID",
				AdSize.BANNER_HEIGHT_50);

		LinearLayout adContainer = new LinearLayout(this);
		adContainer.addView(adView);

		// Full width and wrapped height, aligned to the parent's bottom, so the banner sits at the
		// foot of the RelativeLayout root.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		adContainer.setLayoutParams(adParams);
		
		mRootLayout.addView(adContainer);
		
		adView.loadAd();
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity itself tears down.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Uses the row chosen last through a context button.
		pending = savedCollection.get(clickedPosition);
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(effectArray.get(pending.getPosition()));
		// Each entry's id is its own string resource id, so the label and the id come from the
		// same resource.
		menu.add(Menu.NONE, R.string.menu_share, Menu.NONE,
				getString(R.string.menu_share));
		menu.add(Menu.NONE, R.string.menu_set_ringtone, Menu.NONE,
				getString(R.string.menu_set_ringtone));
		menu.add(Menu.NONE, R.string.menu_set_notification, Menu.NONE,
				getString(R.string.menu_set_notification));
		menu.add(Menu.NONE, R.string.menu_delete, Menu.NONE,
				getString(R.string.menu_delete));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	protected void onPause() {
		// Any playback stops when the activity leaves the foreground.
		if (mp != null) {
			mp.release();
		}
		super.onPause();
	}

	/**
	 * Works like setAsRingtone except for the flags: the copy is marked as a notification sound
	 * only and becomes the default TYPE_NOTIFICATION sound.
	 */
	public void setAsNotificationSound(Saved item) {
		String path = item.getPath();
		File source = new File(path);
		// The copy keeps the source file name, so setting the same recording twice rewrites the
		// same file. For example, voice_3.wav lands at Ringtones/voice_3.wav both times, and on
		// the second pass the media store already lists it.
		File target = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
				source.getName());
		try {
			copy(source, target);

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE,
					effectArray.get(item.getPosition()));
			// The length is read after the copy, so it is the size of the copied file.
			values.put(MediaStore.MediaColumns.SIZE, target.length());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
			values.put(MediaStore.Audio.Media.ARTIST,
					getString(R.string.app_name));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// The content URI is chosen from the source path, while DATA holds the target path.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			Uri newUri = this.getContentResolver().insert(uri, values);
			// The insert fails for a file that the media store holds already; its row is reused.
			if (newUri == null)
				newUri = existingSound(this, uri, values);

			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_NOTIFICATION, newUri);
			
			Toast.makeText(this, getString(R.string.alert_notification_sound), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the recording into the public ringtones folder, registers the copy in the media store
	 * as a ringtone titled with its effect name, and makes it the default phone ringtone. An
	 * IOException from the copy is only printed, and neither the media store nor the default
	 * changes.
	 */
	public void setAsRingtone(Saved item) {
		String path = item.getPath();
		File source = new File(path);
		File target = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
				source.getName());
		try {
			copy(source, target);

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE,
					effectArray.get(item.getPosition()));
			values.put(MediaStore.MediaColumns.SIZE, target.length());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
			values.put(MediaStore.Audio.Media.ARTIST,
					getString(R.string.app_name));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			Uri newUri = this.getContentResolver().insert(uri, values);
			// The insert fails for a file that the media store holds already; its row is reused.
			if (newUri == null)
				newUri = existingSound(this, uri, values);

			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE, newUri);
			
			Toast.makeText(this, getString(R.string.alert_ringtone), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the item in the database, then reloads the whole list from it rather than removing a
	 * single element.
	 */
	public void doDelete(Saved item) {
		db.deleteVoice(item);
		savedCollection = db.getSavedVoices();
		// The reloaded rows are all stopped, and the old playing row may now be past their end.
		adapter.playingPos = -1;
		// The adapter still holds the list it was built with, so the reloaded rows are copied into
		// that list instead of swapping lists.
		adapter.clear();
		adapter.addAll(savedCollection);
		adapter.notifyDataSetChanged();
		if (savedCollection == null || savedCollection.size() == 0) {
			emptyAlert.setVisibility(View.VISIBLE);
		} else {
			emptyAlert.setVisibility(View.GONE);
		}
	}

	public void doShare(Saved item) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(item.getPath())));
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share));
        share.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_share));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share));
        startActivity(Intent.createChooser(share, getString(R.string.txt_share)));
	}

	/**
	 * Copies in 1024-byte chunks; a read of 0 or -1 ends the loop. The streams are closed even if
	 * an exception is thrown.
	 */
	public static void copy(File src, File dst) throws IOException {
		FileInputStream in = new FileInputStream(src);
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The media store row that already holds the file named by the values' DATA, updated with the
	 * values, or null when there is none.
	 */
	public static Uri existingSound(Context context, Uri uri, ContentValues values) {
		// Only the _ID of rows whose DATA equals the copied file's path is fetched; the first
		// match becomes a row URI by appending that id to the table URI.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.DATA + " = ?",
				new String[] { values.getAsString(MediaStore.MediaColumns.DATA) }, null);
		if (cursor == null) {
			return null;
		}
		Uri row = null;
		if (cursor.moveToFirst()) {
			row = ContentUris.withAppendedId(uri, cursor.getLong(0));
			// The update makes the existing row's title, size and flags follow the new values.
			context.getContentResolver().update(row, values, null, null);
		}
		cursor.close();
		return row;
	}

	/**
	 * Binds Saved rows to the saved_item layout and reuses recycled views through ViewHolder.
	 * playingPos holds the row that started playing last, or -1 for none, and doDelete resets it.
	 */
	class BrowseListAdapter extends ArrayAdapter<Saved> {
		private final Context context;
		private final int resource;
		private final LayoutInflater inflater;
		private int playingPos = -1;

		public BrowseListAdapter(Context context, int resource,
				List<Saved> items) {
			super(context, resource, items);
			this.context = context;
			this.resource = resource;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Saved item = getItem(position);

			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(resource, null);
				holder = new ViewHolder(convertView);
				// The holder is stored in the tag, so recycled views skip the lookups by id.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(item.getName());
			holder.date.setText(item.getRelativeDateString());
			// The icon is found by name: the image name at the item's effect position is resolved
			// among this package's drawables.
			holder.icon.setImageResource(getResources().getIdentifier(
					imageArray.get(item.getPosition()), "drawable",
					getPackageName()));

			// The button follows each item's own playing flag, so notifyDataSetChanged redraws
			// pause or play on every row.
			if (item.isPlaying()) {
				holder.playButton.setImageResource(R.drawable.ball_pause);
			} else {
				holder.playButton.setImageResource(R.drawable.ball_play);
			}

			holder.playButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any current player is released first, whichever row owns it, so a press
					// always stops the sound that is playing.
					if (mp != null) {
						mp.release();
						mp = null;
					}

					if (!item.isPlaying()) {
						// Only the flag of the earlier row is cleared here, because its player was
						// already released above.
						if (playingPos != -1) {
							Saved stop = getItem(playingPos);
							if (stop.isPlaying()) {
								stop.setPlaying(false);
							}
						}
						// create returns null when the file can't be prepared; in that case the
						// row stays stopped and playingPos is unchanged.
						mp = MediaPlayer.create(BrowseActivity.this,
								Uri.parse(item.getPath()));
						
						if (mp == null) {
							Toast.makeText(BrowseActivity.this, getString(R.string.cannot_play_sound), Toast.LENGTH_SHORT).show();
						} else {
							mp.setLooping(false);
							// When playback reaches its end, the row goes back to the play icon
							// and the shared player is freed.
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
									item.setPlaying(false);
									if (mp != null) {
										mp.release();
										mp = null;
									}
									notifyDataSetChanged();
								}
							});
							mp.start();
							// For example, pressing row 2 while row 0 plays releases row 0's
							// player, clears row 0's flag through playingPos 0, and then sets
							// playingPos to 2.
							playingPos = position;
						item.setPlaying(true);
						notifyDataSetChanged();
					}
					} else {
						if (mp != null) {
							mp.release();
							mp = null;
						}
						// Pressing the row that is playing stops it and restores its play icon.
						item.setPlaying(false);
						notifyDataSetChanged();
					}
				}
			});

			holder.contextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btContext:
						// The position is stored before the menu opens, so onCreateContextMenu can
						// find the row.
						clickedPosition = position;
						PopupMenu popupMenu = new PopupMenu(BrowseActivity.this, v);

						MenuInflater menuInflater = popupMenu
								.getMenuInflater();
						Menu menu = popupMenu.getMenu();
						// The entries come from the browse menu resource; the actions below
						// receive the item captured for this row, not clickedPosition.
						menuInflater.inflate(R.menu.browse, menu);

						popupMenu
								.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

									@Override
									public boolean onMenuItemClick(MenuItem menuItem) {
										switch (menuItem.getItemId()) {
										case R.id.action_share:
											doShare(item);
											break;
										case R.id.action_ringtone:
											setAsRingtone(item);
											break;
										case R.id.action_notification:
											setAsNotificationSound(item);
											break;
										case R.id.action_delete:
											doDelete(item);
											break;
										}

										// True is returned for every entry, including ids that
										// match no case.
										return true;
									}
								});

						popupMenu.show();

						break;
					}

				}
			});

			return convertView;
		}

		/**
		 * Holds a row's child views, bound once by ButterKnife when the row is first inflated.
		 */
		class ViewHolder {
			@Bind(R.id.txtName)
			TextView name;
			@Bind(R.id.txtDate)
			TextView date;
			@Bind(R.id.imgVoice)
			ImageView icon;
			@Bind(R.id.btPlay)
			ImageButton playButton;
			@Bind(R.id.btContext)
			ImageButton contextButton;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}

		}
	}
}
