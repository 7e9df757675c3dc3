package com.taltevex.funnyvoicechanger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

/** Helpers that the screen tests share. */
final class TestSupport {
    static final String DATABASE = "data/data/com.taltevex.funnyvoicechanger/voice.sqlite";

    private TestSupport() {
    }

    /** Writes a take of 16-bit mono PCM at 44100 Hz, as the recorder does, to the recording path. */
    static short[] writeTake(int count) throws IOException {
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            samples[i] = (short) (8000 * Math.sin(i / 10.0));
        }
        ByteBuffer wav = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + count * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(count * 2);
        wav.asShortBuffer().put(samples);
        try (FileOutputStream out = new FileOutputStream(RecordingActivity.getFilename())) {
            out.write(wav.array());
        }
        return samples;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The drawable resource that an image view shows. */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Starts each test with the empty database that the app deploys. */
    static void freshDatabase() {
        new File(DATABASE).delete();
    }
}
