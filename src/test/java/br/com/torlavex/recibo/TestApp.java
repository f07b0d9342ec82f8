package br.com.torlavex.recibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Shared by the tests: starts the app as the launcher does and follows the screens that it opens. */
final class TestApp {

    /** Launches the manifest's launcher activity, lets the splash delay pass and returns Principal. */
    static Principal start() {
        // FileProvider caches its roots statically, under an earlier test's files folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = build(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return next(splash, Principal.class);
    }

    /** Builds and shows the screen that {@code from} started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return screen.cast(build(intent));
    }

    /** Picks a drawer entry of Principal and returns the screen that it opens. */
    static <T extends Activity> T fromDrawer(Principal principal, int itemId, Class<T> screen) {
        NavigationView nav = principal.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return next(principal, screen);
    }

    /** Runs what the main thread has queued, as after a tap. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Stores an order as the app's pedidos rows hold it and returns its _id. */
    static long addOrder(String data, String linha1, String linha2, String linha3) {
        SQLiteDatabase db = db();
        ContentValues order = new ContentValues();
        order.put("data", data);
        order.put("linha1", linha1);
        order.put("linha2", linha2);
        order.put("linha3", linha3);
        long id = db.insert("pedidos", null, order);
        db.close();
        return id;
    }

    /** The first column of the query's first row, or null when it gives no row. */
    static String query(String sql) {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return value;
    }

    private static Activity build(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
