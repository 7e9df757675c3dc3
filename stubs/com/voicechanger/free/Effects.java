/*
 * Stand-in for the native voice-effects engine and the speaker (not rebuilt): it makes no sound.
 * It reads the take at <external storage>/VoiceChanger/Temp/Temp.wav (16-bit PCM WAV). "Playing"
 * lasts as long as the take would with the effect that is set, in real time, or until cStop.
 * Saving writes <external storage>/VoiceChanger/Temp/Modificado.wav from the take with the effect
 * that is set when the save ends: the pitch effects 0 and 10 to 13 resample the take at a rate of
 * their own (above 1 higher and shorter, below 1 lower and longer), 18 (Reverse) reverses it, and
 * the others pass it unchanged. Only the members that the screens call are here.
 */
package com.voicechanger.free;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Effects {
    private static final String TAG = "Effects";
    private static final int NONE = -1;
    private static final int REVERSE = 18;

    private volatile int effect = NONE;
    private volatile boolean playingSound;
    private volatile long soundStart;
    private volatile boolean playingSave;
    private volatile long saveStart;
    /** The take as read by the last cPlaySound or cPlaySave. */
    private volatile Take take = new Take(0, 1, new short[0]);

    /** The rate at which a pitch effect resamples the take; 1 for the other effects. */
    static double rate(int effect) {
        switch (effect) {
            case 0:  return 1.5;  // Helium
            case 10: return 0.6;  // Hexafluoride
            case 11: return 1.25; // Kid
            case 12: return 1.8;  // Smurf
            case 13: return 0.7;  // Monster
            default: return 1;
        }
    }

    public void startEffects() {
        effect = NONE;
    }

    /** Sets the effect for what plays or saves; -1 sets none. */
    public void applyEffects(int effect) {
        this.effect = effect;
    }

    public void cRemoveEffects() {
        effect = NONE;
    }

    public void cPlaySound() {
        take = readTake();
        soundStart = System.nanoTime();
        playingSound = true;
    }

    public void cStop() {
        playingSound = false;
    }

    public boolean cIsPlayingSound() {
        return playingSound && System.nanoTime() - soundStart < lengthNanos();
    }

    public void cInitSave() {
        playingSave = false;
    }

    public void cPlaySave() {
        take = readTake();
        saveStart = System.nanoTime();
        playingSave = true;
    }

    public boolean cIsPlayingSave() {
        return playingSave && System.nanoTime() - saveStart < lengthNanos();
    }

    /** Ends the save: writes the take, with the effect that is set now, to Modificado.wav. */
    public void cEndSave() {
        playingSave = false;
        short[] samples = render(take, effect);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        int blockAlign = take.channels * 2;
        wav.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) take.channels)
                .putInt(take.sampleRate).putInt(take.sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        wav.asShortBuffer().put(samples);
        try (FileOutputStream out = new FileOutputStream(new File(folder(), "Modificado.wav"))) {
            out.write(wav.array());
        } catch (IOException e) {
            Log.e(TAG, "Could not write Modificado.wav: " + e.getMessage());
        }
    }

    public void stopEffectsSave() {
        playingSave = false;
    }

    private long lengthNanos() {
        Take t = take;
        if (t.sampleRate == 0) {
            return 0;
        }
        double seconds = t.samples.length / (double) t.channels / t.sampleRate / rate(effect);
        return (long) (seconds * 1e9);
    }

    static short[] render(Take take, int effect) {
        int channels = take.channels;
        int frames = take.samples.length / channels;
        if (effect == REVERSE) {
            short[] out = new short[frames * channels];
            for (int f = 0; f < frames; f++) {
                System.arraycopy(take.samples, (frames - 1 - f) * channels, out, f * channels, channels);
            }
            return out;
        }
        double rate = rate(effect);
        if (rate == 1) {
            return take.samples.clone();
        }
        // Linear interpolation between the two frames around each new frame's place in the take.
        int outFrames = (int) (frames / rate);
        short[] out = new short[outFrames * channels];
        for (int f = 0; f < outFrames; f++) {
            double at = f * rate;
            int i = (int) at;
            double frac = at - i;
            int next = Math.min(i + 1, frames - 1);
            for (int c = 0; c < channels; c++) {
                double a = take.samples[i * channels + c];
                double b = take.samples[next * channels + c];
                out[f * channels + c] = (short) Math.round(a + (b - a) * frac);
            }
        }
        return out;
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "VoiceChanger/Temp");
    }

    /** Reads the take's format and samples; a missing or unreadable take is an empty one. */
    private static Take readTake() {
        try (RandomAccessFile in = new RandomAccessFile(new File(folder(), "Temp.wav"), "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            ByteBuffer wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int channels = 1;
            int sampleRate = 0;
            int pos = 12;
            while (pos + 8 <= bytes.length) {
                String id = new String(bytes, pos, 4, "US-ASCII");
                int size = wav.getInt(pos + 4);
                if (id.equals("fmt ")) {
                    channels = wav.getShort(pos + 10);
                    sampleRate = wav.getInt(pos + 12);
                } else if (id.equals("data")) {
                    size = Math.min(size, bytes.length - pos - 8);
                    short[] samples = new short[size / 2 / channels * channels];
                    wav.position(pos + 8);
                    wav.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                    return new Take(sampleRate, channels, samples);
                }
                pos += 8 + size + (size & 1);
            }
        } catch (IOException e) {
            Log.w(TAG, "No take to play: " + e.getMessage());
        }
        return new Take(0, 1, new short[0]);
    }

    static final class Take {
        final int sampleRate;
        final int channels;
        final short[] samples;

        Take(int sampleRate, int channels, short[] samples) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.samples = samples;
        }
    }
}
