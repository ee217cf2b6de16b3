/*
 * Signs a user in against the remote API and, when the server asks for a first payment or a
 * renewal, runs a Billing payment and records it before opening the main screen. A valid login tap
 * copies both fields into static fields and calls loginUser. The single-result response from
 * loginUser decides between storing the token, starting Payment, or showing the server message.
 * Payment's success callback feeds insertPaymentAndGetToken, which reads the static Type, Price,
 * Username and Password, so those must be set before Billing reports success. Both requests go
 * through the Volley queue and hide prgWait when they finish. The footer links open an SMS draft
 * or the password-reset screen.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import billing.Billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private EditText edtUsername, edtPassword;
    private Button btnLogin;
    private ProgressBar prgWait;
    private TextView txtReport, txtForgetPass;
    RequestQueue queue;

    /**
     * Static, so these values outlive this instance within the process; loginUser's response sets
     * them and the payment callback reads them back later.
     */
    private static String Type = "";
    private static String Price = "";
    /**
     * Set on each valid login tap and resent with the payment record; loginUser itself reads the
     * EditTexts directly instead.
     */
    private static String Username;
    private static String Password;

    /**
     * Request codes matched in onRequestPermissionsResult: 5053 reruns loginUser and 5054 reruns
     * SendReport once the first result is granted.
     */
    private int REQUEST_READ_PHONE_STATE = 5053;
    private int REQUEST_READ_PHONE_STATE_2 = 5054;

    private String MemberID = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GlobalSetting.PageClassName = "Login";
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requestWindowFeature throws once content has
        // been added to the window.
        setFullscreen();

        setContentView(R.layout.login_activity);

        // Copies BaseActivity's queue into this class's own field, which both request methods add
        // to.
        queue = super.queue;

        btnLogin = findViewById(R.id.btnLogin);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        prgWait = findViewById(R.id.prgWait);
        txtReport = findViewById(R.id.txtReport);
        txtForgetPass = findViewById(R.id.txtForgetPass);

        txtReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendReport();
            }
        });

        txtForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GlobalSetting.CurrentActivity, ActivityForgetPass.class);
                GlobalSetting.CurrentActivity.startActivity(intent);
                // The current activity is finished, so back from the reset screen does not return
                // to it.
                GlobalSetting.CurrentActivity.finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so with both fields blank only the username prompt shows
                // and that field gets focus; whitespace-only input passes.
                if (edtUsername.getText().toString().equals("")) {
                    Utils.Toast("نام کاربری خود را وارد کنید", Toast.LENGTH_LONG, Utils.Toast_Info);
                    edtUsername.requestFocus();
                } else if (edtPassword.getText().toString().equals("")) {
                    Utils.Toast("پسورد خود را وارد کنید", Toast.LENGTH_LONG, Utils.Toast_Info);
                    edtPassword.requestFocus();
                } else {

                    // The spinner stays visible until a response, error or offline branch in
                    // loginUser hides it.
                    prgWait.setVisibility(View.VISIBLE);
                    Username = edtUsername.getText() + "";
                    Password = edtPassword.getText() + "";

                    loginUser();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // An empty grantResults, as from a cancelled dialog, counts as a denial and shows the
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loginUser();
            } else {
                Utils.Toast("دسترسی لازم به سیمکارت موبایل خود را مجاز کنید", Toast.LENGTH_LONG, Utils.Toast_Error);
            }
        } else if (requestCode == REQUEST_READ_PHONE_STATE_2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SendReport();
            } else {
                Utils.Toast("دسترسی لازم به سیمکارت موبایل خود را مجاز کنید", Toast.LENGTH_LONG, Utils.Toast_Error);
            }
        }
    }

    private void SendReport() {
        // Opens the SMS app with a fixed recipient and a prefilled body; nothing is sent until the
        // user sends it there.
        String defaultSmsNumber = "10000123456789";

        Uri uri = Uri.parse("smsto:" + defaultSmsNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "چهار رقم آخر کارتی که پرداخت از طریق آن بود را بنویسید: ");
        startActivity(intent);
    }

    /**
     * On success the tracking code is the prefix followed by Billing's reference, e.g. reference
     * 987 gives the prefix text ending in 987, and it is recorded with the static Type and Price.
     * On failure only the message is shown and no token is stored.
     */
    private void Payment(String prefixTrackingCode, int amount) {
        Billing.pay(prefixTrackingCode, amount, new Billing.Listener() {
            @Override
            public void onPaid(String referenceCode) {
                insertPaymentAndGetToken(prefixTrackingCode + referenceCode, Type, Price);
            }

            @Override
            public void onFailed(String message) {
                Utils.Toast(message, Toast.LENGTH_LONG, Utils.Toast_Error);
            }
        });
    }

    /**
     * Starts MainActivity from GlobalSetting.CurrentActivity rather than this, then finishes that
     * same activity.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(GlobalSetting.CurrentActivity, MainActivity.class);
        GlobalSetting.CurrentActivity.startActivity(intent);
        GlobalSetting.CurrentActivity.finish();
    }

    private void loginUser() {
        // When offline, no request is made and the spinner is hidden at once.
        if (GlobalSetting.internetConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/api/GetAPIResult",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // the body carries the session token, so it is not written to the log
                            Log.i("TAG", "response received");
                            ArrayList<LoginModel> models = JsonHelper.Login(response);
                            // Anything other than exactly one parsed model, including a null list,
                            // is reported as a server connection failure.
                            if (models != null && models.size() == 1) {
                                if (models.get(0).Message.equals("OK")) {
                                    // OK means the returned token is stored under a fixed key
                                    // before navigating away.
                                    addRegister("token_key_torvezo", models.get(0).Token);
                                    goToMainActivity();
                                } else if (models.get(0).Message.equals("Pay")) {
                                    // Type and Price must be set before Payment, because its
                                    // success callback reads them; Price must parse as an int, or
                                    // parseInt throws inside this callback.
                                    Type = "Pay";
                                    Price = models.get(0).Price;
                                    Payment("خرید سامانه اندرویدی تعاونی مسکن ", Integer.parseInt(models.get(0).Price));
                                } else if (models.get(0).Message.equals("Extended")) {
                                    Type = "Extended";
                                    Price = models.get(0).Price;
                                    Payment("تمدید سامانه اندرویدی تعاونی مسکن ", Integer.parseInt(models.get(0).Price));
                                } else {
                                    // Any other message text is shown to the user as an error
                                    // toast.
                                    showMessage(models.get(0).Message);
                                }
                            } else {
                                Utils.Toast("ارتباط با سرور برقرار نشد", Toast.LENGTH_LONG, Utils.Toast_Error);
                            }
                            // Runs after every branch, including Pay and Extended, where
                            // insertPaymentAndGetToken shows the spinner again.
                            prgWait.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("TAG", "onErrorResponse: " + error.getMessage());
                    Utils.Toast(error.getMessage(), Toast.LENGTH_LONG, Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("idTaavoni", "4022");
                    params.put("userName", "" + edtUsername.getText());
                    params.put("password", "" + edtPassword.getText());
                    params.put("mobile", "");
                    return params;
                }
            };

            // The timeout is 40 s with one retry, and with multiplier 1.0 Volley doubles it for
            // the retry to 80 s, so an unresponsive server keeps the spinner up for about two
            // minutes.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                    1,
                    1.0f));
            queue.add(stringRequest);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG, Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }
    }

    private void insertPaymentAndGetToken(final String trackingCode, final String type, final String price) {
        prgWait.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/api/InsertPayment",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole response body is stored as the token without parsing, then
                        // MainActivity opens.
                        addRegister("token_key_torvezo", response);
                        prgWait.setVisibility(View.GONE);
                        goToMainActivity();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error no token is stored and the user stays on the login screen.
                Utils.Toast("ارتباط با سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG, Utils.Toast_Error);
                prgWait.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("idTaavoni", "4022");
                params.put("trackingCode", "" + trackingCode);
                params.put("mobile", "");
                params.put("price", "" + price);
                // Credentials come from the statics captured at the login tap, not from the
                // current field contents.
                params.put("userName", "" + Username);
                params.put("password", "" + Password);
                params.put("type", "" + type);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    private void showMessage(String message) {
        Utils.Toast(message, Toast.LENGTH_LONG, Utils.Toast_Error);
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
}
