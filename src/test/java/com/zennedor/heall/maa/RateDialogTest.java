/*
 * Checks the rate dialog that MainActivity shows on start. Its rate button opens the store
 * listing, or the web listing when only a browser handles http, and stores "rated" so later starts
 * skip the dialog. Its close icon stores nothing, shows an interstitial and lets the dialog return
 * on the next start.
 */
package com.zennedor.heall.maa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * Reads the file and key the app is expected to write. Robolectric gives each test a fresh
     * application, so nothing carries over between tests.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    @Test
    public void rateButtonOpensStoreAndDialogNeverReturns() {
        MainActivity activity = Host.start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.zennedor.heall.maa", intent.getDataString());
        assertEquals("rated", prefs().getString("rate", null));
        assertFalse(dialog.isShowing());

        // With "rated" stored, a second start shows no new dialog, so the shown count stays at the
        // single dialog from the first start.
        Host.start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateButtonFallsBackToWebWithoutStore() throws Exception {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws. The market link therefore fails, and the app is expected to fall back to the
        // http link that the fake browser accepts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
        MainActivity activity = Host.start().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.zennedor.heall.maa",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("rated", prefs().getString("rate", null));
    }

    @Test
    public void closeIconStoresNothingAndShowsInterstitial() {
        Host.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.closeFinish).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().contains("rate"));
        // Lets the ad callbacks posted to the main looper run before the shown count is read.
        Host.idleFor(0);
        assertEquals(1, Host.interstitialsShown());

        Host.start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
