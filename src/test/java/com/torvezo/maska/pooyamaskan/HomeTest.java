/*
 * Robolectric tests of the home screen and the shared drawer. They cover which tiles the member's
 * permissions show, where each tile or menu item leads, the header text, the two exit items and
 * their effect on the stored token, and the expired-account redirect. They also check that Volley
 * dispatcher threads stop when a screen is destroyed. Some tests change stub member data in place
 * and restore it in finally blocks, because later tests read the same objects.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Opens home for a logged-in session and returns only once the help tile is visible, so
     * callers look at the tiles after they have been shown.
     */
    private static MainActivity home() throws Exception {
        session(ALI);
        MainActivity home = open(MainActivity.class);
        await(() -> home.findViewById(R.id.layoutHelp).getVisibility() == View.VISIBLE);
        return home;
    }

    private static String title(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    /**
     * Fires a drawer menu item by id as if it were tapped, without opening the drawer.
     */
    private static Activity choose(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return screen;
    }

    /**
     * Counts live Volley network and cache dispatcher threads across the whole JVM, including any
     * left by earlier tests, so callers compare against a baseline.
     */
    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
    }

    @Test
    public void tilesFollowThePermissionsAndOpenTheirScreens() throws Exception {
        MainActivity home = home();
        int[] tiles = {R.id.layoutProject, R.id.layoutScore, R.id.layoutStateInProject, R.id.layoutCheckMablag,
                R.id.layoutDownload, R.id.layoutHelp};
        Class<?>[] screens = {ListProjectActivity.class, VariziActivity.class, StateInProjectActivity.class,
                CheckMabalegActivity.class, DownloadsActivity.class, HelpActivity.class};
        // Each tile is tapped on the same home screen, and each tap must queue a start of the
        // matching screen, in the order of the two arrays.
        for (int i = 0; i < tiles.length; i++) {
            tap(home, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void stateTileNeedsTheOverviewWithoutTheOtherSystemAndAnUnknownTokenShowsNone() throws Exception {
        JSONObject permissions = member("ali").getJSONObject("Permissions");
        // With the other system active and scores hidden, the standing and score tiles disappear
        // while the project tile stays.
        permissions.put("NezamJobranIsActive", true).put("ShowScore", false);
        try {
            MainActivity home = home();
            assertEquals(View.GONE, home.findViewById(R.id.layoutStateInProject).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.layoutScore).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.layoutProject).getVisibility());
        } finally {
            // Puts the stub flags back even on failure, since the member object is shared with
            // later tests.
            permissions.put("NezamJobranIsActive", false).put("ShowScore", true);
        }
        // A token the stub does not know gives the access-failure toast and leaves the project
        // tile hidden.
        session("unknown");
        MainActivity stranger = open(MainActivity.class);
        awaitToast("دسترسی شما بارگذاری نشد");
        assertEquals(View.GONE, stranger.findViewById(R.id.layoutProject).getVisibility());
    }

    @Test
    public void drawerHeaderShowsTheMemberAndMenuItemsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        await(() -> ((TextView) header.findViewById(R.id.txtName)).getText().length() > 0);
        assertEquals("علی رضایی", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
        assertEquals("شماره پرونده: 1250", ((TextView) header.findViewById(R.id.txtShParvandeh)).getText().toString());

        int[] items = {R.id.nav_edit_profile, R.id.nav_change_avatar, R.id.nav_change_pass, R.id.nav_check_new_version,
                R.id.nav_contact_us, R.id.nav_home_page};
        Class<?>[] screens = {EditProfileActivity.class, ChangeAvatarActivity.class, ChangePasswordActivity.class,
                CheckNewVersionActivity.class, ContactUsActivity.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            choose(home, items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Plain exit sends the user to the launcher home but keeps the token, unlike the
        // exit-account item tested below.
        choose(home, R.id.nav_exit);
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertTrue(exit.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(ALI, storedToken());
    }

    @Test
    public void exitAccountLogsOut() throws Exception {
        MainActivity home = home();
        choose(home, R.id.nav_exit_account);
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Exit-account clears the token, so opening home again redirects straight to login.
        assertNull(storedToken());
        MainActivity again = open(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredAccountIsSentToLogin() throws Exception {
        // This token belongs to an expired account. Home clears the token, finishes itself and
        // starts login after the renewal toast.
        session("tok-sara");
        MainActivity home = open(MainActivity.class);
        awaitToast("حساب کاربری شما نیاز به تمدید دارد.");
        assertNull(storedToken());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpShowsItsScreenWithTheDrawer() throws Exception {
        session(ALI);
        HelpActivity help = open(HelpActivity.class);
        assertEquals("راهنما", title(help));
        assertNotNull(help.findViewById(R.id.drawer_layout));
        // The drawer header background must be the plain colour banafsh.
        assertEquals(help.getResources().getColor(R.color.banafsh),
                ((ColorDrawable) ((NavigationView) help.findViewById(R.id.nav_view))
                        .getHeaderView(0).findViewById(R.id.navHeader).getBackground()).getColor());
    }

    @Test
    public void contactUsShowsItsScreenWithTheDrawer() throws Exception {
        session(ALI);
        ContactUsActivity contact = open(ContactUsActivity.class);
        assertEquals("تماس با ما", title(contact));
        choose(contact, R.id.nav_home_page);
        assertEquals(MainActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingAScreenStopsItsRequestThreads() throws Exception {
        session(ALI);
        // The baseline is taken before the screen opens, because dispatchers from other tests may
        // still be running.
        long before = requestThreads();
        // setup() moves the screen through create, start and resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> home.get().findViewById(R.id.layoutHelp).getVisibility() == View.VISIBLE);
        assertTrue(requestThreads() > before);
        // Destroying the screen must bring the dispatcher count back to the baseline.
        home.pause().stop().destroy();
        await(() -> requestThreads() == before);
    }
}
