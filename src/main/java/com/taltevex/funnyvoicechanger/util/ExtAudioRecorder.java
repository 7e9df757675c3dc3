/*
 * Records the microphone into a 16-bit mono 44100 Hz PCM WAV file. prepare writes a 44-byte header
 * with both size fields left at zero. start runs a background thread that copies each read from
 * the AudioRecord into the file and counts the bytes in payloadSize. stop ends that thread, waits
 * for it, and then seeks back to write the real sizes into the header. The volatile recording flag
 * is the only signal between the caller's thread and the reader thread.
 */
package com.taltevex.funnyvoicechanger.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file of uncompressed PCM, 16-bit mono at 44100 Hz. Called in
 * the order setOutputFile, prepare, start, stop, release, reset.
 */
public class ExtAudioRecorder {
    private static final String TAG = "ExtAudioRecorder";
    /**
     * Sample rate, channel count and bit depth give the byte rate written in prepare: 44100 * 16 *
     * 1 / 8 = 88200 bytes per second.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final short CHANNELS = 1;
    private static final short BITS_PER_SAMPLE = 16;
    /**
     * Header bytes ahead of the samples. The RIFF size field covers everything after its first 8
     * bytes, so it holds 36 + payloadSize.
     */
    private static final int HEADER_SIZE = 44;

    private AudioRecord audioRecord;
    private byte[] buffer;
    private String filePath;
    private RandomAccessFile randomAccessWriter;
    /**
     * Bytes of samples written so far. The reader thread updates it, and stop reads it only after
     * join, so stop sees the final count.
     */
    private int payloadSize;
    private Thread readThread;
    /**
     * Volatile so that the reader thread's loop sees stop's write of false and ends.
     */
    private volatile boolean recording;

    /**
     * Gives a recorder of uncompressed PCM; only that kind exists, so recordingCompressed must be
     * false.
     */
    public static ExtAudioRecorder getInstance(boolean recordingCompressed) {
        if (recordingCompressed) {
            throw new UnsupportedOperationException("Compressed recording is not available");
        }
        return new ExtAudioRecorder();
    }

    private ExtAudioRecorder() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            // Used when getMinBufferSize reports an error or zero: 44100 * 16 / 8 * 1 / 10 = 8820
            // bytes, a tenth of a second of audio.
            bufferSize = SAMPLE_RATE * BITS_PER_SAMPLE / 8 * CHANNELS / 10;
        }
        buffer = new byte[bufferSize];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    public void setOutputFile(String argPath) {
        filePath = argPath;
    }

    /**
     * Opens the output file and writes the WAV header; stop fills in its sizes.
     */
    public void prepare() {
        try {
            randomAccessWriter = new RandomAccessFile(filePath, "rw");
            // Truncates what an earlier take left in the file, so a shorter take ends with no
            // stale bytes past its data.
            randomAccessWriter.setLength(0);
            randomAccessWriter.writeBytes("RIFF");
            // Placeholder for the RIFF size, filled in by stop at offset 4.
            randomAccessWriter.writeInt(0);
            randomAccessWriter.writeBytes("WAVE");
            randomAccessWriter.writeBytes("fmt ");
            // writeInt and writeShort are big-endian, and WAV is little-endian, so every number
            // goes through reverseBytes. The fmt chunk is 16 bytes, and format code 1 is plain
            // PCM.
            randomAccessWriter.writeInt(Integer.reverseBytes(16));
            randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
            randomAccessWriter.writeShort(Short.reverseBytes(CHANNELS));
            randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE * BITS_PER_SAMPLE * CHANNELS / 8));
            // Block align: 1 channel * 16 / 8 = 2 bytes per sample frame.
            randomAccessWriter.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
            randomAccessWriter.writeShort(Short.reverseBytes(BITS_PER_SAMPLE));
            randomAccessWriter.writeBytes("data");
            // Placeholder for the data size at offset 40, filled in by stop.
            randomAccessWriter.writeInt(0);
            payloadSize = 0;
        } catch (IOException e) {
            Log.e(TAG, "Could not open " + filePath + ": " + e.getMessage());
            // A null writer makes start return at once, and since no thread is then made, stop
            // returns at once too.
            randomAccessWriter = null;
        }
    }

    /**
     * Reads the microphone into the file on a background thread until stop.
     */
    public void start() {
        if (randomAccessWriter == null) {
            return;
        }
        recording = true;
        audioRecord.startRecording();
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    // Reads of zero or less write nothing, and the loop keeps polling until stop
                    // clears the flag.
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        try {
                            randomAccessWriter.write(buffer, 0, read);
                            payloadSize += read;
                        } catch (IOException e) {
                            Log.e(TAG, "Could not write " + filePath + ": " + e.getMessage());
                            // A failed write ends the loop, and the header still gets the bytes
                            // counted before the failure.
                            recording = false;
                        }
                    }
                }
            }
        }, TAG);
        readThread.start();
    }

    /**
     * Ends the recording and writes the RIFF and data sizes into the header.
     */
    public void stop() {
        // No thread means the recorder never started or was already stopped, so a second stop does
        // nothing.
        if (readThread == null) {
            return;
        }
        recording = false;
        try {
            // Waits for the last write, so the seeks below cannot interleave with the reader's
            // writes and payloadSize is final.
            readThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        readThread = null;
        audioRecord.stop();
        try {
            randomAccessWriter.seek(4);
            // Example: 7 samples give 14 payload bytes, so this writes 44 - 8 + 14 = 50.
            randomAccessWriter.writeInt(Integer.reverseBytes(HEADER_SIZE - 8 + payloadSize));
            randomAccessWriter.seek(40);
            randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
            randomAccessWriter.close();
        } catch (IOException e) {
            Log.e(TAG, "Could not finish " + filePath + ": " + e.getMessage());
        }
        randomAccessWriter = null;
    }

    public void release() {
        audioRecord.release();
    }

    /**
     * Forgets the output file and the count of bytes written.
     */
    public void reset() {
        // Leaves the AudioRecord as it is; only the file path and the byte count are cleared.
        filePath = null;
        payloadSize = 0;
    }
}
