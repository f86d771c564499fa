/*
 * Launches the manifest's launcher activity under Robolectric with native graphics and lets the
 * splash's delay pass on the main looper. It then opens whatever screen the splash started, prints
 * that screen's visible texts and saves a PNG of its decor view. Screens does the launching and
 * the looper work, and printTexts walks the view tree depth first.
 */
package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (README: mvn test -Dtest=LaunchApp): the launcher activity
 * from the manifest, its splash, then the screen it lands on, whose texts are printed and whose
 * picture is written to target/launch-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Screens.launch();
        // Running the main looper for the splash's own delay lets the splash's delayed start of
        // the next screen happen, and Screens.next then opens that intent.
        Screens.idleFor(SplashScreen.SPLASH_MILLIS);
        Activity screen = Screens.next();
        // Another half second lets work that the landed screen posted while starting up run before
        // the screen is read.
        Screens.idleFor(500);

        System.out.println("Landed on " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size, so a width or height of zero would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/launch-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree, so the
        // output lists only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint in parentheses, so a hint of Area prints
            // "(Area)". A field with neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
