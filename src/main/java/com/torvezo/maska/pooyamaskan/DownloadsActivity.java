/*
 * Loads the list of downloads from the server and shows it through DownloadAdapter. onCreate sets
 * up the drawer, takes BaseActivity's queue and calls getData. getData posts the token and, when
 * the parsed list is non-empty, replaces arrayDownload and attaches a new adapter to lstDownload.
 * An empty or failed result only shows a toast, and lstDownload gets no new adapter.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadsActivity extends BaseActivity {


    public DownloadAdapter adapterDownload;
    public ArrayList<DownloadModel> arrayDownload = new ArrayList<>();

     private ListView lstDownload;
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads_activity);
        setNavigationMenu();
        // Assigned before getData, which queues its request on this field.
        queue = super.queue;
        // lstDownload is looked up after this call returns. The response listener reads it only
        // once Volley delivers the reply on the main thread, which happens after onCreate has
        // finished.
        getData();

        lstDownload = findViewById(R.id.lstDownload);



    }

    private void  getData() {
        // Emptied first, so the old entries are gone even if the request later fails.
        arrayDownload.clear();
        if (GlobalSetting.internetConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://server.example/api/GetListDownloads", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ArrayList<DownloadModel> downloads=JsonHelper.Download(response);
                    if(downloads !=null&&downloads.size()!=0)
                    {
                        // The field now points at the parsed list, and the earlier cleared list is
                        // dropped.
                        arrayDownload=downloads;
                        // Each successful load builds a new adapter instead of updating the old
                        // one.
                        adapterDownload = new DownloadAdapter(arrayDownload);
                       lstDownload.setAdapter(adapterDownload);
                        adapterDownload.notifyDataSetChanged();
                    }
                    else
                    {
                        Utils.Toast("آیتمی وجود ندارد",Toast.LENGTH_LONG,Utils.Toast_Info);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.Toast("دریافت اطلاعات از سرور ناموفق بود,مجددا تلاش فرمایید",Toast.LENGTH_LONG,Utils.Toast_Error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("idTaavoni", "4022");
                    parameters.put("token", GlobalSetting.getToken());

                    return parameters;
                }
            };
            // Allows 40000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(40000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
        else
        {
            // When offline nothing is queued; only a warning toast is shown.
            Utils.Toast("اتصال به اینترنت را بررسی نمایید",Toast.LENGTH_LONG,Utils.Toast_Warning);
        }
    }

    private void setNavigationMenu ()
    {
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

    private void setTitlePage()
    {
        getSupportActionBar().setTitle("مرکز دانلود");
    }

}
