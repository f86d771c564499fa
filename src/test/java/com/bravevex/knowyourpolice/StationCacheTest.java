/*
 * Fills the station cache the way the app does, by opening the control room screen, which loads it
 * from StandInServer. It then checks DatabaseHandler2's queries on the nine records that result.
 * The checks cover district and station lists with their prompt items, and full station and kender
 * records read by index. They also cover a district's numbers, deletion of a known and an unknown
 * record, and clearing the cache.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 14: the station cache's calls, on the records that a screen stores from the stand-in. */
@RunWith(AppTestRunner.class)
public class StationCacheTest {

    @Test
    public void eachCallReturnsWhatItsJavadocSays() throws Exception {
        // Opening the control room fills the cache, and the spinner gets its adapter once that
        // load is done.
        Spinner districts = Screens.fromMenu(R.id.btn_control).findViewById(R.id.Spinnerdistrict);
        Screens.waitFor("the cache", () -> districts.getAdapter() != null);
        DatabaseHandler2 db = new DatabaseHandler2(Screens.app());

        assertEquals(9, db.getContactsCount());
        // Each district appears once after the prompt, even though several records share the same
        // district.
        assertEquals(Arrays.asList("Select District", "Amritsar", "Ludhiana", "Patiala"), db.getAllDistrict());
        // Without a type, getAllPs lists the district's PS stations. With a type it lists kenders
        // of that kind, which carry their own DSK, SDSK or PSSK prefixes.
        assertEquals(Arrays.asList("Select Police Station", "PS Division No. 5 Ludhiana", "PS Sadar Ludhiana"),
                db.getAllPs("Ludhiana"));
        assertEquals(Arrays.asList("Select Police Station", "DSK Ludhiana"),
                db.getAllPs("Ludhiana", "District Level Saanjh Kender"));
        assertEquals(Arrays.asList("Select Police Station", "SDSK Ludhiana North"),
                db.getAllPs("Ludhiana", "Sub Division Saanjh Kender"));
        assertEquals(Arrays.asList("Select Police Station", "PSSK Division No. 5 Ludhiana", "PSSK Sadar Ludhiana"),
                db.getAllPs("Ludhiana", "Police Station Saanjh Kender"));

        List<String> station = db.getPs("PS Sadar Ludhiana");
        // A station record has 42 fields: the name at 0, coordinates at 10 and 11, post names and
        // coordinates further on, and Punjabi texts in the last eleven, from 31 to 41.
        assertEquals(42, station.size());
        assertEquals(Arrays.asList("PS Sadar Ludhiana", "30.8900", "75.8200", "Post Dugri", "75.8100"),
                Arrays.asList(station.get(0), station.get(10), station.get(11), station.get(19), station.get(30)));
        assertEquals(Arrays.asList("ਫਿਰੋਜ਼ਪੁਰ ਰੋਡ, ਲੁਧਿਆਣਾ", "ਇੰਸ. ਗੁਰਪ੍ਰੀਤ ਸਿੰਘ",
                "ਚੌਂਕੀ ਮਾਡਲ ਟਾਊਨ", "ਮਾਡਲ ਟਾਊਨ, ਲੁਧਿਆਣਾ", "ਏ.ਐਸ.ਆਈ. ਬਲਵਿੰਦਰ ਸਿੰਘ",
                "ਚੌਂਕੀ ਦੁੱਗਰੀ", "ਦੁੱਗਰੀ ਰੋਡ, ਲੁਧਿਆਣਾ", "ਏ.ਐਸ.ਆਈ. ਕੁਲਦੀਪ ਕੌਰ",
                "ਚੌਂਕੀ ਲਲਤੋਂ", "ਲਲਤੋਂ ਕਲਾਂ, ਲੁਧਿਆਣਾ", "ਐਚ.ਸੀ. ਜਗਦੀਪ ਸਿੰਘ"), station.subList(31, 42));
        // An unknown station gives an empty list, not null.
        assertEquals(Collections.emptyList(), db.getPs("PS Nowhere"));

        List<String> kender = db.getPs("DSK Ludhiana", "District Level Saanjh Kender");
        // A DSK lookup returns the 41-field record of the district's CPRC, and getPscp for that
        // district returns the same list.
        assertEquals(41, kender.size());
        assertEquals(Arrays.asList("CPRC Ludhiana", "Ravinder Singh", "ਸਿਵਲ ਲਾਈਨਜ਼, ਲੁਧਿਆਣਾ", "ਰਵਿੰਦਰ ਸਿੰਘ"),
                Arrays.asList(kender.get(0), kender.get(33), kender.get(38), kender.get(40)));
        assertEquals("CPSC Ludhiana North", db.getPs("SDSK Ludhiana North", "Sub Division Saanjh Kender").get(0));
        assertEquals("PS Sadar Ludhiana", db.getPs("PSSK Sadar Ludhiana", "Police Station Saanjh Kender").get(0));
        assertEquals(kender, db.getPscp("Ludhiana"));
        assertEquals(Collections.emptyList(), db.getPscp("Nowhere"));

        // A district's numbers come as eight fields, with empty strings where no number is set.
        assertEquals(Arrays.asList("0183-2223000", "", "0183-2223001", "", "112", "", "", "0183-2555100"),
                db.getDistrict("Amritsar"));
        assertEquals(Collections.emptyList(), db.getDistrict("Nowhere"));

        // getAllContacts returns names and starts with CPRC Patiala. Deleting Contact 9 removes
        // that record, and since Patiala then drops out of the districts, it was the only Patiala
        // record.
        assertEquals(Arrays.asList("CPRC Patiala", "PSOC Civil Lines Amritsar"), db.getAllContacts().subList(0, 2));
        db.deleteContact(new Contact(9));
        assertEquals(8, db.getContactsCount());
        assertEquals("PSOC Civil Lines Amritsar", db.getAllContacts().get(0));
        assertEquals(Arrays.asList("Select District", "Amritsar", "Ludhiana"), db.getAllDistrict());
        // Deleting a contact that matches no record leaves the count unchanged.
        db.deleteContact(new Contact(99));
        assertEquals(8, db.getContactsCount());

        // Once the cache is cleared, the district list holds only its prompt.
        db.deleteAll();
        assertEquals(0, db.getContactsCount());
        assertEquals(Collections.singletonList("Select District"), db.getAllDistrict());
    }
}
