package com.taltevex.funnyvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers that the screen tests share. */
final class TestSupport {
    /**
     * A relative path, so it resolves against the test JVM's working directory.
     */
    static final String DATABASE = "data/data/com.taltevex.funnyvoicechanger/voice.sqlite";

    private TestSupport() {
    }

    /** Writes a take of 16-bit mono PCM at 44100 Hz, as the recorder does, to the recording path. */
    static short[] writeTake(int count) throws IOException {
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            // An amplitude of 8000 stays well inside the short range; a period of 2π·10 ≈ 62.8
            // samples is about 702 Hz at 44100 Hz.
            samples[i] = (short) (8000 * Math.sin(i / 10.0));
        }
        // A 44-byte header plus 2 bytes per sample, e.g. count 1000 gives 2044 bytes.
        ByteBuffer wav = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8; the byte rate is 44100 × 1 channel × 2 bytes =
        // 88200 and the block align is 2.
        wav.put("RIFF".getBytes()).putInt(36 + count * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(count * 2);
        // The short view starts at the current position, 44, just after the header, and takes the
        // buffer's little-endian order.
        wav.asShortBuffer().put(samples);
        // FileOutputStream truncates, so a new take replaces any earlier one.
        try (FileOutputStream out = new FileOutputStream(RecordingActivity.getFilename())) {
            out.write(wav.array());
        }
        return samples;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what the background work has posted to the main thread before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here after about 10 seconds of wall time.
                fail("timed out");
            }
            // Gives the background threads time to run between checks.
            Thread.sleep(10);
        }
    }

    /** The drawable resource that an image view shows. */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Starts each test with the empty database that the app deploys. */
    static void freshDatabase() {
        // The result is ignored, so a database that is not there yet is fine.
        new File(DATABASE).delete();
    }

    /** The public Ringtones folder that a device has. */
    static File ringtones() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The result is ignored, since mkdirs gives false for a folder that already exists.
        folder.mkdirs();
        return folder;
    }

    /**
     * Checks that the last media store row is a file copied into the Ringtones folder, flagged as
     * the given type, and that the default sound of that type is that row; returns the copy.
     */
    static File assertDefaultSound(Context context, int type) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        // Only the last insert is checked; with no inserts at all this throws.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        ContentValues values = insert.getContentValues();
        File copy = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(copy.exists());
        assertEquals(ringtones(), copy.getParentFile());
        // If the column is absent, getAsBoolean gives null and the boolean, boxed, never equals
        // it.
        assertEquals(type == RingtoneManager.TYPE_RINGTONE, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(type == RingtoneManager.TYPE_NOTIFICATION, values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        Uri chosen = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        // Strips a trailing "/<id>", e.g. ".../media/3" to ".../media", so only the table is
        // compared with the insert's URI, not the row.
        assertEquals(insert.getUri(), Uri.parse(chosen.toString().replaceFirst("/\\d+$", "")));
        return copy;
    }

    /** A media store that, as a device's does, takes no second row for a file that it holds. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A row's id is its list position plus 1; since delete removes nothing, ids stay stable.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A path already held gives null rather than a URI, which is how the duplicate is
            // refused.
            if (find(values.getAsString(MediaStore.MediaColumns.DATA)) > 0) {
                return null;
            }
            // Stores a copy, so later changes to the caller's values leave the row unchanged.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            // Only the first selection argument is read, as a path; the selection, projection and
            // order are ignored, and at most one _ID row comes back.
            int id = find(args[0]);
            if (id > 0) {
                cursor.addRow(new Object[] {id});
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The URI must end in an id that insert gave, or this throws; the selection is ignored
            // and the count is always 1.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/wav";
        }

        private int find(String path) {
            for (int i = 0; i < rows.size(); i++) {
                // A null path throws here, so inserted values must carry DATA.
                if (path.equals(rows.get(i).getAsString(MediaStore.MediaColumns.DATA))) {
                    return i + 1;
                }
            }
            return 0;
        }
    }
}
