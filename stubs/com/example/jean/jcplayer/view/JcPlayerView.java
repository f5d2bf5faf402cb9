// Replacement for the JcPlayer audio library, which no registry reachable here serves.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;

import java.io.IOException;
import java.util.List;

/** Plays playlist entries with android.media.MediaPlayer and shows the title of the one that plays. */
public class JcPlayerView extends TextView {

    private static final String CHANNEL = "jcplayer";
    private static final int NOTIFICATION_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTimeChanged(status());
            handler.postDelayed(this, 1000);
        }
    };

    private List<JcAudio> playlist;
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio current;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /**
     * The library plays through its own service and shows a view with buttons and a seek bar. This
     * stub plays on the view itself with MediaPlayer and shows only the title as text.
     */
    public void playAudio(final JcAudio audio) {
        stop();
        int rawId = Integer.parseInt(audio.getPath());
        try {
            getResources().openRawResourceFd(rawId).close();
        } catch (Resources.NotFoundException | IOException e) {
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(audio);
            }
            return;
        }
        mediaPlayer = MediaPlayer.create(getContext(), rawId);
        if (mediaPlayer == null) {
            listener.onJcpError(new IllegalStateException("Can't play " + audio.getTitle()));
            return;
        }
        current = audio;
        setText(audio.getTitle());
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                listener.onJcpError(new IllegalStateException("Media player error " + what + ", " + extra));
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                listener.onCompletedAudio();
            }
        });
        listener.onPreparedAudio(status());
        mediaPlayer.start();
        listener.onPlaying(status());
        handler.post(tick);
    }

    /** Posts a notification naming the audio that plays or last played. */
    public void createNotification() {
        if (current == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getContext(), CHANNEL);
        } else {
            builder = new Notification.Builder(getContext());
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.getTitle()).build());
    }

    public void kill() {
        stop();
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private void stop() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private JcStatus status() {
        return new JcStatus(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }
}
