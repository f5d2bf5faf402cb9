/*
 * Helpers shared by the Robolectric tests. start makes every media source report ten seconds of
 * audio, then runs MainActivity through its full start-up. The other helpers read the grid, a row,
 * the row's progress bar and the number of interstitials shown.
 */
package com.zennedor.heall.maa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Starts MainActivity as the device would, and reads what it shows. */
class Host {

    /** The host's part: the simulated device plays every raw clip as ten seconds of audio. */
    static ActivityController<MainActivity> start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static StaggeredGridLayoutManager grid(MainActivity activity) {
        return (StaggeredGridLayoutManager) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getLayoutManager();
    }

    static View row(MainActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Only rows that currently have a holder can be read, so tests scroll and idle before
        // reading a far row such as 39.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static int progress(MainActivity activity, int position) {
        return ((ProgressBar) row(activity, position).findViewById(R.id.progress)).getProgress();
    }

    static int interstitialsShown() {
        // The stub InterstitialAd.show writes one log line under this tag per call.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
