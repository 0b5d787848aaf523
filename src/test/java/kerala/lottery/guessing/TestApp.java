/*
 * Leaves the app in the state a device would. launch stores the data, registers Picasso's provider
 * and starts the launcher activity; tap clicks a view and builds whatever activity that click
 * started; open chains the two. Tests then read views by id name or shown text, and read the
 * database through a listener that answers at once. The database and the chart server are static,
 * so their state lasts across tests in one process.
 */
package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric as the device does, after putting a day's data in the database
 * as its admin would. Chart N is a PNG 10*N pixels wide, served from this machine.
 */
final class TestApp {
    /**
     * One instance shared by all tests; putData overwrites its own nodes but leaves others, such
     * as insert, in place.
     */
    static final FirebaseDatabase DB = FirebaseDatabase.getInstance();
    /**
     * Key names in order; a board's guess ids are its prefix plus "guess" plus one of these.
     */
    static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    private static HttpServer charts;
    /** The lifecycle of the screen that tap opened last, to leave or turn it as the user does. */
    static ActivityController<? extends Activity> shown;

    static void putData() throws IOException {
        DB.getReference("result").setValue(map("date", "17-12-2026", "kulukkal", "Karunya KR-700", "winning", "KR 123456"));
        DB.getReference("boardbanner").setValue(map("date", "17-12-2026", "game", "Karunya"));
        String[] boards = {"aboard", "bboard", "cboard", "allboard", "abcboard"};
        for (int b = 0; b < boards.length; b++) {
            Map<String, Object> guesses = new LinkedHashMap<>();
            // abcboard, at b 4, gets nine guesses and the rest get three. Values are
            // 100*(b+1)+i+1, so allboard at b 3 holds 401, 402 and 403, and abcboard holds 501 to
            // 509.
            for (int i = 0; i < (b == 4 ? 9 : 3); i++) {
                guesses.put(NUMBERS[i], 100 * (b + 1) + i + 1);
            }
            DB.getReference(boards[b]).setValue(guesses);
        }
        DB.getReference("chartbanner").setValue(map("date", "17-12-2026", "game", "Weekly chart"));
        for (int n = 1; n <= 12; n++) {
            DB.getReference("chart").child("chart " + n).setValue(chartUrl(n));
        }
    }

    static String chartUrl(int n) throws IOException {
        // Started once, on the first call; port 0 lets the system pick a free port, which is read
        // back below.
        if (charts == null) {
            charts = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            charts.createContext("/", exchange -> {
                // Keeps only the digits of the path, so /chart12.png gives a width of 120; a path
                // with no digits fails in parseInt.
                int width = 10 * Integer.parseInt(exchange.getRequestURI().getPath().replaceAll("\\D", ""));
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // Ten pixels high; the pixels are left unset, as only the width is ever checked.
                ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", png);
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream body = exchange.getResponseBody()) {
                    png.writeTo(body);
                }
            });
            charts.start();
        }
        return "http://127.0.0.1:" + charts.getAddress().getPort() + "/chart" + n + ".png";
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key and value; an odd count makes the last key fail with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The launcher activity, with the app's providers created first, as at the device's start. */
    static MainActivity launch() throws IOException {
        // Data goes in first, so each screen's first read already finds it.
        putData();
        Context context = RuntimeEnvironment.getApplication();
        // Picasso.get() takes its context from this provider, which the test runner does not
        // create by itself.
        Robolectric.setupContentProvider(PicassoProvider.class, "kerala.lottery.guessing.com.squareup.picasso");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the view, and opens the screen that it starts. */
    static Activity tap(Activity from, View view) throws ClassNotFoundException {
        view.performClick();
        // Null if the click started nothing, which then fails on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The new screen gets the same Intent, extras included, that the click started.
        shown = Robolectric.buildActivity(screen, next).setup();
        return shown.get();
    }

    static Activity open(String button) throws Exception {
        MainActivity main = launch();
        return tap(main, find(main, button));
    }

    static TextView find(Activity activity, String text) {
        for (View view : views(activity.getWindow().getDecorView())) {
            // Buttons are TextViews too, so this finds them by label; the first match in
            // depth-first order wins.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("No view shows " + text);
    }

    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The view with that id name, for ids that a test builds from a screen's naming. */
    static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static String text(Activity activity, String id) {
        return TestApp.<TextView>view(activity, id).getText().toString();
    }

    /** Lets Picasso deliver: its results reach the main looper after a batching delay. */
    static void waitForImage(ImageView image) throws InterruptedException {
        // Polls for up to ten seconds. Each round runs 100 ms of main looper time for posted
        // results, then sleeps so Picasso's worker threads can fetch. On timeout it returns
        // quietly, and the caller then fails on a null drawable.
        for (long end = System.currentTimeMillis() + 10000; image.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Object read(String path) {
        Object[] value = new Object[1];
        DB.getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The database here calls the listener inside addValueEventListener, so the value
                // is set before the return below; null means the node is absent.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }
}
