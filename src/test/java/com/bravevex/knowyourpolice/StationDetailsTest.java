/*
 * Runs the station officer and Saanjh Kender screens in English and Punjabi against the cache that
 * StandInServer fills. It also covers the Refresh that these screens share with the control room.
 * Each test sets the language preference, opens a screen from the menu, picks a district and then
 * a station or kender, and reads the detail rows after a search. The map buttons are checked for
 * visibility and for the intents they start. A search with the network gone leaves the previous
 * header in place, and a Refresh while the server is stopped keeps the nine cached records.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInServer;

/**
 * Jobs 7 and 8: station officers and Saanjh Kenders, from the cache filled by the stand-in, and
 * the Refresh that they share with job 6.
 */
@RunWith(AppTestRunner.class)
public class StationDetailsTest {

    /**
     * The language is written before the menu opens. Four spinner items mean the districts have
     * loaded.
     */
    private static Activity open(int button, String language) throws Exception {
        Screens.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("languages", language).commit();
        Activity screen = Screens.fromMenu(button);
        Spinner district = screen.findViewById(R.id.Spinnerdistrict);
        Screens.waitFor("the districts", () -> Screens.items(district).size() == 4);
        return screen;
    }

    /**
     * Picking a district reloads the station spinner in the background, so the station is picked
     * only once it appears among the items.
     */
    private static void pickStation(Activity screen, String district, String station) {
        Spinner stations = screen.findViewById(R.id.Spinnerpsname);
        Screens.pick(screen.findViewById(R.id.Spinnerdistrict), district);
        Screens.waitFor("the stations of " + district, () -> Screens.items(stations).contains(station));
        Screens.pick(stations, station);
    }

    /**
     * The adapter is cleared first, so the wait ends on this search's result and not on the one
     * before it.
     */
    private static List<String> search(Activity screen) {
        ListView list = screen.findViewById(R.id.listView1);
        list.setAdapter(null);
        screen.findViewById(R.id.knowps_search).performClick();
        Screens.waitFor("the details", () -> list.getAdapter() != null);
        return Screens.rows(list);
    }

    /**
     * Returns the visibility of each given view, in the order of the ids passed.
     */
    private static List<Integer> shown(Activity screen, int... buttons) {
        Integer[] visibility = new Integer[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            visibility[i] = screen.findViewById(buttons[i]).getVisibility();
        }
        return Arrays.asList(visibility);
    }

    @Test
    public void stationOfficersShowTheStationItsPostsAndTheirMaps() throws Exception {
        Activity screen = open(R.id.btn_officer, "en");
        pickStation(screen, "Ludhiana", "PS Sadar Ludhiana");
        // The station gives six rows, then each of its three posts gives four, for 6 + 12 = 18
        // rows for PS Sadar Ludhiana.
        assertEquals(Arrays.asList("PS Name | PS Sadar Ludhiana", "Address | Ferozepur Road, Ludhiana",
                "SHO Name | Insp. Gurpreet Singh", "SHO Mobile No: | 9000001003", "Phone No | 0161-2400300",
                "Email | sho.sadar.ludhiana@police.example",
                "Post 1 Name | Post Model Town", "Post 1 Address | Model Town, Ludhiana",
                "Post 1 Incharge | ASI Balwinder Singh", "Post 1 Mobile | 9000001005",
                "Post 2 Name | Post Dugri", "Post 2 Address | Dugri Road, Ludhiana",
                "Post 2 Incharge | ASI Kuldeep Kaur", "Post 2 Mobile | 9000001006",
                "Post 3 Name | Post Lalton", "Post 3 Address | Lalton Kalan, Ludhiana",
                "Post 3 Incharge | HC Jagdeep Singh", "Post 3 Mobile | 9000001007"), search(screen));
        // All three post map buttons show because this station has three posts.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
                shown(screen, R.id.psmap, R.id.post1map, R.id.post2map, R.id.post3map));

        screen.findViewById(R.id.post2map).performClick();
        // A post's map button starts wim17 with that post's coordinates as cached strings, plus
        // the station name and the post number.
        Intent post = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(wim17.class.getName(), post.getComponent().getClassName());
        assertEquals(Arrays.asList("30.8650", "75.8300", "PS Sadar Ludhiana", "2"), Arrays.asList(post.getStringExtra("lat"),
                post.getStringExtra("longit"), post.getStringExtra("psname"), post.getStringExtra("postnum")));
        // The station map button passes the station name.
        screen.findViewById(R.id.psmap).performClick();
        assertEquals("PS Sadar Ludhiana", shadowOf(Screens.app()).getNextStartedActivity().getStringExtra("psname"));

        pickStation(screen, "Amritsar", "PS Kotwali Amritsar");
        // Kotwali Amritsar gives 10 rows, the six station rows plus one post's four, so only the
        // first post's map button stays visible.
        assertEquals(10, search(screen).size());
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
                shown(screen, R.id.psmap, R.id.post1map, R.id.post2map, R.id.post3map));

        // Another station is picked but the search runs offline, so the header still shows PS
        // Kotwali Amritsar.
        Screens.pick(screen.findViewById(R.id.Spinnerpsname), "PS Civil Lines Amritsar");
        assertEquals("PS Kotwali Amritsar", searchOffline(screen));
    }

    /** Searches with the network gone; the header that the map buttons read back. */
    private static String searchOffline(Activity screen) {
        // Passing false removes the active network entirely, unlike the connecting state that
        // LookupScreensTest uses.
        Screens.loseNetwork(false);
        screen.findViewById(R.id.knowps_search).performClick();
        // Settling waits for any task the click started, so the header is read only after the
        // screen has reacted.
        Screens.settle();
        return ((TextView) screen.findViewById(R.id.txt_head1)).getText().toString();
    }

    @Test
    public void stationOfficersInPunjabi() throws Exception {
        Activity screen = open(R.id.btn_officer, "hi");
        pickStation(screen, "Ludhiana", "PS Sadar Ludhiana");
        // In Punjabi the labels and address and person fields are translated, while the station
        // name, numbers and email stay as stored.
        assertEquals(Arrays.asList("ਥਾਣੇ ਦਾ ਨਾਮ | PS Sadar Ludhiana", "ਪਤਾ | ਫਿਰੋਜ਼ਪੁਰ ਰੋਡ, ਲੁਧਿਆਣਾ",
                "ਐਸ.ਐਚ.ਓ.ਦਾ ਨਾਮ | ਇੰਸ. ਗੁਰਪ੍ਰੀਤ ਸਿੰਘ", "ਐਸ.ਐਚ.ਓ.ਦਾ ਨੋਂ: | 9000001003", "ਫੋਨ ਨੋਂ | 0161-2400300",
                "ਈ-ਮੇਲ  | sho.sadar.ludhiana@police.example",
                "ਚੋਂਕੀ  1 ਨਾਮ | ਚੌਂਕੀ ਮਾਡਲ ਟਾਊਨ", "ਚੋਂਕੀ 1 ਪਤਾ | ਮਾਡਲ ਟਾਊਨ, ਲੁਧਿਆਣਾ",
                "ਚੋਂਕੀ 1 ਇੰਚਾਰਜ | ਏ.ਐਸ.ਆਈ. ਬਲਵਿੰਦਰ ਸਿੰਘ", "ਇੰਚਾਰਜ 1 ਮੋਬਾਈਲ ਨੋਂ | 9000001005",
                "ਚੋਂਕੀ  2 ਨਾਮ | ਚੌਂਕੀ ਦੁੱਗਰੀ", "ਚੋਂਕੀ 2 ਪਤਾ | ਦੁੱਗਰੀ ਰੋਡ, ਲੁਧਿਆਣਾ",
                "ਚੋਂਕੀ 2 ਇੰਚਾਰਜ | ਏ.ਐਸ.ਆਈ. ਕੁਲਦੀਪ ਕੌਰ", "ਇੰਚਾਰਜ 2 ਮੋਬਾਈਲ ਨੋਂ | 9000001006",
                "ਚੋਂਕੀ 3 ਨਾਮ | ਚੌਂਕੀ ਲਲਤੋਂ", "ਚੋਂਕੀ 3 ਪਤਾ | ਲਲਤੋਂ ਕਲਾਂ, ਲੁਧਿਆਣਾ",
                "ਚੋਂਕੀ 3 ਇੰਚਾਰਜ | ਐਚ.ਸੀ. ਜਗਦੀਪ ਸਿੰਘ", "ਇੰਚਾਰਜ 3 ਮੋਬਾਈਲ ਨੋਂ | 9000001007"), search(screen));
    }

    @Test
    public void saanjhKendersShowTheKenderItsDcpoAndTheirMaps() throws Exception {
        Activity screen = open(R.id.btn_saanjh, "en");
        Spinner stations = screen.findViewById(R.id.Spinnerpsname);
        Screens.pick(screen.findViewById(R.id.Spinnerdistrict), "Ludhiana");
        Screens.waitFor("the district kenders", () -> Screens.items(stations).contains("DSK Ludhiana"));
        Screens.pick(stations, "DSK Ludhiana");
        // A district kender shows eight rows, with its DCPO before its incharge.
        assertEquals(Arrays.asList("Address | Civil Lines, Ludhiana", "DCPO Name | Ravinder Singh",
                "DCPO Mobile | 9000001000", "DCPO Email | dcpo.ludhiana@police.example",
                "Incharge Name | Insp. Harpreet Kaur", "Incharge Mobile No: | 9000001001",
                "Phone No | 0161-2400100", "Email | dsk.ludhiana@police.example"), search(screen));

        // Changing the kender type reloads the station spinner with names of that type.
        Screens.pick(screen.findViewById(R.id.Spinnerstype), "Police Station Saanjh Kender");
        Screens.waitFor("the station kenders", () -> Screens.items(stations).contains("PSSK Sadar Ludhiana"));
        Screens.pick(stations, "PSSK Sadar Ludhiana");
        // A station kender lists its incharge before the DCPO and adds its sub-division, for nine
        // rows in all.
        assertEquals(Arrays.asList("Address | Ferozepur Road, Ludhiana", "Incharge Name | ASI Rajinder Kaur",
                "Incharge Mobile No: | 9000001004", "DCPO Name | Ravinder Singh", "DCPO Mobile | 9000001000",
                "DCPO Email | dcpo.ludhiana@police.example", "Phone No | 0161-2400301",
                "Email | pssk.sadar.ludhiana@police.example", "SUB Division | CPSC Ludhiana North"), search(screen));
        // A station kender shows the first two map buttons. post1map here starts a map named CPRC
        // Ludhiana.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
                shown(screen, R.id.psmap, R.id.post1map, R.id.post2map, R.id.post3map));
        // The station map button carries a kender label on this screen.
        assertEquals("Saanjh Kender Map", ((TextView) screen.findViewById(R.id.psmap)).getText().toString());
        screen.findViewById(R.id.post1map).performClick();
        assertEquals("CPRC Ludhiana", shadowOf(Screens.app()).getNextStartedActivity().getStringExtra("psname"));

        Screens.pick(stations, "PSSK Division No. 5 Ludhiana");
        // As on the station screen, an offline search leaves the previous PSSK Sadar header.
        assertEquals("PSSK Sadar Ludhiana", searchOffline(screen));
    }

    @Test
    public void refreshWithTheServerDownKeepsTheCachedStations() throws Exception {
        // The same Refresh check runs on each of the three screens that carry the menu item.
        for (int button : new int[] {R.id.btn_control, R.id.btn_officer, R.id.btn_saanjh}) {
            Activity screen = open(button, "en");
            DatabaseHandler2 cache = new DatabaseHandler2(screen);
            // The server is started and stopped at once, so it is down during the Refresh. The
            // finally block brings it back even if the click or the wait throws, because the next
            // pass waits for districts to load.
            StandInServer.start().stop();
            try {
                shadowOf(screen).clickMenuItem(R.id.airport_menuRefresh);
                Screens.settle();
            } finally {
                StandInServer.start();
            }
            // A failed reload must leave all nine cached records in place.
            assertEquals(9, cache.getContactsCount());
        }
    }

    @Test
    public void saanjhKendersInPunjabi() throws Exception {
        Activity screen = open(R.id.btn_saanjh, "hi");
        Spinner stations = screen.findViewById(R.id.Spinnerpsname);
        Screens.pick(screen.findViewById(R.id.Spinnerdistrict), "Amritsar");
        Screens.pick(screen.findViewById(R.id.Spinnerstype), "Sub Division Saanjh Kender");
        // Both district and type are picked before waiting, and the sub-division names appear only
        // after both picks have settled.
        Screens.waitFor("the sub-division kenders", () -> Screens.items(stations).contains("SDSK Amritsar Central"));
        Screens.pick(stations, "SDSK Amritsar Central");
        // In Punjabi the Address label stays in English, while the other labels and the address
        // text are translated.
        assertEquals(Arrays.asList("Address | ਹਾਲ ਗੇਟ, ਅੰਮ੍ਰਿਤਸਰ", "ਇੰਚਾਰਜ  ਦਾ ਨਾਮ | ਐਸ.ਆਈ. ਪਰਮਜੀਤ ਸਿੰਘ",
                "ਇੰਚਾਰਜ  ਦਾ ਮੋਬਾਈਲ ਨੋਂ: | 9000002002", "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦਾ ਨਾਮ | ਗੁਰਮੀਤ ਸਿੰਘ",
                "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦਾ ਮੋਬਾਈਲ ਨੋਂ | 9000002000", "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦੀ  ਈ-ਮੇਲ | dcpo.amritsar@police.example",
                "ਫੋਨ ਨੋਂ | 0183-2500200", "ਈ-ਮੇਲ | sdsk.central.amritsar@police.example"), search(screen));
    }
}
