/*
 * Opens the map for a post from its intent extras. It also lends showMap to screens that already
 * have coordinates, as wim13 does. showMap replaces the calling activity's content with a WebView.
 */
package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/**
 * Map of a station post: extras lat, longit, psname and postnum.
 */
public class wim17 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showMap(this, intent.getStringExtra("lat"), intent.getStringExtra("longit"),
                intent.getStringExtra("psname") + " - Post " + intent.getStringExtra("postnum"));
    }

    /**
     * Shows a map page centred on the coordinates, with a marker there, under the given title.
     */
    static void showMap(Activity activity, String lat, String longit, String title) {
        // parseDouble throws on a null or non-numeric string, so callers must pass real
        // coordinates. The trim tolerates surrounding spaces.
        double latitude = Double.parseDouble(lat.trim());
        double longitude = Double.parseDouble(longit.trim());
        // This is the half-width of the box in degrees. For lat 31.63 and longit 74.87, the bbox
        // spans longitude 74.86 to 74.88 and latitude 31.62 to 31.64, with the marker at its
        // centre.
        double span = 0.01;
        // Locale.US keeps a dot as the decimal separator whatever locale MainMenu has switched the
        // app to.
        String url = String.format(Locale.US,
                "https://www.openstreetmap.org/export/embed.html?bbox=%f,%f,%f,%f&layer=mapnik&marker=%f,%f",
                longitude - span, latitude - span, longitude + span, latitude + span, latitude, longitude);
        activity.setTitle(title);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        activity.setContentView(webView);
        webView.loadUrl(url);
    }
}
