/*
 * Drives the lookup screens that search by district and typed text, each opened from the main menu
 * and filled from StandInServer: the station search by area, the control room numbers with a cache
 * reload, and the officer search by name. Each test waits for the district spinner to fill, then
 * reads alerts and list rows through Screens. One test also checks that five menu screens all ask
 * for a district while the network stays connecting.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 5, 6 and 9: the screens that look rows up by district and typed text, on the stand-in. */
@RunWith(AppTestRunner.class)
public class LookupScreensTest {

    /**
     * The districts load in the background, so this waits for the spinner to get an adapter. It
     * then checks for the three districts behind the prompt item.
     */
    private static Spinner districts(Activity screen) {
        Spinner district = screen.findViewById(R.id.Spinnerdistrict);
        Screens.waitFor("the districts", () -> district.getAdapter() != null);
        assertEquals(Arrays.asList("Select District", "Amritsar", "Ludhiana", "Patiala"), Screens.items(district));
        return district;
    }

    /**
     * Returns the results list only once a search has given it an adapter. Its rows are read
     * afterwards through Screens.rows.
     */
    private static ListView results(Activity screen) {
        ListView list = screen.findViewById(R.id.listView1);
        Screens.waitFor("the rows", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void knowMyPoliceStationFindsTheStationsOfAnArea() throws Exception {
        Activity screen = Screens.fromMenu(R.id.btn_know_ps);
        Spinner district = districts(screen);

        // The district is checked before the area. With nothing set, the first click gives the
        // district alert, and the area alert appears only after Ludhiana is picked.
        screen.findViewById(R.id.knowps_search).performClick();
        assertEquals("District is not selected!!", Screens.alert());
        Screens.pick(district, "Ludhiana");
        screen.findViewById(R.id.knowps_search).performClick();
        assertEquals("Must type your Area!!", Screens.alert());

        ((EditText) screen.findViewById(R.id.edit_area)).setText("MODEL");
        // The typed MODEL matches Model Town and Model Gram, so the match ignores case. Each row
        // shows the station name and the area, which Screens.rows joins with " | ".
        screen.findViewById(R.id.knowps_search).performClick();
        assertEquals(Arrays.asList("PS Sadar Ludhiana | Model Town", "PS Division No. 5 Ludhiana | Model Gram"),
                Screens.rows(results(screen)));
    }

    @Test
    public void withNoDistrictsLoadedEachSearchAsksForADistrict() throws Exception {
        Activity menu = Screens.menu();
        // The network is left connecting, not absent, for the whole loop. Every screen below must
        // still answer a search with the district alert.
        Screens.loseNetwork(true);
        for (int button : new int[] {R.id.btn_know_ps, R.id.btn_control, R.id.btn_officer, R.id.btn_saanjh,
                R.id.btn_search_officer}) {
            menu.findViewById(button).performClick();
            Activity screen = Screens.next();
            // Settling lets any task that the screen started while opening finish before its views
            // are used.
            Screens.settle();
            // Only the station search screen is also checked through the keyboard's search action,
            // which must reach the same district check as the button.
            if (button == R.id.btn_know_ps) {
                ((EditText) screen.findViewById(R.id.edit_area)).setText("MODEL");
                ((EditText) screen.findViewById(R.id.edit_area)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                assertEquals("District is not selected!!", Screens.alert());
            }
            // All five screens use the knowps_search id for their search button, so one lookup
            // serves every pass of the loop.
            screen.findViewById(R.id.knowps_search).performClick();
            assertEquals("District is not selected!!", Screens.alert());
            screen.finish();
        }
    }

    @Test
    public void controlRoomShowsTheDistrictsNumbersAndRefreshReloadsTheCache() throws Exception {
        Activity screen = Screens.fromMenu(R.id.btn_control);
        Spinner district = districts(screen);
        // Amritsar's numbers arrive as two DCR and two PCR rows, each a label and a number.
        Screens.pick(district, "Amritsar");
        screen.findViewById(R.id.knowps_search).performClick();
        ListView list = results(screen);
        assertEquals(Arrays.asList("DCR No. | 0183-2223000", "DCR No. | 0183-2223001", "PCR No. | 112",
                "PCR No. | 0183-2555100"), Screens.rows(list));
        // The header shows the picked district, and button2 stays gone on this screen.
        assertEquals("Amritsar", ((TextView) screen.findViewById(R.id.txt_head1)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.button2).getVisibility());

        // The cache is emptied and given one Mohali record so that the reload can be seen. The
        // wait ends only when the count is back to 9 and Mohali is gone from the spinner, which
        // means Refresh fetched the records again.
        DatabaseHandler2 cache = new DatabaseHandler2(screen);
        cache.deleteAll();
        cache.addContact(new Contact2(MapTest.record("CPRC Mohali", "Mohali", "30.70", "76.71")));
        // clickMenuItem calls the screen's options-menu handler, as a tap on Refresh would.
        shadowOf(screen).clickMenuItem(R.id.airport_menuRefresh);
        Screens.waitFor("the reload", () -> cache.getContactsCount() == 9
                && Screens.items(district).equals(Arrays.asList("Select District", "Amritsar", "Ludhiana", "Patiala")));
    }

    @Test
    public void searchOfficerListsThePeopleOfTheDistrictWithThatName() throws Exception {
        Activity screen = Screens.fromMenu(R.id.btn_search_officer);
        Spinner district = districts(screen);
        Screens.pick(district, "Ludhiana");
        screen.findViewById(R.id.knowps_search).performClick();
        // With a district picked but no name typed, the search asks for the officer name.
        assertEquals("Must type Officer name!!", Screens.alert());

        ((EditText) screen.findViewById(R.id.edit_area)).setText("kaur");
        // Searching for kaur finds the four officers whose names contain Kaur, whatever the case.
        // Each row is the name and mobile on two lines, then the posting.
        screen.findViewById(R.id.knowps_search).performClick();
        assertEquals(Arrays.asList(
                "Insp. Manpreet Kaur\n9000001008 | PSOC Division No. 5 Ludhiana",
                "Insp. Harpreet Kaur\n9000001001 | CPRC Ludhiana",
                "ASI Rajinder Kaur\n9000001004 | PSOC Sadar Ludhiana",
                "ASI Kuldeep Kaur\n9000001006 | Post Dugri"), Screens.rows(results(screen)));

        ((EditText) screen.findViewById(R.id.edit_area)).setText("Ravinder");
        screen.findViewById(R.id.knowps_search).performClick();
        ListView list = screen.findViewById(R.id.listView1);
        // The list still has an adapter from the last search, so the wait is on the row count
        // changing to 2, not on the adapter.
        Screens.waitFor("the new rows", () -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Ravinder Singh\n9000001000 | CPRC Ludhiana",
                "Ravinder Singh PPS\n9000001000 | Deputy Commissioner of Police"), Screens.rows(list));

        ((EditText) screen.findViewById(R.id.edit_area)).setText("Rajinder");
        ((EditText) screen.findViewById(R.id.edit_area)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action runs the same search. Waiting on the rows themselves covers
        // a list whose contents change in place.
        Screens.waitFor("the keyboard's rows", () -> Screens.rows(list).equals(
                Arrays.asList("ASI Rajinder Kaur\n9000001004 | PSOC Sadar Ludhiana")));
    }
}
