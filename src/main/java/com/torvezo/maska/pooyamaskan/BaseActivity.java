/*
 * Gives the app's drawer screens their shared behaviour: session checks, a Volley request queue,
 * the navigation drawer and its profile header, and string storage in SharedPreferences. onCreate
 * registers the screen as GlobalSetting.CurrentActivity, creates the queue and loads the stored
 * token. onResume sends the user to LoginActivity when no token is stored, and onStart fills the
 * drawer header from the profile endpoint. A profile answer of "Expired" removes the token and
 * returns to login. The drawer menu opens other screens, or sends the user to the launcher,
 * removing the token first on log out.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in onCreate and stopped in onDestroy; getProfileData and subclasses add their
     * requests to it.
     */
    RequestQueue queue;
    /**
     * The header views are looked up in setProfileInfo and stay null until a nav view and a stored
     * token are both present there.
     */
    private LinearLayout navHeader;
    private ImageView imgProfile;
    private TextView txtName, txtShParvandeh;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so views inflated by this screen and its subclasses go through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation intents below are built from GlobalSetting.CurrentActivity, so it is set
        // here and again in onResume.
        GlobalSetting.CurrentActivity = this;
        queue = Volley.newRequestQueue(this);
        // Null if no token was ever stored or it was removed by log out or expiry.
        GlobalSetting.token = getStringRegister("token_key_torvezo");

    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue started in onCreate, which every screen
        // sends its requests through.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Screens whose layout has no drawer_layout get null here and fall back to the default
        // back handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }

        } else
            super.onBackPressed();
    }

    /**
     * Each matched id starts its screen from GlobalSetting.CurrentActivity. Ids that match nothing
     * only close the drawer, and returning true shows the item as selected.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_edit_profile) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, EditProfileActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
        } else if (id == R.id.nav_change_avatar) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, ChangeAvatarActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
        } else if (id == R.id.nav_change_pass) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, ChangePasswordActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
        } else if (id == R.id.nav_check_new_version) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, CheckNewVersionActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
        } else if (id == R.id.nav_contact_us) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, ContactUsActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
        } else if (id == R.id.nav_home_page) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, MainActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
        } else if (id == R.id.nav_exit) {
            close();
        } else if (id == R.id.nav_exit_account) {
            // The token is removed before leaving, so the next onResume redirects to
            // LoginActivity.
            removeRegister("token_key_torvezo");
            close();
        }

        // Runs after every item, exit included, so the drawer is closed when the user comes back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    public void close() {
        // Brings up the launcher as a new task; this activity is not finished and stays in its
        // task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Set before the token check so a screen the user returns to becomes current again.
        GlobalSetting.CurrentActivity = this;
        super.onResume();

        // For example, with no stored token and PageClassName "" this starts LoginActivity and
        // finishes this screen; a screen that has set PageClassName to "Login" is exempt.
        if ((getStringRegister("token_key_torvezo")) == null && !GlobalSetting.PageClassName.equals("Login")) {
            Intent intent = new Intent(GlobalSetting.CurrentActivity, LoginActivity.class);
            GlobalSetting.CurrentActivity.startActivity(intent);
            finish();
        }

        // Reset after the check, so the exemption applies to a single resume only.
        GlobalSetting.PageClassName = "";
        GlobalSetting.token = getStringRegister("token_key_torvezo");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the header is requested again when the user comes back from
        // another screen.
        setProfileInfo();
    }

    public void setProfileInfo() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Skipped for screens without a nav view, and when no token is stored, so no profile
        // request is sent without one.
        if (navigationView != null && getStringRegister("token_key_torvezo")!=null) {

            View headerLayout = navigationView.getHeaderView(0);
            imgProfile = headerLayout.findViewById(R.id.imgProfile);
            txtName = headerLayout.findViewById(R.id.txtName);
            txtShParvandeh = headerLayout.findViewById(R.id.txtShParvandeh);
            navHeader=headerLayout.findViewById(R.id.navHeader);
            setHeaderColor(navHeader);
            getProfileData();
        }
    }

    private void setHeaderColor(LinearLayout navHeader)
    {
        if(navHeader!=null)
        {
            // Compares the runtime subclass name; screens not listed keep the header colour from
            // the layout.
            String Page=this.getClass().getName();

            if(Page.equals(VariziActivity.class.getName()))
            {
                // VariziPage 1 selects red, and any other value selects blue.
                if(GlobalSetting.VariziPage==1) //red
                {
                    navHeader.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.red));
                }
                else //blue
                    navHeader.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.blue));
            }
            else
            if(Page.equals(StateInProjectActivity.class.getName()))
                navHeader.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.yellow));
            else
            if(Page.equals(CheckMabalegActivity.class.getName()))
                navHeader.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.green));
            else
            if(Page.equals(DownloadsActivity.class.getName()))
                navHeader.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.tosi));
            else
            if(Page.equals(HelpActivity.class.getName()))
                navHeader.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.banafsh));
        }


    }

    private void getProfileData() {
        // When offline, only a warning toast is shown and the header keeps its layout defaults.
        if (GlobalSetting.internetConnection() == true) {
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://server.example/api/NavigationProfile",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // A null or empty parse result leaves the header unchanged.
                            ArrayList<NavigationProfileModel> ar = JsonHelper.NavigationProfile(response);
                            if (ar != null && ar.size() > 0) {

                                // A FullName of "Expired" acts as a marker: the token is removed
                                // and the user is sent to login instead of the header being
                                // filled.
                                if (ar.get(0).FullName.equals("Expired"))
                                {
                                    Utils.Toast("حساب کاربری شما نیاز به تمدید دارد.",Toast.LENGTH_LONG,Utils.Toast_Info);
                                    removeRegister("token_key_torvezo");
                                    Intent intent = new Intent(GlobalSetting.CurrentActivity, LoginActivity.class);
                                    GlobalSetting.CurrentActivity.startActivity(intent);
                                    finish();
                                }
                                else {

                                    // Img is a Base64 image; if it does not decode,
                                    // convertToBitmap returns null and the image view is cleared.
                                    imgProfile.setImageBitmap(convertToBitmap(ar.get(0).Img));
                                    txtName.setText(ar.get(0).FullName + "");
                                    txtShParvandeh.setText("شماره پرونده: " + ar.get(0).ShParvandeh);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Errors are ignored, so the header keeps whatever it showed before.
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            ) {
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    // Volley sends these pairs form-encoded in the POST body.
                    params.put("idTaavoni", "4022");
                    params.put("token", GlobalSetting.getToken());

                    return params;
                }
            };
            // 40-second timeout, one retry, and a backoff multiplier of 1.0, so the retry waits
            // the same 40 seconds.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    40000,
                    1,
                    1.0f));
            queue.add(postRequest);
        } else {
            GlobalSetting.CurrentActivity = this;
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG,Utils.Toast_Warning);
        }
    }

    private Bitmap convertToBitmap(String img) {

        // BitmapFactory returns null when the decoded bytes are not a supported image.
        byte[] decodedString = Base64.decode(img, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }


    public void addRegister(String key, String value) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(GlobalSetting.PACKAGE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Appending "" turns a null value into the string "null", which getStringRegister then
        // returns as non-null.
        editor.putString(key, value + "");
        // commit writes synchronously, so a following getStringRegister sees the new value.
        editor.commit();
    }

    /**
     * Returns null when the key is absent or reading the preferences throws.
     */
    public String getStringRegister(String key) {

        try {
            SharedPreferences settings = getApplicationContext().getSharedPreferences(GlobalSetting.PACKAGE_NAME, MODE_PRIVATE);

            return settings.getString(key, null);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Used by log out and by the expired-account path; both then leave the screen.
     */
    private void removeRegister(String key) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(GlobalSetting.PACKAGE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }
}
