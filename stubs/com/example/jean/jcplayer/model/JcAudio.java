// Replacement for the JcPlayer audio library, which no registry reachable here serves.
package com.example.jean.jcplayer.model;

/** A playlist entry: a title and a raw resource. */
public class JcAudio {

    private static long nextId = 1;

    private final long id = nextId++;
    private final String title;
    private final int rawId;

    private JcAudio(String title, int rawId) {
        this.title = title;
        this.rawId = rawId;
    }

    public static JcAudio createFromRaw(String title, int rawId) {
        return new JcAudio(title, rawId);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The raw resource id as text. */
    public String getPath() {
        return String.valueOf(rawId);
    }
}
