// Replacement for the JcPlayer audio library, which no registry reachable here serves.
package com.example.jean.jcplayer.service;

import android.support.annotation.NonNull;

import com.example.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {
    void onPreparedAudio(@NonNull JcStatus jcStatus);

    void onPlaying(@NonNull JcStatus jcStatus);

    void onTimeChanged(@NonNull JcStatus jcStatus);

    void onPaused(@NonNull JcStatus jcStatus);

    void onContinueAudio(@NonNull JcStatus jcStatus);

    void onCompletedAudio();

    void onJcpError(@NonNull Throwable throwable);
}
