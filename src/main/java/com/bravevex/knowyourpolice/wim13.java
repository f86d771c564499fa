package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

/**
 * Map of a station or kender named by extra psname, found in the station cache.
 */
public class wim13 extends Activity {

    private static final String[] KENDERS = {"District Level Saanjh Kender",
            "Sub Division Saanjh Kender", "Police Station Saanjh Kender"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String psname = getIntent().getStringExtra("psname");
        List<String> station = find(new DatabaseHandler2(this), psname);
        if (station.isEmpty() || station.get(10).trim().isEmpty() || station.get(11).trim().isEmpty()) {
            Toast.makeText(this, "Location of " + psname + " not found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        wim17.showMap(this, station.get(10), station.get(11), psname);
    }

    /**
     * The screens send kender names as DSK, SDSK, PSSK or CPRC and station names as PS.
     */
    private static List<String> find(DatabaseHandler2 db, String psname) {
        for (String kender : KENDERS) {
            List<String> station = db.getPs(psname, kender);
            if (!station.isEmpty()) {
                return station;
            }
        }
        return db.getPs(psname);
    }
}
