/*
 * Lets the user pick a new profile picture from the gallery or the camera and upload it. A tap on
 * the chooser image opens a context menu; the gallery path needs read-storage permission and the
 * camera path needs camera permission, and a granted permission result continues the pick.
 * onActivityResult shows the image and keeps a JPEG-recompressed copy in sendBitmap. The upload
 * button encodes that copy as Base64 and posts it with the token through the queue shared with
 * BaseActivity. The progress bar's visibility doubles as the in-flight flag, and a reply of "OK"
 * clears the selection.
 */
package com.torvezo.maska.pooyamaskan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangeAvatarActivity extends BaseActivity {
    ImageView imageView;
    private ProgressBar prgWait;

    /**
     * Request codes for startActivityForResult; PICK_IMAGE and CAMERA_IMAGE are matched in
     * onActivityResult.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * Context-menu item ids, matched in onContextItemSelected; they share no space with the
     * request codes, so equal values do not collide.
     */
    private static final int CAMERA_ID = 1;
    private static final int GALLERY_ID = 2;
    public static final int CAMERA_IMAGE = 2;
    /**
     * Permission request codes, matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 125;
    /**
     * This field hides BaseActivity.queue and is pointed at it in onCreate, so BaseActivity's
     * onDestroy stops it.
     */
    RequestQueue queue;
    /**
     * Null means nothing to upload; set in onActivityResult and cleared after a successful upload
     * or an unreadable pick.
     */
    Bitmap sendBitmap = null;
    private ImageView imgChooseFile;
    private Button btnUploadAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_avatar_activity);
        // Must follow super.onCreate, which creates the queue being copied.
        queue = super.queue;
        setNavigationMenu();
        imageView = findViewById(R.id.imgSelectedImage);
        imgChooseFile = findViewById(R.id.imgChooseFile);
        btnUploadAvatar = findViewById(R.id.btnUploadAvatar);
        prgWait = findViewById(R.id.prgWait);

        imgChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is registered before the menu is opened, and onCreateContextMenu fills
                // the menu.
                registerForContextMenu(imgChooseFile);
                openContextMenu(imgChooseFile);
            }
        });

        btnUploadAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prgWait is made VISIBLE only while an upload is pending, so a second tap during
                // one shows a wait message instead of sending again.
                if (prgWait.getVisibility() == View.GONE) {
                    if (sendBitmap == null)
                        Utils.Toast("تصویری انتخاب نکرده اید", Toast.LENGTH_LONG, Utils.Toast_Warning);
                    else {
                        // Base64.DEFAULT inserts line breaks into the encoded text, which is sent
                        // as is.
                        String img = Base64.encodeToString(getByteArray(), Base64.DEFAULT);
                        prgWait.setVisibility(View.VISIBLE);
                        sendServer(img);
                    }
                } else
                    Utils.Toast("سیستم درحال ارسال اطلاعات می باشد.صبور باشید", Toast.LENGTH_LONG, Utils.Toast_Info);
            }
        });
    }

    private void sendServer(final String img) {
        if (GlobalSetting.internetConnection()) {
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://server.example/api/SaveAvatar",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Trimmed and upper-cased before comparing, so " ok\n" counts as
                            // success; any other body shows the error toast.
                            if (response.trim().toUpperCase().equals("OK")) {
                                Utils.Toast("تصویر شما با موفقیت ثبت شد", Toast.LENGTH_LONG, Utils.Toast_Success);
                                sendBitmap = null;
                                // Clears the preview along with the selection, so the same image
                                // is not sent twice by mistake.
                                imageView.setImageBitmap(sendBitmap);
                            } else
                                Utils.Toast("خطایی در ارسال تصویر بوجود آمده است. لطفا مجددا تلاش نمایید", Toast.LENGTH_LONG, Utils.Toast_Error);

                            // Hidden on both outcomes so another upload can start.
                            prgWait.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            Utils.Toast("ارسال اطلاعات به سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG, Utils.Toast_Error);
                            prgWait.setVisibility(View.GONE);
                        }
                    }
            ) {
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("idTaavoni", "4022");
                    params.put("token", GlobalSetting.getToken());
                    params.put("img", img);
                    return params;
                }
            };
            // A 40-second timeout with one retry at the same timeout.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    40000,
                    1,
                    1.0f));
            queue.add(postRequest);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG, Utils.Toast_Warning);
            // The click handler already made the bar visible, so it is hidden again here.
            prgWait.setVisibility(View.GONE);
        }

    }

    /**
     * Callers check sendBitmap for null first; the copy is encoded again at JPEG quality 100.
     */
    private byte[] getByteArray() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        sendBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }

    private void setNavigationMenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitlePage();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps go to BaseActivity.onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage() {
        getSupportActionBar().setTitle("تغییر تصویر پروفایل");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("انتخاب کنید");
        // The ids given here are the ones onContextItemSelected compares against.
        menu.add(0, GALLERY_ID, 0, "انتخاب از گالری");
        menu.add(0, CAMERA_ID, 0, "انتخاب از دوربین");
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // If the permission has to be requested, takePicture runs only from
        // onRequestPermissionsResult once it is granted.
        if (item.getItemId() == CAMERA_ID) {
            // After a request, takePicture runs from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                takePicture();
            }
        } else if (item.getItemId() == GALLERY_ID) {
            // Returns false while a request or rationale dialog is pending; ChooseGallery then
            // runs from onRequestPermissionsResult if permission is granted.
            if (checkPermissionREAD_EXTERNAL_STORAGE(ChangeAvatarActivity.this))
                ChooseGallery();
        } else
            return false;

        return true;
    }

    private void ChooseGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser's result comes back under PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results are ignored, so the earlier selection stays.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            try {
                Uri uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                // An unreadable or undecodable image clears the selection, so the previous one
                // is not uploaded in its place.
                if (bitmap == null)
                    throw new IOException("image not decoded");
                imageView.setImageBitmap(bitmap);
                // The preview shows the original image, while the upload uses the recompressed
                // copy.
                sendBitmap = compressBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                sendBitmap = null;
                imageView.setImageBitmap(null);
                Utils.Toast("تصویر انتخاب شده خوانده نشد", Toast.LENGTH_LONG, Utils.Toast_Error);
            }
        } else if (requestCode == CAMERA_IMAGE && resultCode == Activity.RESULT_OK) {
            // Without EXTRA_OUTPUT, the capture intent returns a small thumbnail in the "data"
            // extra, and that thumbnail is what gets stored.
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            sendBitmap = compressBitmap(bmp);
            imageView.setImageBitmap(bmp);
        }
    }

    /**
     * Encodes at JPEG quality 90 and decodes back, so the stored bitmap carries quality-90 JPEG
     * loss before getByteArray encodes it again.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // An empty grantResults array, as for an interrupted request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ChooseGallery();
                } else {
                    Utils.Toast("دسترسی لازم به حافظه گوشی موبایل را مجاز کنید", Toast.LENGTH_LONG, Utils.Toast_Error);
                }
            }
            // This break sits after the block but still ends the case.
            break;

            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Utils.Toast("دسترسی لازم به دوربین گوشی موبایل را مجاز کنید", Toast.LENGTH_LONG, Utils.Toast_Error);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_IMAGE);
    }

    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // Before Android M, permissions are granted at install time, so the method returns true at
        // once.
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog is shown only when the system reports that the user has
                // denied the permission before.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // false tells the caller not to open the gallery yet.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Always uses the storage request code, so the result is handled in the
                        // storage case; the only caller passes the storage permission.
                        ActivityCompat.requestPermissions(
                                (Activity) context,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

}
