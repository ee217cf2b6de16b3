/*
 * Robolectric tests of the shared helpers: the typed custom toast, the offline guard on a list
 * screen, JSON parsing into models, Persian digit and thousands formatting, and the SIM serial
 * read behind the phone-state permission. The session, the open screen and the network state are
 * set through the Screens statics before each check, because the helpers read GlobalSetting and
 * the current activity.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Returns the drawable resource a view shows: the image drawable for an ImageView, and the
     * background for any other view.
     */
    private static int shown(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void customToastTakesTheIconBackgroundAndFontOfItsType() throws Exception {
        session(ALI);
        open(HelpActivity.class);
        Utils.Toast("ذخیره شد", Toast.LENGTH_LONG, Utils.Toast_Success);
        View view = ShadowToast.getLatestToast().getView();
        assertEquals(R.drawable.shape_success, shown(view));
        assertEquals(R.drawable.icon_success, shown(view.findViewById(R.id.imgToastIcon)));
        TextView title = view.findViewById(R.id.txtToastTitle);
        assertEquals("ذخیره شد", title.getText().toString());
        assertNotNull(title.getTypeface());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Type 9 matches no known toast type, so both the icon and the background must fall back
        // to the default pair.
        Utils.Toast("نامعلوم", Toast.LENGTH_SHORT, 9);
        assertEquals(R.drawable.icon_default, shown(ShadowToast.getLatestToast().getView().findViewById(R.id.imgToastIcon)));
        assertEquals(R.drawable.shape_default, shown(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void offlineShowsTheConnectionToastAndSendsNothing() throws Exception {
        session(ALI);
        online(false);
        ListProjectActivity projects = open(ListProjectActivity.class);
        assertEquals("اتصال به اینترنت را بررسی نمایید", toast());
        // Waits a moment so that any request slipping past the offline check would have had time
        // to fill the adapter before the adapter is checked as still null.
        Thread.sleep(500);
        await(() -> true);
        assertNull(((RecyclerView) projects.findViewById(R.id.lstListProject)).getAdapter());
        assertEquals(View.GONE, projects.findViewById(R.id.prgWait).getVisibility());
    }

    @Test
    public void jsonHelperReadsArraysAndGivesNullOnAMissingKey() {
        ArrayList<ProjectModel> projects = JsonHelper.Projects("[{\"Id\":3,\"Name\":\"الف\"},{\"Id\":4,\"Name\":\"ب\"}]");
        assertEquals(2, projects.size());
        assertEquals(4, projects.get(1).getId());
        assertEquals("ب", projects.get(1).getName());
        assertTrue(JsonHelper.Projects("[]").isEmpty());
        // One object without Name makes the whole result null, not a shorter list; unparseable
        // text does the same for Login.
        assertNull(JsonHelper.Projects("[{\"Id\":3}]"));
        assertNull(JsonHelper.Login("not json"));

        // JSON nulls in the check fields become defaults: IDCheck 0, TayidShode false and Sharh
        // empty. A negative amount such as -20 is kept as is.
        CheckMablaghModel unchecked = JsonHelper.CheckMabalegh("[{\"RowNumber\":1,\"MemberID\":5,\"DateVariz\":\"d\","
                + "\"MabFishCheck\":-20,\"ShFishCheck\":\"s\",\"NameBank\":\"b\",\"NameProject\":\"p\",\"Score\":\"1\","
                + "\"ModdateVariz\":3,\"TypeMab\":\"t\",\"IDTypeMab\":1,\"IDMab\":9,\"IDCheck\":null,\"TayidShode\":null,"
                + "\"Sharh\":null,\"CheckDate\":null}]").get(0);
        assertEquals(0, unchecked.IDCheck);
        assertFalse(unchecked.TayidShode);
        assertEquals("", unchecked.Sharh);
        assertEquals(-20, unchecked.MabFishCheck);

        EditProfileModel profile = JsonHelper.EditProfile("[{\"MemberID\":1,\"ShParvandeh\":\"2\",\"NameOzv\":\"n\",\"Family\":\"f\","
                + "\"FatherName\":\"a\",\"ShSh\":\"s\",\"CodeMelli\":\"c\",\"Mobile\":\"m\",\"Tel\":\"t\",\"PublishDate\":\"p\","
                + "\"CodeOzviyat\":\"o\",\"CodePosti\":\"z\",\"Email\":\"e\",\"Address\":\"d\",\"ShPersoneli\":null,\"BirthDate\":\"1360\"}]").get(0);
        // A null ShPersoneli becomes an empty string, and the BirthDate key is read into the
        // Birthday field.
        assertEquals("", profile.ShPersoneli);
        assertEquals("1360", profile.Birthday);
    }

    @Test
    public void numbersAndSizesAreFormattedForDisplay() {
        // Each ASCII digit is swapped for its Persian digit, and the dash is left alone.
        assertEquals("۲۰۲۴-۱۳۵۶۷۸۹", Utils.PersionNumber("2024-1356789"));
        assertEquals("1,234,567", Utils.NumberFormat("1234567"));
        assertEquals("-5,000", Utils.NumberFormat("-5000"));
        // A null input is not treated as zero; it throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> Utils.NumberFormat(null));
        // Bytes are shown in binary megabytes with two decimals: 1572864 / 1048576 = 1.5 gives
        // 1.50MB, and 3145728 gives 3.00MB.
        assertEquals("1.50MB | 3.00MB", ConvertHelper.getProgressDisplayLine(1572864, 3145728));
    }

    @Test
    public void simSerialNeedsThePhoneStatePermission() throws Exception {
        session(null);
        LoginActivity screen = open(LoginActivity.class);
        shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8998101234");
        // Without READ_PHONE_STATE, the read gives an empty string and asks the current screen for
        // the permission with request code 5053. Once the permission is granted, the stubbed
        // serial comes back.
        assertEquals("", HardwareHelper.getSimSerial());
        assertEquals(5053, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("8998101234", HardwareHelper.getSimSerial());
    }
}
