/*
 * Tests CheckNewVersionActivity against the version record in StubServer.data. The server's
 * CheckNewVersion sets Exist when that record's Version compares greater than the one the app
 * posts, and gives a download url under /files/ for its FileName. openCheck opens a fresh screen
 * before each test, which starts the check at once.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    private CheckNewVersionActivity check;

    @Before
    public void openCheck() throws Exception {
        session(ALI);
        check = open(CheckNewVersionActivity.class);
    }

    @Test
    public void newerVersionIsDownloadedWithProgressThenInstalled() {
        // The download layout becomes visible only after the check answers that a newer version
        // exists.
        await(() -> check.findViewById(R.id.layputDownload).getVisibility() == View.VISIBLE);
        assertEquals("برای دانلود نسخه جدید, دکمه دانلود را لمس کنید", text(check, R.id.txtStatus));
        tap(check, R.id.btnDownloadAndSetup);
        // The download runs off the main thread, so the test waits until the installer intent has
        // been started.
        await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent install = shadowOf(check).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the FileName the server sent and saved under
        // GlobalSetting.downloadPath.
        File apk = new File(GlobalSetting.downloadPath + "app-1.1.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(307200, apk.length());
        assertEquals(100, ((ProgressBar) check.findViewById(R.id.prgPercent)).getProgress());
        // 307200 bytes divided by 1048576 is 0.29296…, shown with two decimals as 0.29MB for both
        // the downloaded size and the total.
        assertEquals("0.29MB | 0.29MB", text(check, R.id.txtTotal));
    }

    @Test
    public void cancelledDownloadInstallsNothing() throws Exception {
        await(() -> check.findViewById(R.id.layputDownload).getVisibility() == View.VISIBLE);
        tap(check, R.id.btnDownloadAndSetup);
        tap(check, R.id.btnCancellDownload);
        // Gives the download thread real time to reach the point where it would have finished;
        // await(() -> true) then idles the looper once so any posted result is handled.
        Thread.sleep(1500);
        await(() -> true);
        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(new File(GlobalSetting.downloadPath + "app-1.1.apk").exists());
        assertEquals(0, ((ProgressBar) check.findViewById(R.id.prgPercent)).getProgress());
    }

    @Test
    public void sameVersionSaysThereIsNoNewOne() throws Exception {
        // The record's Version is lowered to "1.0" so that it no longer compares greater than the
        // version the app posts, and Exist comes back false.
        JSONObject newest = StubServer.data.getJSONObject("version");
        newest.put("Version", "1.0");
        try {
            // A new screen is needed because the one from openCheck has already asked with the old
            // record.
            CheckNewVersionActivity same = open(CheckNewVersionActivity.class);
            await(() -> text(same, R.id.txtStatus).equals("نسخه جدیدی وجود ندارد"));
            assertEquals(View.GONE, same.findViewById(R.id.layputDownload).getVisibility());
        } finally {
            newest.put("Version", "1.1");
        }
    }
}
