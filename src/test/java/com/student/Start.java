/*
 * Runs the app under Robolectric with no device. launch stores a student, starts MainActivity and
 * pumps the main looper until the menu's answer is handled. idleUntil does that pumping, for
 * DashboardTest as well. start() builds on both to report the screen and to draw it to a PNG.
 */
package com.student;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dcis.student.R;
import com.student.models.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The app's start, with Robolectric as its host; not a test, the README runs it by name. It stores
 * the student of stubs/student.properties in "StudentPref" as sign-in would, launches MainActivity
 * (-Dnoti=TYPE as a notification would), waits for the menu, taps grid cell -Dtap=N (from 0), prints
 * what the screen shows and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Properties student = new Properties();
        // The path is read relative to the working directory, so the class must run from the
        // project root.
        try (Reader in = Files.newBufferedReader(Path.of("stubs", "student.properties"))) {
            student.load(in);
        }
        MainActivity activity = launch(student, System.getProperty("noti"));
        GridView grid = activity.findViewById(R.id.gridViewMenu);
        // A notification redirect can replace the dashboard before this point, leaving no grid;
        // then only the shown screen is reported.
        if (grid != null) {
            System.out.println("Title bar: " + MainActivity.titleView.getText());
            for (int id : new int[] {R.id.textViewName, R.id.textViewDepartmentTitle, R.id.textViewDepartment,
                    R.id.textViewSemesterTitle, R.id.textViewSemester, R.id.textViewPoweredBy}) {
                System.out.println("  " + ((TextView) activity.findViewById(id)).getText());
            }
            ListAdapter menu = grid.getAdapter();
            for (int i = 0; menu != null && i < menu.getCount(); i++) {
                System.out.println("  [" + i + "] " + ((MenuItem) menu.getItem(i)).getTitle());
            }
            String tap = System.getProperty("tap");
            if (tap != null) {
                // The position counts from 0, and a value that isn't a number fails in parseInt.
                grid.performItemClick(null, Integer.parseInt(tap), 0);
                idleUntil(() -> true);
            }
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("Opened: " + shown.getClass().getSimpleName()
                + ", title bar: " + MainActivity.titleView.getText());
        // Only the first started activity is read; for a chooser, the intent it wraps is printed
        // after "around".
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("Started: " + started.getAction() + " " + started.getData()
                    + (inner == null ? "" : " around " + inner.getAction() + " " + inner.getData()));
        }
        View screen = activity.getWindow().getDecorView();
        // Draws the window at its laid-out size; NATIVE graphics mode is what makes real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Stores the student in "StudentPref", starts MainActivity and waits for the dashboard's menu. */
    static MainActivity launch(Map<?, ?> student, String notiType) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor prefs = app.getSharedPreferences("StudentPref", Context.MODE_PRIVATE).edit();
        // Every key and value is cast to String, so this works for both Properties and Map.of.
        student.forEach((key, value) -> prefs.putString((String) key, (String) value));
        // commit writes the values before MainActivity is built and reads them.
        prefs.commit();
        Intent intent = new Intent(app, MainActivity.class);
        // With no notification type, the extra is left out rather than set to null.
        if (notiType != null) {
            intent.putExtra("notiTypeForRedirect", notiType);
        }
        // setup() takes the activity through create, start and resume, and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> {
            // a redirect from the menu's answer may have replaced the dashboard already
            GridView grid = activity.findViewById(R.id.gridViewMenu);
            return grid == null || grid.getAdapter() != null;
        });
        return activity;
    }

    /** Runs the main looper, where Volley answers, until done or for 5 s at most. */
    static void idleUntil(BooleanSupplier done) {
        // The 5 s limit ends the wait without failing, leaving the caller's asserts to decide.
        long end = System.currentTimeMillis() + 5000;
        // Runs the work already queued first, so a done check that holds at once costs no waiting.
        shadowOf(getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeps 10 ms so Volley's network threads can post their answer to the main looper.
            LockSupport.parkNanos(10_000_000);
            shadowOf(getMainLooper()).idle();
        }
        // One last pass runs whatever the final check or the timeout left queued.
        shadowOf(getMainLooper()).idle();
    }
}
