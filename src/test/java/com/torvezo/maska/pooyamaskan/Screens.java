/*
 * Helpers shared by the Robolectric tests for driving screens as a user would. session starts
 * StubServer and writes the token into the app's preferences, so it must run before open builds an
 * activity. tap and type act on views by id, while await and awaitToast pump the main looper until
 * a condition holds, since network answers arrive there from worker threads. online saves the
 * active NetworkInfo in a static field when going offline and puts it back when going online.
 */
package com.torvezo.maska.pooyamaskan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Helpers for driving the screens against the server stand-in as a user does. */
final class Screens {
    /**
     * The token session stores for tests that act as ali; StubServer accepts it only if a loaded
     * member carries it in Token.
     */
    static final String ALI = "tok-ali";

    private Screens() {
    }

    /**
     * session and storedToken both use this file under the key token_key_torvezo.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(GlobalSetting.PACKAGE_NAME, Context.MODE_PRIVATE);
    }

    /** Starts the stand-in and stores the given session token (null: logged out). */
    static void session(String token) throws Exception {
        StubServer.start();
        // commit writes synchronously, so an activity opened right after already sees the token; a
        // null token removes the key.
        SharedPreferences.Editor editor = prefs().edit();
        (token == null ? editor.remove("token_key_torvezo") : editor.putString("token_key_torvezo", token)).commit();
    }

    /**
     * Set by online(false) and read by online(true); if online(true) comes first, it sets null and
     * the device stays offline.
     */
    private static NetworkInfo network;

    /** Takes the device off the network, or puts it back on. */
    static void online(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            // Only the switch to offline saves the current info. Two online(false) calls in a row
            // would save null the second time, and online(true) would then leave the device
            // offline.
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    static String storedToken() {
        return prefs().getString("token_key_torvezo", null);
    }

    /**
     * Searches by UserName and returns the live object from StubServer.data; a name that is not
     * there fails the test with that name.
     */
    static JSONObject member(String userName) throws Exception {
        JSONArray members = StubServer.data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("UserName").equals(userName)) {
                return members.getJSONObject(i);
            }
        }
        throw new AssertionError(userName);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible, as
        // when it is shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the given one started, as the system would. */
    static Activity next(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call sees the next started
        // screen or fails the assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The intent must name its component; an implicit intent would have none here.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, as Volley delivers its answers there. */
    static void await(BooleanSupplier condition) {
        // A wall-clock deadline of 20 seconds, because the answers come from real server threads
        // rather than the paused looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // The failure message carries the last toast, which usually names what the screen
                // reported instead.
                fail("timed out; last toast: " + toast());
            }
            try {
                // Sleeping lets worker threads finish and post their answers before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String toast() {
        // Only toasts built with a custom view give text, read from txtToastTitle; with no toast,
        // or one without a view, the result is null.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtToastTitle)).getText().toString();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a shown view; toasts from before the tap are forgotten, so awaitToast sees only new ones. */
    static void tap(Activity screen, int id) {
        // performClick would also fire on a hidden view, so the assert keeps tests from tapping
        // what a user could not see.
        assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        // Because toasts are cleared here, an awaitToast after a tap cannot match a message left
        // from earlier.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    /** Waits for the list to show rows, laid out as on a screen. */
    static RecyclerView rows(Activity screen, int listId, int count) {
        RecyclerView list = screen.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measure spec 0 is UNSPECIFIED with size 0. The layout then gives 1000x5000 pixels so the
        // list creates child views, which rowText reads by child index; rows that do not fit get
        // no view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Pulls the screen's list down, as a swipe does. */
    static SwipeRefreshLayout refresh(Activity screen) throws Exception {
        // Uses a fixed id, so it works only on screens whose layout has this SwipeRefreshLayout.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.activity_varizi_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner but does not call the listener, so the private
        // mListener, read by reflection, is invoked directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    static String rowText(RecyclerView list, int row, int id) {
        // row is the index among the laid-out children, which matches the adapter position only
        // while the list is scrolled to the top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
