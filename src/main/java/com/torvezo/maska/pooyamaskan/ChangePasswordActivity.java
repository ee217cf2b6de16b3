/*
 * Lets a member change their password in two server steps: the three fields are checked locally,
 * the current password is posted for verification, and only an "OK" reply to that triggers a
 * second post carrying the new password. submitForm runs the validators in order and stops at the
 * first failure; MyTextWatcher runs the same validators on every edit, so field errors appear and
 * clear while typing. The progress bar doubles as a busy flag: it is shown before the first
 * request and hidden on every outcome of either request. The views must be looked up in onCreate
 * before the watchers are attached.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * Taken from BaseActivity in onCreate; both password requests are added to it.
     */
    RequestQueue queue;
    private TextInputLayout input_layout_new_pass,input_layout_old_pass, input_layout_re_pass;
    private Button btnSave;
    private EditText edtOldPassword,edtNewPassword,edtRePassword;
    /**
     * Its visibility is the only busy state: VISIBLE means a request chain is in flight.
     */
    private ProgressBar prgWait;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        queue = super.queue;
        prgWait=findViewById(R.id.prgWait);
        setNavigationMenu();
        // Both lookups must come before setTextChangeListener, which dereferences the EditText
        // fields.
        setCastLayout();
        setCastEditText();
        setTextChangeListener();
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    private void setTextChangeListener() {
        edtOldPassword.addTextChangedListener(new MyTextWatcher(edtOldPassword));
        edtNewPassword.addTextChangedListener(new MyTextWatcher(edtNewPassword));
        edtRePassword.addTextChangedListener(new MyTextWatcher(edtRePassword));
    }

    /**
     * Validation stops at the first failing field, so only that field gets an error and focus in
     * one tap.
     */
    private void submitForm() {
        if (!validateOldPass()) {
            return;
        }
        if (!validateNewPass()) {
            return;
        }
        if (!validateRePass()) {
            return;
        }
        // A second tap while the bar is visible sends nothing and only shows an info toast, so two
        // request chains never overlap from this button.
        if (prgWait.getVisibility() == View.GONE) {
            prgWait.setVisibility(View.VISIBLE);
            sendServer();
        }
        else{
            Utils.Toast("سیستم در حال اجرای دستورات می باشد. لطفا صبور باشید",Toast.LENGTH_LONG,Utils.Toast_Info);
        }
    }

    private void sendServer() {
        if (GlobalSetting.internetConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/CheckCurrentPass", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Trimming and upper-casing make replies such as "ok" or " OK\n" count as
                    // success; any other body is treated as a wrong current password.
                    if (response.trim().toUpperCase().equals("OK")) {
                        // The progress bar stays visible here because ChangePassword hides it when
                        // its own request ends.
                        ChangePassword();
                    } else {
                        prgWait.setVisibility(View.GONE);
                        Utils.Toast("پسورد فعلی صحیح نمی باشد",Toast.LENGTH_LONG,Utils.Toast_Error);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    prgWait.setVisibility(View.GONE);
                    Utils.Toast("ارتباط با سرور ناموفق بود",Toast.LENGTH_LONG,Utils.Toast_Error);
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("idTaavoni", "4022");
                    MyData.put("token", GlobalSetting.getToken());
                    // The raw field text is sent, untrimmed, while the validators only check
                    // trimmed text.
                    MyData.put("currentPass", edtOldPassword.getText().toString());
                    return MyData;
                }
            };
            // Each attempt waits up to 40000 ms, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    40000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            prgWait.setVisibility(View.GONE);
            Utils.Toast("اتصال به اینترنت را بررسی نمایید",Toast.LENGTH_LONG,Utils.Toast_Warning);
        }
    }

    /**
     * Reached only from the success branch of sendServer, so the connectivity check has already
     * passed once.
     */
    private void ChangePassword() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/SetPassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.trim().toUpperCase().equals("OK")) {
                    prgWait.setVisibility(View.GONE);
                    Utils.Toast("تغییر پسورد با موفقیت انجام شد.",Toast.LENGTH_LONG,Utils.Toast_Success);
                }
                else{
                    prgWait.setVisibility(View.GONE);
                    Utils.Toast("ارسال اطلاعات به سرور ناموفق بود, لطفا مجددا تلاش فرمایید",Toast.LENGTH_LONG,Utils.Toast_Error);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                prgWait.setVisibility(View.GONE);
                Utils.Toast("ارتباط با سرور ناموفق بود",Toast.LENGTH_LONG,Utils.Toast_Error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("idTaavoni", "4022");
                MyData.put("token", GlobalSetting.getToken());
                // Appending "" turns the Editable into its String content.
                MyData.put("newPass", edtNewPassword.getText()+"");
                return MyData;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    private boolean validateOldPass() {
        // Whitespace-only input counts as empty; on success setErrorEnabled(false) removes the
        // message and its space under the field.
        if (edtOldPassword.getText().toString().trim().isEmpty()) {
            input_layout_old_pass.setError(getString(R.string.err_old_pass));
            requestFocus(edtOldPassword);
            return false;
        } else {
            input_layout_old_pass.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateNewPass() {
        if (edtNewPassword.getText().toString().trim().isEmpty()) {
            input_layout_new_pass.setError(getString(R.string.err_new_pass));
            requestFocus(edtNewPassword);
            return false;
        } else {
            input_layout_new_pass.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateRePass() {
        // Both sides are trimmed before comparing, so "abc " and "abc" match, while an empty
        // retype always fails.
        if (edtRePassword.getText().toString().trim().isEmpty() || !(edtRePassword.getText().toString().trim().equals(edtNewPassword.getText().toString().trim()))) {
            input_layout_re_pass.setError(getString(R.string.err_re_pass));
            requestFocus(edtRePassword);
            return false;
        } else {
            input_layout_re_pass.setErrorEnabled(false);
        }
        return true;
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only if the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One instance per field; the stored view's id selects which validator runs after each edit.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // Ids other than the three password fields fall through and do nothing.
            if (this.view.getId() == R.id.edtOldPassword) {
                validateOldPass();
            } else if (this.view.getId() == R.id.edtNewPassword) {
                validateNewPass();
            }
            else if (this.view.getId() == R.id.edtRePassword) {
                validateRePass();
            }
        }
    }

    private void setCastEditText() {
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtRePassword = findViewById(R.id.edtRePassword);
    }

    private void setCastLayout() {
        input_layout_old_pass = findViewById(R.id.input_layout_old_pass);
        input_layout_new_pass = findViewById(R.id.input_layout_new_pass);
        input_layout_re_pass = findViewById(R.id.input_layout_re_pass);
    }

    private void setNavigationMenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitlePage();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The activity itself receives drawer item clicks, so the listener interface comes from
        // BaseActivity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage() {
        getSupportActionBar().setTitle("تغییر گذرواژه");
    }
}
