/*
 * Lets the user accept or reject an amount and sends that decision to the server. Two radio
 * buttons drive a description field: accepting hides and clears it, rejecting shows it prefilled
 * from GlobalSetting.ConfirmMablaghDesc. Save reads the checked button through getStatus, shows
 * the spinner and calls sendServer. sendServer posts the decision along with the IDs held in
 * GlobalSetting and hides the spinner on every outcome.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

public class ConfrimCheckMablaghActivity extends BaseActivity {

    RequestQueue queue;
    ProgressBar prgWait;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private Button btnSave;
    private RadioButton rdbAgree;
    private RadioButton rdbNoAgree;
    private EditText edtDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confrim_check_mablagh_activity);
        // Must be set before any click can reach sendServer, which queues its request on this
        // field.
        queue = super.queue;
        setNavigationMenu();
        // Comes after setNavigationMenu, whose setSupportActionBar call gives getSupportActionBar
        // a toolbar to title.
        setTitlePage();

        prgWait=findViewById(R.id.prgWait);
        rdbAgree=findViewById(R.id.rdbAgree);
        rdbNoAgree=findViewById(R.id.rdbNoAgree);
        edtDesc =findViewById(R.id.edtDesc);

        // Both listeners are registered before the preselection below, so that setChecked call can
        // also set up edtDesc.
        rdbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    edtDesc.setVisibility(View.GONE);
                    // Clearing the text means an accepted amount is sent with an empty desc.
                    edtDesc.setText("");
                }

            }
        });

        rdbNoAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    edtDesc.setVisibility(View.VISIBLE);
                    // Each switch to reject restores the stored description and replaces whatever
                    // was typed.
                    edtDesc.setText(GlobalSetting.ConfirmMablaghDesc);

                }
            }
        });

        // Preselects a button from GlobalSetting.ConfirmMablagh. From here on one button is always
        // checked, which getStatus depends on.
        if(GlobalSetting.ConfirmMablagh)
        {
            rdbAgree.setChecked(true);
        }
        else
        {
            rdbNoAgree.setChecked(true);
        }

        // radioGroup is assigned inside this call, so it is set before any click can reach
        // getStatus.
        addListenerOnButton();

    }

    public void addListenerOnButton() {

        radioGroup = findViewById(R.id.radioGroup1);
        btnSave = findViewById(R.id.btnSave);


        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status is read before the spinner is shown; sendServer hides the spinner
                // again on success, on failure and when offline.
                int status=getStatus();
                prgWait.setVisibility(View.VISIBLE);
                sendServer(status);
            }
        });
    }


    private void sendServer(final int status)
    {
        if (GlobalSetting.internetConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://server.example/api/CheckMabalegh", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only a body equal to OK after trimming and upper-casing counts as success,
                    // so " ok " passes. Any other text shows the network error toast.
                    if(response.trim().toUpperCase().equals("OK"))
                    {
                        Utils.Toast("بررسی مبلغ با موفقیت انجام شد.",Toast.LENGTH_LONG,Utils.Toast_Success);
                    }
                    else
                    {
                        Utils.Toast("خطایی در شبکه رخ داده است. لطفا مجددا تلاش نمایید",Toast.LENGTH_LONG,Utils.Toast_Error);
                    }
                    prgWait.setVisibility(View.GONE);
                  }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley failures such as timeouts or error statuses arrive here instead of in
                    // the response listener.
                    Utils.Toast("ارسال اطلاعات به سرور ناموفق بود,مجددا تلاش فرمایید",Toast.LENGTH_LONG,Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("idTaavoni", "4022");
                    parameters.put("token", GlobalSetting.getToken());
                    // The ""+ prefix turns each value into a String, as the parameter map
                    // requires.
                    parameters.put("idMab", ""+GlobalSetting.ConfirmMablaghIDMab);
                    parameters.put("idTypeMab", ""+GlobalSetting.ConfirmMablaghIDTypeMab);
                    // Empty when the accept button is checked, since its listener clears the
                    // field.
                    parameters.put("desc", ""+edtDesc.getText());
                    // 1 or 0, as computed by getStatus.
                    parameters.put("tayidShodeh", ""+status);
                    parameters.put("idCheck", ""+GlobalSetting.ConfirmMablaghIDCheck);
                    return parameters;
                }
            };
            queue.add(request);
        }
        else
        {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید",Toast.LENGTH_LONG,Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }
    }

    private int getStatus()
    {
        radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
        // Decides by the button's label text rather than its id: a checked button whose text
        // equals this label gives 1, any other gives 0.
        if(radioButton.getText().equals("تایید"))
        {
            return 1;
        }
        else {
            return 0;
        }


    }
    private void setNavigationMenu ()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer menu selections are delivered to this activity, which handles them through
        // BaseActivity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void  setTitlePage()
    {
        getSupportActionBar().setTitle("تایید/عدم تایید مبالغ واربزی");
    }

}
