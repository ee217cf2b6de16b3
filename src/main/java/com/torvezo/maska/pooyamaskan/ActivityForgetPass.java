/*
 * Lets a user request a password reset by entering either a mobile number or an ssn value, chosen
 * with two radio buttons that clear and disable the other field. onCreate binds the views in
 * InitView and then wires listeners in SetEvent. The send button checks the length of whichever
 * field is selected, shows the progress bar and calls CallApi. CallApi posts both fields as form
 * parameters through the inherited Volley queue, and each outcome, including having no connection,
 * is reported through Utils.Toast and hides the progress bar again.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

public class ActivityForgetPass extends BaseActivity {

    private EditText edtMobile;
    private EditText edtSsn;
    private Button btnSend;
    private ProgressBar prgWait;
    private RadioButton rdbMobile;
    private RadioButton rdbSsn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As on LoginActivity, so that BaseActivity.onResume lets a logged-out user stay here.
        GlobalSetting.PageClassName = "Login";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        InitView();
        SetEvent();
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; SetEvent and
     * CallApi rely on these fields being set.
     */
    private void InitView() {
        edtMobile=findViewById(R.id.edtMobile);
        edtSsn=findViewById(R.id.edtSsn);
        btnSend=findViewById(R.id.btnSend);
        prgWait=findViewById(R.id.prgWait);
        rdbMobile=findViewById(R.id.rdbMobile);
        rdbSsn=findViewById(R.id.rdbSsn);
    }

    private void SetEvent() {
        // Choosing mobile empties and locks the ssn field so the request carries a value for only
        // one mode; the ssn listener below mirrors this for the mobile field.
        rdbMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtSsn.setText("");
                    edtSsn.setEnabled(false);
                    edtMobile.setEnabled(true);
                }
            }
        });
        rdbSsn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtMobile.setText("");
                    edtMobile.setEnabled(false);
                    edtSsn.setEnabled(true);
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String, giving "" for an empty field.
                String mobile = edtMobile.getText() + "";
                String ssn = edtSsn.getText() + "";
                // Each check applies only to the selected mode: a mobile must be exactly 11
                // characters and an ssn exactly 10, so with mobile selected "0912345678" (10
                // characters) fails the second check. If neither radio is checked, no condition
                // holds and the request is sent.
                if (mobile.equals("") && rdbMobile.isChecked()) {
                    Utils.Toast("شماره موبایل خود را وارد کنید", Toast.LENGTH_LONG, Utils.Toast_Warning);
                } else if (mobile.length() != 11 && rdbMobile.isChecked()) {
                    Utils.Toast("شماره موبایل وارد شده معتبر نمی باشد", Toast.LENGTH_LONG, Utils.Toast_Warning);
                } else if (ssn.equals("") && rdbSsn.isChecked()) {
                    Utils.Toast("کدملی خود را وارد کنید", Toast.LENGTH_LONG, Utils.Toast_Warning);
                } else if (ssn.length() != 10 && rdbSsn.isChecked()) {
                    Utils.Toast("کدملی وارد شده معتبر نمی باشد", Toast.LENGTH_LONG, Utils.Toast_Warning);
                } else {
                    // The bar is shown before the call; each branch of CallApi, including the
                    // no-connection one, hides it again.
                    prgWait.setVisibility(View.VISIBLE);
                    CallApi();
                }
            }
        });
    }

    private void CallApi() {
        // Without a connection nothing is queued and only a warning is shown.
        if (GlobalSetting.internetConnection()) {
            StringRequest stringReq = new StringRequest(Request.Method.POST, "https://service.example/api/ForgetPass",
                    response -> {
                        // An empty body is treated like a failed connection; only the exact text
                        // OK counts as success, and any other body is shown to the user as the
                        // error message.
                        if (response == null || response.equals("")) {
                            Utils.Toast("ارتباط با سرور برقرار نشد", Toast.LENGTH_LONG, Utils.Toast_Error);
                        } else {
                            if (response.equals("OK")) {
                                Utils.Toast("رمزعبور شما به شماره موبایلتان ارسال شد.", Toast.LENGTH_LONG, Utils.Toast_Success);
                            } else {
                                Utils.Toast(response, Toast.LENGTH_LONG, Utils.Toast_Error);
                            }
                        }
                        // Runs for every successful HTTP response, whatever its body.
                        prgWait.setVisibility(View.GONE);
                    }, error -> {
                // Volley calls this on timeouts, network failures and error status codes once the
                // retries are used up.
                Utils.Toast("ارتباط با سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG, Utils.Toast_Error);
                prgWait.setVisibility(View.GONE);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Both keys are always sent; the field for the unselected mode is empty
                    // because its radio listener cleared it. The text is read when Volley builds
                    // the body, not when the button was pressed.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile", "" + edtMobile.getText());
                    params.put("ssn", "" + edtSsn.getText());
                    return params;
                }
            };
            // Raises the timeout to 40000 ms per attempt while keeping Volley's default retry
            // count and backoff multiplier.
            stringReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // queue comes from BaseActivity; add returns at once and the callbacks above run later
            // on the main thread.
            queue.add(stringReq);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG, Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }
    }

    private void setNavigationMenu(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitlePage();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage() {
        getSupportActionBar().setTitle("بازیابی رمزعبور");
    }
}
