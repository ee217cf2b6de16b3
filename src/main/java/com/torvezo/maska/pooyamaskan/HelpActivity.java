/*
 * Shows the help layout inside the shared drawer frame. onCreate sets the content view, then wires
 * the toolbar as the action bar, sets its title, and connects the drawer toggle and the menu
 * listener.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Help screen that sets up only the toolbar, the title and the navigation drawer.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        setNavigationMenu();
    }

    private void setNavigationMenu ()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before setTitlePage, which reads getSupportActionBar and would get no
        // toolbar-backed bar otherwise.
        setSupportActionBar(toolbar);
        setTitlePage();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage()
    {
        getSupportActionBar().setTitle("راهنما");
    }
}
