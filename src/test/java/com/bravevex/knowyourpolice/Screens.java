package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as its host does: the launcher activity from the manifest, then each screen that
 * the one before it starts.
 */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    static Activity launch() throws ClassNotFoundException {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names no launcher", launcher);
        return open(launcher);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        countTasks();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the app started last, opened as the system would. */
    static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    /** A registered user's start: the splash, then the main menu. */
    static Activity menu() throws ClassNotFoundException {
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putLong("uid", 7).commit();
        Activity splash = launch();
        idleFor(SplashScreen.SPLASH_MILLIS);
        assertTrue(splash.isFinishing());
        return next();
    }

    /** The screen that a main-menu button opens. */
    static Activity fromMenu(int button) throws ClassNotFoundException {
        menu().findViewById(button).performClick();
        return next();
    }

    /** The screens' AsyncTasks that have not yet posted their result to the main thread. */
    private static final AtomicInteger running = new AtomicInteger();

    /** Runs each AsyncTask on the app's own serial executor, counted in {@link #running}. */
    private static void countTasks() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    /**
     * Selects an item by its text once the screen is done with the last pick, as a user picks it,
     * and waits while the screen reacts.
     */
    static void pick(Spinner spinner, String item) {
        settle();
        int position = items(spinner).indexOf(item);
        assertTrue(item + " is not among " + items(spinner), position >= 0);
        spinner.setSelection(position);
        settle();
    }

    /**
     * Waits as a user waits for "Please wait" to go: until each task that the screen started has
     * handed its result to the screen, and the screen has started no other.
     */
    static void settle() {
        waitFor("the screen's tasks", () -> {
            boolean none = running.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return none && running.get() == 0;
        });
    }

    /** Each row of a list as the list draws it: the texts of its views, joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    /** The message of the alert that the screen showed last. */
    static String alert() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no alert was shown", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    /** Takes the network away, or leaves one that is still connecting when {@code connecting}. */
    static void loseNetwork(boolean connecting) {
        NetworkInfo info = connecting ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING) : null;
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Lets the splash's delay pass. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, as background work posts back to it. */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
