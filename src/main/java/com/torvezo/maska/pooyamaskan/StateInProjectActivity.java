/*
 * Shows a list of project-state rows fetched from a web service, with a navigation drawer and
 * pull-to-refresh. onCreate builds the toolbar and drawer, wires the swipe layout, sets up a
 * vertical list, then loads once with getData(false), while a swipe calls getData(true). getData
 * empties the list shared with the adapter and posts a request. Its callbacks either install a new
 * StateProjectAdapter on the parsed rows or show a toast, and they hide the progress bar in each
 * case.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StateInProjectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ProgressBar prgWait;
    /**
     * Null until the first non-empty reply and rebuilt on each later one, which is why getData
     * checks for null before notifying.
     */
    public StateProjectAdapter adapterStateProject;
    /**
     * After a successful reply, the adapter holds this same list object, so clearing it also
     * empties the rows on screen.
     */
    public ArrayList<StateProjectModel> arrayStateProject = new ArrayList<>();

    private SwipeRefreshLayout activity_state_project_swipe_refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.state_in_project_activity);
        setNavigationMenu();

        setSwipeRefreshLayout();
        prgWait=findViewById(R.id.prgWait);


        recyclerView = findViewById(R.id.lstStateInProject);

        LinearLayoutManager llm = new LinearLayoutManager(GlobalSetting.context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // The first load does not come from a swipe, so the refresh spinner is left alone.
        getData(false);
    }

    //Swipe Refresh
    private void setSwipeRefreshLayout() {
        // Found by the id activity_varizi_swipe_refresh_layout, so the state_in_project_activity
        // layout has to contain a view with that id.
        activity_state_project_swipe_refresh_layout =
                findViewById(R.id.activity_varizi_swipe_refresh_layout);

        activity_state_project_swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getData(true);

                    }
                }
        );

        activity_state_project_swipe_refresh_layout.setColorSchemeResources(R.color.colorPrimary, R.color.info,R.color.success);
    }

    private void getData(final boolean ifSwipe){
        // Empties the list before the request is sent, and the adapter that holds it is told; a
        // non-empty response then replaces the field with a new list object.
        arrayStateProject.clear();
        if (adapterStateProject != null)
            adapterStateProject.notifyDataSetChanged();
        if (GlobalSetting.internetConnection()){
            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, "https://varizi.example/api/GetStateInProject", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("TAG",response);

                    ArrayList<StateProjectModel> array=JsonHelper.StateProject(response);
                    // A null or empty result keeps the old adapter and shows a toast.
                    if (array!=null && array.size() !=0){
                        arrayStateProject=array;
                        adapterStateProject = new StateProjectAdapter(arrayStateProject);
                        recyclerView.setAdapter(adapterStateProject);
                        adapterStateProject.notifyDataSetChanged();
                        // The progress bar is hidden on every path: success, empty reply, error
                        // and no connection.
                        prgWait.setVisibility(View.GONE);
                    } else {
                        Utils.Toast("موردی وجود ندارد",Toast.LENGTH_LONG,Utils.Toast_Info);
                        prgWait.setVisibility(View.GONE);
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley delivers this callback on the main thread, like onResponse, so views
                    // can be changed here directly.
                    Utils.Toast("دریافت اطلاعات از سرور ناموفق بود,مجددا تلاش فرمایید",Toast.LENGTH_LONG,Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams(){
                    Map<String, String> MyData = new HashMap<String, String>();
                    // Sends a fixed idTaavoni and the token from GlobalSetting as form parameters
                    // of the POST.
                    MyData.put("idTaavoni", "4022");
                    MyData.put("token", GlobalSetting.getToken());
                    return MyData;
                }
            };

            // Gives a 40000 ms timeout and one retry; with multiplier 1.0 the retry's timeout
            // grows to 40000 + 40000 = 80000 ms.
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
            // Only queues the request, and getData returns before any reply arrives.
            queue.add(MyStringRequest);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید",Toast.LENGTH_LONG,Utils.Toast_Warning);
            prgWait.setVisibility(View.GONE);
        }
        // This runs right after queuing, so a swipe's spinner stops before the reply comes back.
        if (ifSwipe){
            activity_state_project_swipe_refresh_layout.setRefreshing(false);
        }
    }
    //Navigation Menu
    private void setNavigationMenu(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because it sets the title on the action bar installed
        // there.
        setTitlePage();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item clicks are handled by this activity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage(){
        getSupportActionBar().setTitle("وضعیت کلی در پروژه ها");
    }
}
