// Replacement for the JcPlayer audio library, which no registry reachable here serves.
package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

/** Playback of one audio as the media player reported it, times in milliseconds. */
public class JcStatus {

    private final JcAudio jcAudio;
    private final long duration;
    private final long currentPosition;

    public JcStatus(JcAudio jcAudio, long duration, long currentPosition) {
        this.jcAudio = jcAudio;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }
}
