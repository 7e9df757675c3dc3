package com.taltevex.funnyvoicechanger.model;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A saved voice, one row of the voice table: its file, the effect's name and position, and the
 * date DataHelper stored.
 */
public class Saved {
    private int id;
    private String path;
    private String name;
    private String date;
    private int position;
    private boolean playing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * The stored date (DataHelper.getDateTime's format) relative to now, e.g. "5 minutes ago"; the
     * stored text as it is when it cannot be read.
     */
    public String getRelativeDateString() {
        try {
            // The pattern and default locale must match how the date was written. If they don't,
            // parsing fails and the raw text is returned.
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
            // Minutes are the smallest unit shown. A date five minutes back reads "5 minutes ago",
            // as BrowseActivityTest checks.
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            return date;
        }
    }
}
