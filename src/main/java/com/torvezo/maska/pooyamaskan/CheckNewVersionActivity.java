/*
 * Asks the server whether a newer build exists and, if so, lets the user download and install it.
 * onCreate looks up the views and calls getFromServer. When the first parsed entry exists, its
 * Volley listener binds the download and cancel buttons. The download button runs download on a
 * background thread, which streams the file to disk, posts progress to the UI thread and hands the
 * finished file to installApp. Cancelling and restarting share the volatile downloadId counter:
 * each run keeps the id it started with and stops once the counter moves past it.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckNewVersionActivity extends BaseActivity {
    /**
     * Copied from BaseActivity in onCreate before getFromServer runs, since that method queues its
     * request here.
     */
    RequestQueue queue;
    /**
     * Written on the UI thread by both buttons and read in the download thread's loop; volatile
     * makes each increment visible there. Only the run whose captured id still equals it may keep
     * writing and install.
     */
    volatile int downloadId;


    private Button btnDownloadAndSetup;
    private Button btnCancellDownload;
    private TextView txtStatus;
    private TextView txtTotal;
    private LinearLayout layputDownload;
    private ProgressBar prgWait;
    private ProgressBar prgPercent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_new_version_activity);
        setNavigationMenu();


        queue = super.queue;


        txtStatus =findViewById(R.id.txtStatus);
        txtTotal =findViewById(R.id.txtTotal);
        txtStatus=findViewById(R.id.txtStatus);
        layputDownload=findViewById(R.id.layputDownload);
        prgWait=findViewById(R.id.prgWait);
        btnDownloadAndSetup = findViewById(R.id.btnDownloadAndSetup);
        btnCancellDownload = findViewById(R.id.btnCancellDownload);
        prgPercent=findViewById(R.id.prgPercent);
        // Called after the view lookups because its offline branch and its listeners touch prgWait
        // and the other views.
        getFromServer();

    }




    /**
     * Posts the installed version from GlobalSetting. When offline, a toast is shown, the spinner
     * is hidden and no request is queued.
     */
    private void getFromServer()
    {
        if (GlobalSetting.internetConnection())
        {

            StringRequest request=new StringRequest(Request.Method.POST, "https://server.example/api/CheckNewVersion", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    prgWait.setVisibility(View.GONE);

                    // Only the first parsed entry is read; a null or empty list falls to the
                    // failure branch below.
                    ArrayList<APKNewVersionModel> versions=JsonHelper.NewVersion(response);
                    if(versions !=null&&versions.size()>=1)
                    {
                        // Exist chooses between showing the download panel and reporting that no
                        // newer build is available.
                        if(versions.get(0).Exist)
                        {
                            layputDownload.setVisibility(View.VISIBLE);
                            txtStatus.setText("برای دانلود نسخه جدید, دکمه دانلود را لمس کنید");
                            // The buttons get listeners only here, so they react to clicks only
                            // after the server reports a newer build.
                            btnDownloadAndSetup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each click starts a fresh download; the ++downloadId inside
                                    // download stops any run already in progress, which then
                                    // deletes its partial file.
                                    download(versions.get(0).DownloadUrl, versions.get(0).FileName);
                                }
                            });

                            btnCancellDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new id ends the running download at its next block.
                                    downloadId++;
                                    // Clears the bar and the size text here, because the stopped
                                    // run does not reset them itself.
                                    prgPercent.setProgress(0);
                                    txtTotal.setText("");
                                }
                            });

                        }
                        else
                        {
                            prgWait.setVisibility(View.GONE);
                            txtStatus.setText("نسخه جدیدی وجود ندارد");
                        }

                    }
                    else
                    {
                        // Reached when parsing yields null or no entries; the status text is
                        // recoloured and the download panel stays as it was.
                        txtStatus.setText("بررسی نسخه جدید موفق نبود.مجددا تلاش فرمایید");
                        txtStatus.setTextColor(Color.argb(250, 213, 127, 5));
                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server failure: a toast is shown and the spinner is hidden, as in
                    // the success path.
                    Utils.Toast("ارتباط با سرور ناموفق بود",Toast.LENGTH_LONG,Utils.Toast_Error);
                    prgWait.setVisibility(View.GONE);
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<>();
                    // Every request in these screens sends this fixed idTaavoni value; Version
                    // carries the installed version from GlobalSetting.
                    parameters.put("idTaavoni", "4022");
                    parameters.put("Version", GlobalSetting.getVersion());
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

    /**
     * Downloads url into GlobalSetting.downloadPath + fileName on its own thread, showing the
     * progress in prgPercent and txtTotal, and installs the file once it is complete.
     */
    private void download(final String url, final String fileName) {
        // Incrementing claims a new id for this run and makes any earlier run's loop test fail.
        // Example: downloadId 0 gives the first run id 1; a cancel raises the counter to 2, the
        // loop sees 1 != 2 and stops.
        final int id = ++downloadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(GlobalSetting.downloadPath + fileName);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Read once from the response headers and used as the divisor for every
                    // progress update.
                    final long total = connection.getContentLength();
                    // try-with-resources closes both streams before the cancel check below, so the
                    // delete acts on a closed file.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int count;
                        // The id test comes first, so a cancelled run stops before it reads
                        // another block; otherwise the loop ends when read returns -1 at end of
                        // stream.
                        while (id == downloadId && (count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            current += count;
                            // Copied into a final local because the anonymous Runnable can only
                            // capture effectively final values, and current keeps changing.
                            final long done = current;
                            // View updates are posted to the UI thread because this loop runs on a
                            // background thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Multiplies in long arithmetic before the cast: 3,000,000 of
                                    // 6,000,000 bytes gives 300,000,000 / 6,000,000 = 50.
                                    prgPercent.setProgress((int) (done * 100 / total));
                                    txtTotal.setText(ConvertHelper.getProgressDisplayLine(done, total));
                                }
                            });
                        }
                    }
                    // A run stopped by cancel or by a newer download removes its partial file and
                    // skips installation.
                    if (id != downloadId) {
                        file.delete();
                        return;
                    }
                    // installApp starts an activity, so it is posted to the UI thread as well.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            installApp(fileName);
                        }
                    });
                } catch (IOException e) {
                    // Any I/O failure, from connecting through writing, ends the run with an error
                    // toast and no install.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.Toast("دانلود نسخه جدید ناموفق بود", Toast.LENGTH_LONG, Utils.Toast_Error);
                        }
                    });
                }
            }
        }).start();
    }

    private void installApp(String fileName)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points at the same path download wrote to, GlobalSetting.downloadPath followed by the
        // file name, typed as an Android package archive.
        intent.setDataAndType(Uri.fromFile(new File(GlobalSetting.downloadPath +fileName)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setNavigationMenu ()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar first, because setTitlePage reaches it through
        // getSupportActionBar.
        setSupportActionBar(toolbar);

        setTitlePage();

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

    private void setTitlePage()
    {
        getSupportActionBar().setTitle("بررسی نسخه جدید نرم افزار");
    }

}
