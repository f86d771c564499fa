/*
 * Opens the officers list screen from the menu with the language preference already set, picks a
 * district, and reads the officer cards that the recycler lays out. Cards are the children of the
 * recycler's first child. Their photos are checked by the colour of one pixel once loaded, and a
 * tap on a card expands its details. The Punjabi run also covers the sample data the screen falls
 * back to when a district's call fails.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the officers of a district as cards with their photos, in English or Punjabi. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfficersListTest {

    private static Activity open(String language) throws Exception {
        // The language goes into MyPrefs before the menu or screen exists, and commit writes it
        // synchronously, so it is in place when the screen starts.
        Screens.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("languages", language).commit();
        Activity screen = Screens.fromMenu(R.id.btn_officers_list);
        Spinner district = screen.findViewById(R.id.spinnerDistrict);
        // This screen's spinner is waited on by item count: four means the prompt plus three
        // districts.
        Screens.waitFor("the districts", () -> Screens.items(district).size() == 4);
        assertEquals(Arrays.asList("Select District", "Amritsar", "Ludhiana", "Patiala"), Screens.items(district));
        return screen;
    }

    private static List<View> cards(Activity screen) {
        // The cards are the children of the recycler's first child, so only cards that have been
        // laid out are returned.
        ViewGroup list = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.recyclerViewOfficers)).getChildAt(0);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int photoColour(View card) {
        Drawable photo = ((ImageView) card.findViewById(R.id.imgOfficer)).getDrawable();
        // A photo is compared by the colour of its pixel at 10,10, which needs the drawable to be
        // a BitmapDrawable.
        return ((BitmapDrawable) photo).getBitmap().getPixel(10, 10);
    }

    @Test
    public void aDistrictShowsItsOfficersWithTheirPhotos() throws Exception {
        Activity screen = open("en");
        Screens.pick(screen.findViewById(R.id.spinnerDistrict), "Ludhiana");
        // Ludhiana yields three cards. The asserts below follow the order in which the screen lays
        // them out.
        Screens.waitFor("the officers", () -> cards(screen).size() == 3);
        List<View> cards = cards(screen);
        assertEquals("Commissioner of Police", text(cards.get(0), R.id.txtPost));
        assertEquals("Manjit Singh IPS", text(cards.get(0), R.id.txtName));
        assertEquals("Ravinder Singh PPS", text(cards.get(1), R.id.txtName));
        assertEquals("0161-2414901", text(cards.get(1), R.id.txtOfficePhone));
        // Photos arrive after the cards. The first two cards expect different colours, so photos
        // placed on the wrong cards would not pass.
        Screens.waitFor("the photos", () -> photoColour(cards.get(0)) == 0xFF1E88E5 && photoColour(cards.get(1)) == 0xFF43A047);

        View details = cards.get(1).findViewById(R.id.layoutDetails);
        // Details start collapsed, and a tap on the card shows them.
        assertEquals(View.GONE, details.getVisibility());
        cards.get(1).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
    }

    @Test
    public void punjabiAsksForPunjabiNamesAndAFailedCallShowsTheSampleData() throws Exception {
        // With languages set to hi, the post and name fields show Punjabi text.
        Activity screen = open("hi");
        Screens.pick(screen.findViewById(R.id.spinnerDistrict), "Amritsar");
        Screens.waitFor("the officers", () -> cards(screen).size() == 2);
        assertEquals("ਪੁਲਿਸ ਕਮਿਸ਼ਨਰ", text(cards(screen).get(0), R.id.txtPost));
        assertEquals("ਬਲਜੀਤ ਕੌਰ IPS", text(cards(screen).get(0), R.id.txtName));

        // For Patiala the call fails, and the screen shows a toast and its sample data: two cards,
        // the first of which is checked.
        Screens.pick(screen.findViewById(R.id.spinnerDistrict), "Patiala");
        Screens.waitFor("the sample data", () -> "Showing sample data (API not available)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Arun Mehta PB001234", text(cards(screen).get(0), R.id.txtName));
        assertEquals(2, cards(screen).size());
    }
}
