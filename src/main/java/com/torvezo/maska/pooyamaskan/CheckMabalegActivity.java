/*
 * Lists the member's deposited amounts and cheques from the server in a vertical RecyclerView, and
 * pull-to-refresh reloads the same list. getData clears the current items, posts the fixed
 * idTaavoni and session token, parses the reply with JsonHelper.CheckMabalegh and, when that
 * yields items, binds a fresh CheckMablaghAdapter to them; otherwise an info toast is shown. The
 * progress bar is hidden on every outcome, including no connection and a network error. Approving
 * or rejecting a row is handled by the adapter's buttons, which open the confirmation screen.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.util.Log;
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

public class CheckMabalegActivity extends BaseActivity {
    RequestQueue queue;
    private RecyclerView recyclerView;
    private ProgressBar prgWait;
    public CheckMablaghAdapter adapterCheckMablagh;
    /**
     * Replaced on each successful load by the parsed list, so the adapter and this field always
     * point at the same list.
     */
    public ArrayList<CheckMablaghModel> arrayCheckMablagh = new ArrayList<>();
    private SwipeRefreshLayout activity_varizi_swipe_refresh_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_mabaleg_activity);
        setNavigationMenu();
        // The queue is set before the first getData call, which adds to it.
        queue = super.queue;
        setSwipeRefreshLayout();
        prgWait = findViewById(R.id.prgWait);
        recyclerView = findViewById(R.id.lstCheckMablag);
        // The layout manager is built from the application-wide GlobalSetting.context, not this
        // activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(GlobalSetting.context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The initial load passes false because the swipe indicator was not started by a gesture.
        getData(false);

    }
    private void setSwipeRefreshLayout() {
        activity_varizi_swipe_refresh_layout = findViewById(R.id.activity_varizi_swipe_refresh_layout);
        activity_varizi_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture passes true so getData stops the indicator it started.
                getData(true);
            }
        });
        activity_varizi_swipe_refresh_layout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.info,
                R.color.success
        );
    }
    /**
     * refresh only controls whether the swipe indicator is stopped at the end; the fetch itself is
     * the same for both callers.
     */
    private void getData(final boolean refresh) {
        // The bound adapter holds this same list, so it is told of the clearing and shows it.
        arrayCheckMablagh.clear();
        if (adapterCheckMablagh != null)
            adapterCheckMablagh.notifyDataSetChanged();
        if (GlobalSetting.internetConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/GetListCheckVarizi", new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    // Logs the raw body before parsing, which helps tell a server error from a
                    // parse failure.
                    Log.i("TAG", "response: " + response);
                    ArrayList<CheckMablaghModel> checkMablaghModels = JsonHelper.CheckMabalegh(response);
                    // A null or empty result shows a toast and sets no adapter.
                    if (checkMablaghModels != null && checkMablaghModels.size() != 0) {
                        // The field is repointed at the parsed list rather than filled, so the old
                        // cleared list is simply dropped.
                        arrayCheckMablagh = checkMablaghModels;
                        // A new adapter is created on each success, so setAdapter rebinds the
                        // RecyclerView from scratch.
                        adapterCheckMablagh = new CheckMablaghAdapter(arrayCheckMablagh);
                        recyclerView.setAdapter(adapterCheckMablagh);
                        adapterCheckMablagh.notifyDataSetChanged();
                        prgWait.setVisibility(View.GONE);
                    } else {
                        // The list was already cleared at the start of getData, so stale rows do
                        // not stay on screen beside this toast.
                        Utils.Toast("آیتمی وجود ندارد", Toast.LENGTH_LONG, Utils.Toast_Info);
                        prgWait.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.Toast("دریافت اطلاعات از سرور ناموفق بود,مجددا تلاش فرمایید",Toast.LENGTH_LONG,Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    Log.i("TAG", "idTaavoni: 4022");
                    // The same fixed idTaavoni and token pair is sent as in the other requests of
                    // this package.
                    MyData.put("idTaavoni", "4022");
                    MyData.put("token", GlobalSetting.getToken());
                    return MyData;
                }
            };
            // Each attempt waits up to 40000 ms, using Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    40000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG, Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }
        // Runs as soon as the request is queued or the no-connection toast is shown, not when the
        // reply arrives.
        if (refresh)
            activity_varizi_swipe_refresh_layout.setRefreshing(false);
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
        // Drawer item clicks go to this activity, using the listener it inherits from
        // BaseActivity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage() {
        getSupportActionBar().setTitle("بررسی مبالغ واریزی");
    }
}
