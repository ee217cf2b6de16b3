/*
 * Shows the server's project list in a vertical RecyclerView, with a navigation drawer and
 * pull-to-refresh. onCreate must set the theme, then the content view, then the drawer and refresh
 * wiring, and only then the list, before it asks for data. getData posts to the project endpoint
 * through the Volley queue inherited from BaseActivity and parses the reply with
 * JsonHelper.Projects. Each successful reply builds a new ListProjectAdapter, and each outcome
 * hides the progress bar.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class ListProjectActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ListProjectAdapter adapterProject;
    private SwipeRefreshLayout activity_varizi_swipe_refresh_layout;
    private ProgressBar prgWait;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.Red_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_project_activity);
        // Must follow setContentView, because it looks up the toolbar, drawer and navigation view
        // by id.
        setNavigationMenu();
        // Reuses the request queue created by BaseActivity instead of making a new one for this
        // screen.
        queue = super.queue;
        setSwipeRefreshLayout();
        prgWait=findViewById(R.id.prgWait);
        recyclerView = findViewById(R.id.lstListProject);
        LinearLayoutManager  linearLayoutManager=new LinearLayoutManager(GlobalSetting.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        getData(false);
    }
    /**
     * refresh is true only when the call comes from a swipe refresh, so that the refresh spinner
     * gets cleared.
     */
    private void getData(final boolean refresh)
    {
        // When offline, no request is made; the user gets a warning toast and the progress bar is
        // hidden.
        if (GlobalSetting.internetConnection()){
            StringRequest request = new StringRequest(Request.Method.POST, "https://service.example/api/GetListProject", new Response.Listener<String>(){
                @Override
                public void onResponse(String response) {

                    ArrayList<ProjectModel> projects = JsonHelper.Projects(response);
                    // A parse failure (null) and an empty list both end in the same toast.
                    if (projects!=null && projects.size()!=0) {

                        // A fresh adapter replaces any earlier one, so a refresh shows only the
                        // newest list and does not append to the old one.
                        adapterProject=new ListProjectAdapter(projects,ListProjectActivity.this);
                        recyclerView.setAdapter(adapterProject);
                        adapterProject.notifyDataSetChanged();
                        prgWait.setVisibility(View.GONE);
                    }
                    else
                    {
                        Utils.Toast("لیست پروژه ها خالی می باشد",Toast.LENGTH_LONG, Utils.Toast_Info);
                        prgWait.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.Toast("دریافت اطلاعات از سرور ناموفق بود,مجددا تلاش فرمایید",Toast.LENGTH_LONG, Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String,String> getParams(){
                    Map<String,String> params = new HashMap<String, String>();
                    // The form body carries a fixed idTaavoni value and the session token, read at
                    // the moment Volley builds the request.
                    params.put("idTaavoni",  "4022");
                    params.put("token", GlobalSetting.getToken());
                    return params;
                }
            }
                    ;
            // Sets a 40000 ms timeout, one retry and a backoff multiplier of 1; Volley adds
            // timeout × multiplier on each retry, so the retry waits 80000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1));

            queue.add(request);
        }
        else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید",Toast.LENGTH_LONG, Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }

        // This runs right after the request is queued, not when the reply arrives, because Volley
        // calls back asynchronously; the spinner stops before the data lands.
        if (refresh)
            activity_varizi_swipe_refresh_layout.setRefreshing(false);
    }
    private void setSwipeRefreshLayout()
    {
        activity_varizi_swipe_refresh_layout = findViewById(R.id.activity_varizi_swipe_refresh_layout);
        activity_varizi_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true so getData clears the spinner; the first load from onCreate passes
                // false.
                getData(true);
            }
        });
        activity_varizi_swipe_refresh_layout.setColorSchemeResources(R.color.colorPrimary,R.color.info,R.color.success);

    }
    private void setNavigationMenu()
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
        // Item selection is handled by this activity, so the listener interface must come from
        // BaseActivity, since it is not declared here.
        navigationView.setNavigationItemSelectedListener(this);
    }
    private void setTitlePage()
    {
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just
        // before, which is why setTitlePage is called after it.
        getSupportActionBar().setTitle("لیست پروژه ها");
    }
}
