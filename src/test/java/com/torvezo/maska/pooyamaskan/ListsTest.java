/*
 * Robolectric tests of the list screens against the stub server: projects and their deposits,
 * scores, standing per project, deposit checking, downloads, pull to refresh and offline refresh.
 * Each test logs in first. Tests that change StubServer data restore it in finally, because every
 * test shares that data.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void logIn() throws Exception {
        session(ALI);
    }

    private static String title(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    private static int color(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getCurrentTextColor();
    }

    /**
     * Resolves a colour resource to the ARGB value that a TextView reports, so the two can be
     * compared.
     */
    private static int colorOf(int color) {
        return GlobalSetting.context.getResources().getColor(color);
    }

    /**
     * Returns the live stub deposit object with that IDMab, so edits made by the screens show up
     * in it. A missing id fails the test.
     */
    private static JSONObject deposit(long id) throws Exception {
        JSONArray deposits = StubServer.data.getJSONArray("deposits");
        for (int i = 0; i < deposits.length(); i++) {
            if (deposits.getJSONObject(i).getLong("IDMab") == id) {
                return deposits.getJSONObject(i);
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void projectRowOpensTheDepositListOfThatProject() {
        // Starts from the score-details value, 2. The deposit-list title checked below then shows
        // that the path from a project row chose the deposit list, not a leftover setting.
        GlobalSetting.VariziPage = 2;
        ListProjectActivity projects = open(ListProjectActivity.class);
        RecyclerView list = rows(projects, R.id.lstListProject, 2);
        assertEquals("پروژه برج ۱۲ طبقه", rowText(list, 1, R.id.tvName));
        list.getChildAt(0).findViewById(R.id.layoutRoot).performClick();
        Activity deposits = next(projects);
        assertEquals(1, deposits.getIntent().getIntExtra("PId", 0));
        assertEquals("لیست واریزی ها", title(deposits));

        RecyclerView rows = rows(deposits, R.id.lstVarizi, 2);
        // A positive amount is shown with Persian digits and separators in the success colour. A
        // refund is shown as a negative amount in the error colour, with its type label.
        assertEquals("۵,۰۰۰,۰۰۰", rowText(rows, 0, R.id.txtAmount));
        assertEquals(colorOf(R.color.success), color(rows, 0, R.id.txtAmount));
        assertEquals("-۱,۰۰۰,۰۰۰", rowText(rows, 1, R.id.txtAmount));
        assertEquals(colorOf(R.color.error), color(rows, 1, R.id.txtAmount));
        assertEquals("۳۲۰ روز", rowText(rows, 0, R.id.txtVarizTime));
        assertEquals("(استرداد)", rowText(rows, 1, R.id.txtAmountType));
        assertEquals(colorOf(R.color.red), color(rows, 0, R.id.txtProjectName));
    }

    @Test
    public void scoreTileShowsTheScoresOfEveryProject() throws Exception {
        MainActivity home = open(MainActivity.class);
        await(() -> home.findViewById(R.id.layoutScore).getVisibility() == android.view.View.VISIBLE);
        tap(home, R.id.layoutScore);
        Activity scores = next(home);
        assertEquals("ریز امتیازها", title(scores));
        RecyclerView rows = rows(scores, R.id.lstVarizi, 3);
        assertEquals("۵۰", rowText(rows, 0, R.id.txtScore));
        assertEquals("۳۰", rowText(rows, 2, R.id.txtScore));
        assertEquals(colorOf(R.color.blue), ((ColorDrawable) rows.getChildAt(0).findViewById(R.id.txtFooter).getBackground()).getColor());
    }

    @Test
    public void standingSumsTheDepositsAndRanksTheMember() {
        StateInProjectActivity state = open(StateInProjectActivity.class);
        RecyclerView rows = rows(state, R.id.lstStateInProject, 2);
        assertEquals("۴,۰۰۰,۰۰۰", rowText(rows, 0, R.id.txtSumVariziProject));
        // Worked total for row 0: deposit score 40 plus parameter score 12 gives the sum score 52.
        // The rating is the member's rank in that project.
        assertEquals("۴۰", rowText(rows, 0, R.id.txtScoreVarizi));
        assertEquals("۱۲", rowText(rows, 0, R.id.txtScoreParametr));
        assertEquals("۵۲", rowText(rows, 0, R.id.txtSumScore));
        assertEquals("۲", rowText(rows, 0, R.id.txtRatingInProject));
        assertEquals("۱", rowText(rows, 1, R.id.txtRatingInProject));
    }

    @Test
    public void rejectingThenConfirmingADepositChangesItsCard() throws Exception {
        // Deposit 1001 is the card at row 0; its stub fields are reset in finally so other tests
        // see it unchecked again.
        JSONObject deposit = deposit(1001);
        try {
            CheckMabalegActivity check = open(CheckMabalegActivity.class);
            RecyclerView rows = rows(check, R.id.lstCheckMablag, 3);
            // Row 2 already shows the agree icon, while row 0 is unchecked and has no check date.
            assertEquals(R.drawable.icon_agree, shadowOf(((ImageView) rows.getChildAt(2).findViewById(R.id.imgState)).getDrawable()).getCreatedFromResId());
            assertEquals("", rowText(rows, 0, R.id.txtCheckDate));
            // The cancel button opens the review screen with the disagree option already chosen.
            rows.getChildAt(0).findViewById(R.id.btnCancell).performClick();
            Activity reject = next(check);
            assertTrue(((android.widget.RadioButton) reject.findViewById(R.id.rdbNoAgree)).isChecked());
            type(reject, R.id.edtDesc, "مبلغ با فیش یکی نیست");
            tap(reject, R.id.btnSave);
            awaitToast("بررسی مبلغ با موفقیت انجام شد.");
            assertFalse(deposit.getBoolean("TayidShode"));
            assertEquals("مبلغ با فیش یکی نیست", deposit.getString("Sharh"));
            // Saving the rejection stores it on the stub with a new check id, 8, which the next
            // confirm must reuse.
            assertEquals(8, deposit.getInt("IDCheck"));

            // Reopening reloads the list, so row 0 now shows the reject icon and a check date.
            check = open(CheckMabalegActivity.class);
            rows = rows(check, R.id.lstCheckMablag, 3);
            assertEquals(R.drawable.icon_not_agree, shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.imgState)).getDrawable()).getCreatedFromResId());
            assertNotEquals("", rowText(rows, 0, R.id.txtCheckDate));
            rows.getChildAt(0).findViewById(R.id.btnOK).performClick();
            Activity confirm = next(check);
            // The confirm button hands the existing check id to the next screen through
            // GlobalSetting rather than through the intent.
            assertEquals(8, GlobalSetting.ConfirmMablaghIDCheck);
            tap(confirm, R.id.btnSave);
            awaitToast("بررسی مبلغ با موفقیت انجام شد.");
            assertTrue(deposit.getBoolean("TayidShode"));
            assertEquals("", deposit.getString("Sharh"));

            check = open(CheckMabalegActivity.class);
            rows = rows(check, R.id.lstCheckMablag, 3);
            assertEquals(R.drawable.icon_agree, shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.imgState)).getDrawable()).getCreatedFromResId());
        } finally {
            deposit.put("IDCheck", 0).put("TayidShode", false).put("Sharh", "").put("CheckDate", "");
        }
    }

    @Test
    public void downloadRowShowsTheItemAndItsButtonOpensTheLink() {
        DownloadsActivity downloads = open(DownloadsActivity.class);
        ListView list = downloads.findViewById(R.id.lstDownload);
        // Waits for the adapter to hold both download items, then builds row 0 straight from the
        // adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("قرارداد پروژه شهرک بهار", ((TextView) row.findViewById(R.id.txtDesc)).getText().toString());
        row.findViewById(R.id.btnDownload).performClick();
        // The download button starts an ACTION_VIEW intent with the item's file link as its data.
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://server.example/files/contract-101.pdf", open.getDataString());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        JSONArray projects = member("ali").getJSONArray("Projects");
        ListProjectActivity screen = open(ListProjectActivity.class);
        rows(screen, R.id.lstListProject, 2);
        // Removes the second project from the stub after the first load, so the refresh must fetch
        // again to show one row.
        projects.remove(1);
        try {
            SwipeRefreshLayout swipe = refresh(screen);
            rows(screen, R.id.lstListProject, 1);
            assertFalse(swipe.isRefreshing());
        } finally {
            // Appends 2 so the stub list has two entries again for later tests.
            projects.put(2);
        }
    }

    @Test
    public void refreshWhileOfflineEmptiesTheShownRows() throws Exception {
        GlobalSetting.VariziPage = 1;
        Activity[] screens = {open(VariziActivity.class, new Intent().putExtra("PId", 1)),
                open(StateInProjectActivity.class), open(CheckMabalegActivity.class)};
        int[] lists = {R.id.lstVarizi, R.id.lstStateInProject, R.id.lstCheckMablag};
        int[] counts = {2, 2, 3};
        for (int i = 0; i < screens.length; i++) {
            RecyclerView list = rows(screens[i], lists[i], counts[i]);
            // Each screen first shows its rows online. Going offline and refreshing must then show
            // the connection toast and empty the list.
            online(false);
            refresh(screens[i]);
            assertEquals("اتصال به اینترنت را بررسی نمایید", toast());
            // Forces a layout pass so the child count reflects the emptied adapter rather than the
            // rows drawn before.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            assertEquals(0, list.getChildCount());
            online(true);
        }
    }
}
