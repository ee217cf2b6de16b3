/*
 * Shows VariziModel rows for one project id, which arrives in the intent as PId; the rows are
 * fetched by a Volley POST and shown through VariziAdapter. onCreate sets up the toolbar, drawer,
 * pull-to-refresh and list layout, then calls getData once, and each pull calls it again. getData
 * empties the list and, on a non-empty parsed response, swaps in a new list and a new adapter;
 * errors, empty results and a missing connection each end in a toast. GlobalSetting.VariziPage
 * picks the page title here and the row colours in the adapter.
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

public class VariziActivity extends BaseActivity {
    public RecyclerView recyclerView;
    /**
     * Each successful response replaces this list rather than refilling it, so an adapter only
     * sees changes to the list object it was built with.
     */
    public ArrayList<VariziModel> arrayVarizi = new ArrayList<VariziModel>();
    public VariziAdapter adapterVarizi;
    private SwipeRefreshLayout activity_varizi_swipe_refresh_layout;
    private ProgressBar prgWait;
    /**
     * Read from the intent; Bundle.getInt gives 0 when the PId extra is absent.
     */
    private int projectId=0;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so that the views are
        // inflated with it.
        setTheme(R.style.Blue_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.varizi_activity);
        setNavigationMenu();
        // getExtras returns null when the intent carries no extras, and this line then throws.
        projectId = getIntent().getExtras().getInt("PId");


        // Requests go on the queue held by BaseActivity rather than on a new one.
        queue = super.queue;
        setSwipeRefreshLayout();

        prgWait = findViewById(R.id.prgWait);
        recyclerView = findViewById(R.id.lstVarizi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GlobalSetting.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // First load; refresh is false, so the swipe indicator is left alone.
        getData(false);
    }

    /**
     * refresh is true only when called from pull-to-refresh. In that case the refresh indicator is
     * cleared right after the request is queued, not when the response arrives.
     */
    private void getData(final boolean refresh) {
        // The current adapter holds this same list object, so it is told of the clearing.
        arrayVarizi.clear();
        if (adapterVarizi != null)
            adapterVarizi.notifyDataSetChanged();
        if (GlobalSetting.internetConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://deposits.example/api/GetListVarizi",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ArrayList<VariziModel> arr = JsonHelper.Varizi(response);
                            // On a null or empty result an info toast is shown and no adapter
                            // is set.
                            if (arr != null && arr.size() != 0) {
                                // The new list gets a new adapter; the previous adapter still
                                // points at the cleared list and is dropped.
                                arrayVarizi = arr;
                                adapterVarizi = new VariziAdapter(arrayVarizi);
                                recyclerView.setAdapter(adapterVarizi);
                                adapterVarizi.notifyDataSetChanged();
                                // getData never makes the progress bar visible again, so after the
                                // first load it stays hidden during refreshes.
                                prgWait.setVisibility(View.GONE);
                            } else {
                                Utils.Toast("موردی وجود ندارد", Toast.LENGTH_LONG, Utils.Toast_Info);
                                prgWait.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.Toast("دریافت اطلاعات از سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG, Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Volley calls getParams when it builds the form body, so projectId and the
                    // token are read at send time, not when the request object is created.
                    params.put("idTaavoni", "4022");
                    params.put("token", GlobalSetting.getToken());
                    params.put("projectId", String.valueOf(projectId));
                    return params;
                }
            };
            // The socket timeout is 40000 ms, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG, Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }


        // This runs whether or not a request was sent, so a pull with no connection also stops the
        // indicator.
        if (refresh) {
            activity_varizi_swipe_refresh_layout.setRefreshing(false);
        }
    }

    private void setSwipeRefreshLayout() {
        activity_varizi_swipe_refresh_layout = findViewById(R.id.activity_varizi_swipe_refresh_layout);
        activity_varizi_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        activity_varizi_swipe_refresh_layout.setColorSchemeResources(R.color.colorPrimary, R.color.info, R.color.success);
    }

    private void setNavigationMenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitlePage();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // this must be a NavigationView.OnNavigationItemSelectedListener, which the activity gets
        // from its class hierarchy.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage(){
        // Only the values 1 and 2 set a title; any other value leaves the title the action bar
        // already has.
        switch (GlobalSetting.VariziPage){
            case 1:
                getSupportActionBar().setTitle("لیست واریزی ها");
                break;
            case 2:
                getSupportActionBar().setTitle("ریز امتیازها");
                break;
        }
    }
}
