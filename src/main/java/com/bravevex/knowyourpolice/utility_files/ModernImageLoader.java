/*
 * Runs each download on a shared pool of two threads, so at most two images load at once and the
 * rest wait in the queue. The bitmap goes back through a main-looper Handler because views may be
 * touched only on the main thread.
 */
package com.bravevex.knowyourpolice.utility_files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an image off the main thread and sets it on the ImageView on the main thread; a
 * failed download leaves the view as it was.
 */
public class ModernImageLoader {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void loadImage(String url, ImageView imageView) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Each timeout is 10000 ms, so a stalled server holds a pool thread for about ten
                // seconds per phase at most.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status other than 200 leaves bitmap null, as does a stream that decodeStream
                // cannot read.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                Utilities.LogDebug("error " + e.getMessage());
            }
            if (bitmap != null) {
                // The bitmap is copied into a final local because the posted lambda needs an
                // effectively final variable.
                Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(loaded));
            }
        });
    }
}
