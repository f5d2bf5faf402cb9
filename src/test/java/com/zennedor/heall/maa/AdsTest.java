/*
 * Runs MainActivity with the stub ads. It checks that the banner turns visible once its load
 * callback runs, and that tapping row 1 shows no interstitial while tapping row 2 shows one.
 */
package com.zennedor.heall.maa;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerShowsOnceLoaded() {
        assertEquals(View.VISIBLE, Host.start().get().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void evenRowsShowAnInterstitial() {
        MainActivity activity = Host.start().get();
        Host.row(activity, 1).performClick();
        Host.idleFor(0);
        assertEquals(0, Host.interstitialsShown());
        Host.row(activity, 2).performClick();
        Host.idleFor(0);
        assertEquals(1, Host.interstitialsShown());
    }
}
