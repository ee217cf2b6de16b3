/*
 * Robolectric tests of the login screen and the screens it leads to. They cover successful login
 * storing the server token, field and password errors, members refused or extended through
 * billing, the SMS report link and the forgot-password form checks. Every test begins logged out
 * on a fresh login screen, and any stub member data a test changes is restored in finally.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        session(null);
        login = open(LoginActivity.class);
    }

    private void logIn(String user, String password) {
        type(login, R.id.edtUsername, user);
        type(login, R.id.edtPassword, password);
        tap(login, R.id.btnLogin);
    }

    /**
     * Uses peek so the started intent stays queued, and waits because the login reply arrives
     * asynchronously.
     */
    private Intent awaitNextScreen() {
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).peekNextStartedActivity();
    }

    @Test
    public void rightPasswordStoresTheNewTokenAndOpensHome() throws Exception {
        // Success stores the member's server token, finishes the login screen and hides the
        // progress bar.
        logIn("ali", "1234");
        assertEquals(MainActivity.class.getName(), awaitNextScreen().getComponent().getClassName());
        assertEquals(member("ali").getString("Token"), storedToken());
        assertTrue(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.prgWait).getVisibility());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreToldAndNothingOpens() {
        // Empty username and password are caught locally with immediate toasts; only the wrong
        // password needs a server round trip. None of the three starts a screen or stores a token.
        logIn("", "1234");
        assertEquals("نام کاربری خود را وارد کنید", toast());
        logIn("ali", "");
        assertEquals("پسورد خود را وارد کنید", toast());
        logIn("ali", "9999");
        awaitToast("نام کاربری یا رمز عبور اشتباه است");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedToken());
    }

    @Test
    public void memberWhoMustPayIsRefusedWhileTheBillingIsUnpaid() throws Exception {
        // A member who must pay is refused while billing reports unpaid, and no payment is
        // recorded on the stub.
        logIn("reza", "5678");
        awaitToast("پرداخت انجام نشد");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedToken());
        assertFalse(member("reza").has("Payments"));
    }

    @Test
    public void paidExtensionIsRecordedAndOpensHome() throws Exception {
        JSONObject sara = member("sara");
        // Makes billing report paid, so login records an Extended payment of 150000 with a
        // tracking-code prefix and clears the expired flag. The flag and payment are reset in
        // finally.
        Billing.setPaidForTest(true);
        try {
            logIn("sara", "4321");
            assertEquals(MainActivity.class.getName(), awaitNextScreen().getComponent().getClassName());
            JSONObject payment = sara.getJSONArray("Payments").getJSONObject(0);
            assertEquals("Extended", payment.getString("type"));
            assertEquals("150000", payment.getString("price"));
            assertTrue(payment.getString("trackingCode").startsWith("تمدید سامانه اندرویدی تعاونی مسکن "));
            assertEquals(sara.getString("Token"), storedToken());
            assertFalse(sara.getBoolean("Expired"));
        } finally {
            Billing.setPaidForTest(false);
            sara.remove("Payments");
            sara.put("Expired", true);
        }
    }

    @Test
    public void reportOpensTheSmsAppWithTheBody() {
        // The report link opens an SMS app through ACTION_SENDTO with a prefilled sms_body.
        tap(login, R.id.txtReport);
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10000123456789", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("چهار رقم آخر کارتی"));
    }

    @Test
    public void forgetPasswordStaysOpenForALoggedOutUserAndChecksTheFields() {
        tap(login, R.id.txtForgetPass);
        Activity forget = next(login);
        assertTrue(forget instanceof ActivityForgetPass);
        assertFalse(forget.isFinishing());
        assertNull(shadowOf(forget).getNextStartedActivity());

        tap(forget, R.id.btnSend);
        assertEquals("شماره موبایل خود را وارد کنید", toast());
        // A 10-digit mobile number is rejected, and an 11-digit one is sent.
        type(forget, R.id.edtMobile, "0912123456");
        tap(forget, R.id.btnSend);
        assertEquals("شماره موبایل وارد شده معتبر نمی باشد", toast());
        type(forget, R.id.edtMobile, "09121234567");
        tap(forget, R.id.btnSend);
        awaitToast("رمزعبور شما به شماره موبایلتان ارسال شد.");

        // Switching to the national-code option empties and disables the mobile field, so the
        // national code is checked next. Five digits are rejected, and ten digits go to the
        // server, which finds no member.
        tap(forget, R.id.rdbSsn);
        assertEquals("", text(forget, R.id.edtMobile));
        assertFalse(forget.findViewById(R.id.edtMobile).isEnabled());
        tap(forget, R.id.btnSend);
        assertEquals("کدملی خود را وارد کنید", toast());
        type(forget, R.id.edtSsn, "00123");
        tap(forget, R.id.btnSend);
        assertEquals("کدملی وارد شده معتبر نمی باشد", toast());
        type(forget, R.id.edtSsn, "0099999999");
        tap(forget, R.id.btnSend);
        awaitToast("کاربری با این مشخصات یافت نشد");
    }
}
