package com.taltevex.funnyvoicechanger.model;

/**
 * One row of the effects list: the effect's name, its icon's drawable name and whether it plays.
 */
public class EffectModel {
    private String name;
    private String icon;
    /**
     * False until setPlaying. The name and icon are fixed by the constructor and have no setters.
     */
    private boolean playing;

    public EffectModel(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
