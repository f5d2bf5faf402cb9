/*
 * Plays clips through MainActivity and the stub JcPlayerView, each ten seconds long as Host.start
 * sets. It checks the grid layout, that progress lands only on the tapped row, and that a
 * notification exists only between stop and destroy. It also checks that a missing raw resource
 * and a media error each show a toast.
 */
package com.zennedor.heall.maa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void gridListsTheFortyTitlesInOneColumn() {
        MainActivity activity = Host.start().get();
        assertEquals(1, Host.grid(activity).getSpanCount());
        assertEquals(40, Host.grid(activity).getItemCount());
        Host.grid(activity).scrollToPosition(39);
        Host.idleFor(0);
        assertEquals("You Raise me up in canada song", ((TextView) Host.row(activity, 39).findViewById(R.id.title)).getText());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGridHasTwoColumns() {
        assertEquals(2, Host.grid(Host.start().get()).getSpanCount());
    }

    @Test
    public void tappedClipPlaysWithProgressOnItsRowOnly() {
        MainActivity activity = Host.start().get();
        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        Host.row(activity, 1).performClick();
        assertEquals("Cover Alicia Keys Fallin", player.getText().toString());
        // The tick runs at once and then every second, so by 2500 ms the last report came at 2000
        // of 10000 ms. The expected 20 is that share on a bar of 100.
        Host.idleFor(2500);
        assertEquals(20, Host.progress(activity, 1));

        Host.row(activity, 3).performClick();
        // The new clip ticks at 0 and 1000 ms, which gives row 3 a value of 10, while
        // updateProgress rebinds row 1 to 0.
        Host.idleFor(1500);
        assertEquals(0, Host.progress(activity, 1));
        assertEquals(10, Host.progress(activity, 3));
    }

    @Test
    public void leavingShowsNotificationUntilDestroyed() {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = controller.get();
        Host.row(activity, 3).performClick();
        controller.pause().stop();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        assertEquals("Girl on Fire", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        controller.destroy();
        assertEquals(0, notifications.size());
        // Comparing MainActivity log counts before and after three idle seconds shows whether any
        // tick still reached the activity after destroy.
        int updates = ShadowLog.getLogsForTag("MainActivity").size();
        Host.idleFor(3000);
        assertEquals(updates, ShadowLog.getLogsForTag("MainActivity").size());
    }

    @Test
    public void playerErrorsShowToasts() {
        MainActivity activity = Host.start().get();
        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        // The test expects no raw resource with this id, so playAudio takes the path-error branch.
        // The toast shows the id in decimal, the form getPath gives.
        player.playAudio(JcAudio.createFromRaw("Missing", 0x7f7f0000));
        assertEquals("2139029504 with problems", ShadowToast.getTextOfLatestToast());

        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The error fires 500 ms into playback. The toast shows it as 1 and -1004, the values of
        // MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> info);
        Host.row(activity, 1).performClick();
        Host.idleFor(1000);
        assertEquals("Media player error 1, -1004", ShadowToast.getTextOfLatestToast());
    }
}
