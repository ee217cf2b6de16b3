/*
 * Shows a static contact screen inside the shared drawer layout. onCreate inflates the layout,
 * copies BaseActivity's request queue and sets up the toolbar, title and navigation drawer.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.RequestQueue;
import com.google.android.material.navigation.NavigationView;

public class ContactUsActivity extends BaseActivity {

    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);

        queue = super.queue;
        setNavigationMenu();
    }

    private void setNavigationMenu ()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must follow setSupportActionBar, since it sets the title through getSupportActionBar.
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
        getSupportActionBar().setTitle("تماس با ما");
    }
}
