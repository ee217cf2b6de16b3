/*
 * Robolectric tests that drive the edit-profile, change-avatar and change-password screens through
 * the Screens helpers, then check both what each screen shows and the member record the server
 * changed. Each test takes ali's JSONObject from StubServer.data. Because that is the live object
 * the server writes into, a save is visible there directly. Each test puts the fields back in a
 * finally block, because StubServer.start keeps an already running server and its data from one
 * test to the next.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void logIn() throws Exception {
        // StubServer.member resolves the token sent with each call through its sessions map, which
        // start fills from the members' Token fields; an unknown token is answered with 401.
        session(ALI);
    }

    /**
     * Gives null when the TextInputLayout shows no error, so assertNull can prove that an error
     * was cleared.
     */
    private static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void editProfileFillsTheFormChecksItAndSaves() throws Exception {
        // member returns the object held inside StubServer.data, not a copy, so the writes
        // saveProfile makes can be read from ali below.
        JSONObject ali = member("ali");
        try {
            EditProfileActivity edit = open(EditProfileActivity.class);
            // The form fills only after the member info answer is delivered on the main looper, so
            // await pumps that looper until the name appears.
            await(() -> text(edit, R.id.edtName).equals("علی"));
            assertEquals("0012345678", text(edit, R.id.edtSSN));
            assertEquals("", text(edit, R.id.edtPersenelNumber));

            // A single space already sets the family error while typing, before any tap, so the
            // check trims the text.
            type(edit, R.id.edtFamily, " ");
            assertEquals("نام خانوادگی را وارد کنید", error(edit, R.id.input_layout_family));
            tap(edit, R.id.btnSave);
            // With a field error showing, save starts no request, so the progress bar stays GONE.
            assertEquals(View.GONE, edit.findViewById(R.id.prgWait).getVisibility());

            type(edit, R.id.edtFamily, "رضایی نیا");
            assertNull(error(edit, R.id.input_layout_family));
            type(edit, R.id.edtEmail, "ali-at-mail");
            tap(edit, R.id.btnSave);
            // This message is read with getTextOfLatestToast, not toast(), because it comes as a
            // plain text toast rather than through the txtToastTitle layout.
            assertEquals("ایمیل وارد شده معتبر نمی باشد", ShadowToast.getTextOfLatestToast());

            type(edit, R.id.edtEmail, "ali@new.example");
            tap(edit, R.id.btnSave);
            awaitToast("اطلاعات پروفایل شما با موفقیت ثبت شد");
            assertEquals("رضایی نیا", ali.getString("Family"));
            assertEquals("ali@new.example", ali.getString("Email"));
        } finally {
            // saveProfile overwrites every field the form sends, ShPersoneli included, so that
            // field is reset to JSONObject.NULL together with the two edited ones.
            ali.put("Family", "رضایی").put("Email", "ali@mail.example").put("ShPersoneli", JSONObject.NULL);
        }
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndShownInTheHeader() throws Exception {
        JSONObject ali = member("ali");
        try {
            ChangeAvatarActivity avatar = open(ChangeAvatarActivity.class);
            tap(avatar, R.id.btnUploadAvatar);
            assertEquals("تصویری انتخاب نکرده اید", toast());

            // With CAMERA granted, choosing the camera starts the capture intent without a
            // permission prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            tap(avatar, R.id.imgChooseFile);
            // Calls the context menu handler directly with item id 1; the next lines show that
            // this id leads to ACTION_IMAGE_CAPTURE.
            avatar.onContextItemSelected(new RoboMenuItem(1));
            Intent camera = shadowOf(avatar).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            // A capture without an output uri returns its picture as the "data" extra, so the
            // 16x16 bitmap is handed back the same way.
            shadowOf(avatar).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

            // Offline, the upload stops before any request: a toast appears and the progress bar
            // stays GONE.
            online(false);
            tap(avatar, R.id.btnUploadAvatar);
            assertEquals("اتصال به اینترنت را بررسی نمایید", toast());
            assertEquals(View.GONE, avatar.findViewById(R.id.prgWait).getVisibility());
            // Restores the NetworkInfo that online(false) saved, so it must follow that call.
            online(true);
            tap(avatar, R.id.btnUploadAvatar);
            awaitToast("تصویر شما با موفقیت ثبت شد");
            // saveAvatar stores the posted img string after checking that it parses as Base64, so
            // a non-empty Avatar shows the upload reached the server.
            assertNotEquals("", ali.getString("Avatar"));

            MainActivity home = open(MainActivity.class);
            ImageView picture = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imgProfile);
            await(() -> picture.getDrawable() != null);
            // The header gets the saved image back through NavigationProfile's Image field; a
            // width of 16 matches the bitmap from the camera result.
            assertEquals(16, picture.getDrawable().getIntrinsicWidth());
        } finally {
            ali.put("Avatar", "");
        }
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheCurrentPassword() throws Exception {
        JSONObject ali = member("ali");
        try {
            ChangePasswordActivity change = open(ChangePasswordActivity.class);
            tap(change, R.id.btnSave);
            assertEquals("رمز عبور فعلی را وارد کنید", error(change, R.id.input_layout_old_pass));
            type(change, R.id.edtOldPassword, "0000");
            type(change, R.id.edtNewPassword, "abcd");
            type(change, R.id.edtRePassword, "abce");
            tap(change, R.id.btnSave);
            assertEquals("تکرار رمز عبور با رمز جدید یکسان نیست", error(change, R.id.input_layout_re_pass));

            type(change, R.id.edtRePassword, "abcd");
            tap(change, R.id.btnSave);
            awaitToast("پسورد فعلی صحیح نمی باشد");
            // CheckCurrentPass compares the sent password with the stored "1234" and answers
            // Wrong, so SetPassword is never reached and the password stays as it was.
            assertEquals("1234", ali.getString("Password"));

            type(change, R.id.edtOldPassword, "1234");
            tap(change, R.id.btnSave);
            awaitToast("تغییر پسورد با موفقیت انجام شد.");
            assertEquals("abcd", ali.getString("Password"));
            assertEquals(View.GONE, change.findViewById(R.id.prgWait).getVisibility());
        } finally {
            // Puts back "1234" so later checks compare against the same current password.
            ali.put("Password", "1234");
        }
    }
}
