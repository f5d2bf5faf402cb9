/*
 * Tests the search field above the grid. One letter offers suggestions. An exact title, sent by
 * the button or the keyboard's search action, scrolls its row to the top and clears the field.
 * Anything else toasts "Clip not found" and clears the field without scrolling.
 */
package com.zennedor.heall.maa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity activity;
    private AutoCompleteTextView field;

    @Before
    public void setUp() {
        activity = Host.start().get();
        field = activity.findViewById(R.id.autocomptele);
    }

    private int firstRowShown() {
        Host.idleFor(0);
        // A null array lets the layout manager allocate one slot per column. Slot 0 holds the
        // first fully visible row of the first column, read after the looper has run the scroll.
        return Host.grid(activity).findFirstCompletelyVisibleItemPositions(null)[0];
    }

    @Test
    public void firstLetterOffersSuggestions() {
        field.setText("N");
        Host.idleFor(0);
        assertEquals(6, field.getAdapter().getCount());
        assertEquals("Never Enough Rehearsal", field.getAdapter().getItem(0));
    }

    @Test
    public void exactTitleScrollsItsRowToTop() {
        field.setText("Never Enough Rehearsal");
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals(10, firstRowShown());
        assertEquals("", field.getText().toString());

        field.setText("Rise up");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(13, firstRowShown());
        assertEquals("", field.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownTitleShowsNotFound() {
        // A prefix of a title is not a match; only a whole title scrolls.
        field.setText("Never");
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals("Clip not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, firstRowShown());
        assertEquals("", field.getText().toString());
    }
}
