/*
 * Opens the two map screens directly by intent and reads the URL that each one's WebView loaded
 * last. wim13 gets only a station name and must find its coordinates in the cache, which this test
 * seeds with two records. wim17 gets its coordinates and post number in the intent.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the map screens, by station name from the cache and by given coordinates. */
@RunWith(AppTestRunner.class)
public class MapTest {

    /**
     * Every field is empty except the name at 0, latitude at 10, longitude at 11 and district at
     * 12. StationCacheTest also reads coordinates back from indexes 10 and 11 of a cached station.
     */
    static String[] record(String psname, String district, String lati, String longi) {
        String[] fields = new String[66];
        Arrays.fill(fields, "");
        fields[0] = psname;
        fields[10] = lati;
        fields[11] = longi;
        fields[12] = district;
        return fields;
    }

    private static String mapOf(Activity screen) {
        // The map screen's content is the WebView itself, as the first child of
        // android.R.id.content.
        WebView map = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(map).getLastLoadedUrl();
    }

    private static Activity wim13(String psname) throws Exception {
        return Screens.open(new Intent(Screens.app(), wim13.class).putExtra("psname", psname));
    }

    @Test
    public void wim13FindsStationsAndKendersInTheCache() throws Exception {
        DatabaseHandler2 db = new DatabaseHandler2(Screens.app());
        db.addContact(new Contact2(record("PSOC Sadar", "Ludhiana", "30.91", "75.85")));
        db.addContact(new Contact2(record("CPSC North", "Ludhiana", "30.95", "75.80")));

        // The PS prefix finds the PSOC record, SDSK finds the CPSC record, and PSSK finds the PSOC
        // record again. The marker prints coordinates to six decimals, so 30.91 becomes 30.910000.
        Activity station = wim13("PS Sadar");
        assertEquals("PS Sadar", station.getTitle().toString());
        assertTrue(mapOf(station), mapOf(station).contains("marker=30.910000,75.850000"));
        assertTrue(mapOf(wim13("SDSK North")).contains("marker=30.950000,75.800000"));
        assertTrue(mapOf(wim13("PSSK Sadar")).contains("marker=30.910000,75.850000"));

        // A name with no matching record finishes the screen and shows a not-found toast.
        Activity unknown = wim13("PS Nowhere");
        assertTrue(unknown.isFinishing());
        assertEquals("Location of PS Nowhere not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wim17ShowsTheGivenPost() throws Exception {
        Activity post = Screens.open(new Intent(Screens.app(), wim17.class)
                .putExtra("lat", "31.1").putExtra("longit", "75.2")
                .putExtra("psname", "PS Sadar").putExtra("postnum", "2"));
        assertEquals("PS Sadar - Post 2", post.getTitle().toString());
        // The box spans 0.01 degrees each way around the point: longitude 75.2 gives 75.19 to
        // 75.21, and latitude 31.1 gives 31.09 to 31.11.
        assertTrue(mapOf(post).contains("bbox=75.190000,31.090000,75.210000,31.110000"));
        assertTrue(mapOf(post).contains("marker=31.100000,75.200000"));
    }
}
