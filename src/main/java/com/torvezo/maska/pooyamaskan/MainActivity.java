/*
 * Shows the home screen of tiles after login, each tile hidden at first and shown only if the
 * server's permission flags allow it. onCreate wires the toolbar drawer, hides all six tiles,
 * posts the stored token to the permissions endpoint and attaches click handlers. Handlers are
 * attached even to hidden tiles, but a view set to GONE cannot be tapped. Each boolean flag in the
 * JSON reply makes one tile visible. A failed request, a false Success or a malformed body leaves
 * some or all tiles hidden. Tiles open their screens on top of this activity without finishing it.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private LinearLayout layoutProject, layoutScore, layoutStateInProject, layoutCheckMablag, layoutDownload, layoutHelp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setNavigationMenu();

        layoutProject = findViewById(R.id.layoutProject);
        layoutScore = findViewById(R.id.layoutScore);
        layoutStateInProject = findViewById(R.id.layoutStateInProject);
        layoutCheckMablag = findViewById(R.id.layoutCheckMablag);
        layoutDownload = findViewById(R.id.layoutDownload);
        layoutHelp = findViewById(R.id.layoutHelp);

        // Hiding must come before getPermisions, whose asynchronous response is the only place
        // tiles become visible.
        hideAllItems();

        getPermisions();

        setEvents();
    }

    private void setNavigationMenu() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState after adding it
        // as a listener draws the icon for the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing this needs the activity to be an item-selected listener, which it inherits from
        // BaseActivity because no interface is declared here.
        navigationView.setNavigationItemSelectedListener(this);

    }

    private void hideAllItems() {
        layoutProject.setVisibility(View.GONE);
        layoutScore.setVisibility(View.GONE);
        layoutStateInProject.setVisibility(View.GONE);
        layoutCheckMablag.setVisibility(View.GONE);
        layoutDownload.setVisibility(View.GONE);
        layoutHelp.setVisibility(View.GONE);

    }

    private void getPermisions() {
        if (GlobalSetting.internetConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/api/GetPermisions",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expected shape is a Success boolean plus a Permissions object of
                                // boolean flags; a missing key makes getBoolean or getJSONObject
                                // throw JSONException, handled below.
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getBoolean("Success")) {
                                    JSONObject JsonPermitions = jsonObject.getJSONObject("Permissions");
                                    // Flags are read in order, so if a key is missing, tiles for
                                    // earlier flags stay shown and tiles for later ones stay
                                    // hidden.
                                    if (JsonPermitions.getBoolean("ShowListVarizi")) {
                                        layoutProject.setVisibility(View.VISIBLE);
                                    }
                                    if (JsonPermitions.getBoolean("ShowScore")) {
                                        layoutScore.setVisibility(View.VISIBLE);
                                    }
                                    // This tile needs ShowVaziyatKolli true and
                                    // NezamJobranIsActive false; e.g. both true keeps it hidden.
                                    if (!JsonPermitions.getBoolean("NezamJobranIsActive") && JsonPermitions.getBoolean("ShowVaziyatKolli")) {
                                        layoutStateInProject.setVisibility(View.VISIBLE);
                                    }
                                    if (JsonPermitions.getBoolean("ShowCheckMabalegh")) {
                                        layoutCheckMablag.setVisibility(View.VISIBLE);
                                    }
                                    if (JsonPermitions.getBoolean("ShowDownloadCenter")) {
                                        layoutDownload.setVisibility(View.VISIBLE);
                                    }
                                    if (JsonPermitions.getBoolean("ShowHelp")) {
                                        layoutHelp.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Utils.Toast("دسترسی شما بارگذاری نشد", Toast.LENGTH_LONG, Utils.Toast_Info);
                                }
                            } catch (JSONException e) {
                                Utils.Toast("سرور به درستی پاسخ نمی دهد", Toast.LENGTH_LONG, Utils.Toast_Info);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error all tiles stay hidden, and nothing retries beyond
                    // Volley's own retry policy.
                    Utils.Toast("دریافت اطلاعات از سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG, Utils.Toast_Error);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Only the stored token is posted, read when Volley builds the body.
                    params.put("token", GlobalSetting.getToken());
                    return params;
                }
            };

            // Sets a 40 s timeout and keeps Volley's default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG, Utils.Toast_Warning);
        }
    }

    private void setEvents() {
        // Each tile opens its screen without finishing this one, so back returns here.
        layoutProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ListProjectActivity.class);
                startActivity(intent);
            }
        });
        layoutScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VariziPage is a shared static set before launch; it is not passed in the intent.
                GlobalSetting.VariziPage=2;
                Intent intent = new Intent(MainActivity.this, VariziActivity.class);
                // Project 0 stands for all of the member's projects.
                intent.putExtra("PId", 0);
                startActivity(intent);
            }
        });
        layoutStateInProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, StateInProjectActivity.class);
                startActivity(intent);
            }
        });
        layoutCheckMablag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CheckMabalegActivity.class);
                startActivity(intent);
            }
        });
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, DownloadsActivity.class);
                startActivity(intent);
            }
        });
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });

    }

}
