package com.bravevex.knowyourpolice;

import android.content.Context;
import android.widget.ImageView;

import com.bravevex.knowyourpolice.utility_files.ModernImageLoader;

/**
 * Shows a placeholder while the image at a URL downloads, then the image.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, int loader, ImageView imageView) {
        imageView.setImageResource(loader);
        ModernImageLoader.loadImage(url, imageView);
    }
}
