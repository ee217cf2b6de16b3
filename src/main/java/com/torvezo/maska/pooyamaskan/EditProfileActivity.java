/*
 * Shows a member-profile form, loads its current values from a web service when the screen opens,
 * and posts the edited values back when Save is pressed. onCreate binds the views and attaches
 * per-field watchers, then calls getServer, whose response fills the boxes through setModelToView.
 * Save runs submitForm, which checks the nine required fields in order and stops at the first
 * empty one, then checks the e-mail only if one was entered, before sendServer posts every field.
 * The progress bar's visibility doubles as the busy flag: it is shown before sending, hidden on
 * every outcome, and while it is visible Save only shows a notice.
 */
package com.torvezo.maska.pooyamaskan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditProfileActivity extends BaseActivity {

    private EditText edtName;
    private EditText edtFamily;
    private EditText edtFatherName;
    private EditText edtSSN;
    private EditText edtShsh;
    private EditText edtBirthday;
    private EditText edtPersenelNumber;
    private EditText edtRegisterCode;
    private EditText edtTell;
    private EditText edtMobile;
    private EditText edtCodePosti;
    private EditText edtEmail;
    private EditText edtAddress;
    private TextInputLayout input_layout_name;
    private TextInputLayout input_layout_family;
    private TextInputLayout input_layout_father_name;
    private TextInputLayout input_layout_ssn;
    private TextInputLayout input_layout_shsh;
    private TextInputLayout input_layout_birthday;
    private TextInputLayout input_layout_persenel_nimber;
    private TextInputLayout input_layout_register_code;
    private TextInputLayout input_layout_tell;
    private TextInputLayout input_layout_mobile;
    private TextInputLayout input_layout_code_posti;
    private TextInputLayout input_layout_email;
    private TextInputLayout input_layout_address;
    private Button btnSave;
    /**
     * Package-visible, and set from BaseActivity's queue in onCreate; both requests in this class
     * go through it.
     */
    RequestQueue queue;
    /**
     * GONE means no save is pending; the click handler and sendServer both depend on that meaning.
     */
    private ProgressBar prgWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);
        // Read after super.onCreate, so this takes whatever BaseActivity's queue holds once its
        // own onCreate has run.
        queue = super.queue;
        setNavigationMenu();
        // Views must be looked up before setTextChangeListener and getServer, because both
        // dereference these fields.
        setCastLayout();
        setCastEditText();
        setTextChangeListener();
         btnSave=findViewById(R.id.btnSave);
         prgWait=findViewById(R.id.prgWait);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses a second save while one is in flight, so a double tap cannot post the
                // form twice.
                if(prgWait.getVisibility()==View.GONE){
                    submitForm();
                }else{
                    Utils.Toast("سیستم در حال ارسال اطلاعات به سرور می باشد. صبور باشید", Toast.LENGTH_LONG,Utils.Toast_Info);

                }

            }
        });

        // Called last: the setText calls made when the response arrives fire the watchers attached
        // above, so a field that comes back empty shows its error and takes focus.
        getServer();
    }
    /**
     * Only the nine required boxes get watchers, so each shows or clears its error as the user
     * types; e-mail, postal code, register code and personnel number are not checked live.
     */
    private void setTextChangeListener()
    {
        edtName.addTextChangedListener(new MyTextWatcher(edtName));
        edtFamily.addTextChangedListener(new MyTextWatcher(edtFamily));
        edtFatherName.addTextChangedListener(new MyTextWatcher(edtFatherName));
        edtSSN.addTextChangedListener(new MyTextWatcher(edtSSN));
        edtShsh.addTextChangedListener(new MyTextWatcher(edtShsh));
        edtBirthday.addTextChangedListener(new MyTextWatcher(edtBirthday));
        edtTell.addTextChangedListener(new MyTextWatcher(edtTell));
        edtMobile.addTextChangedListener(new MyTextWatcher(edtMobile));
        edtAddress.addTextChangedListener(new MyTextWatcher(edtAddress));

    }
    /**
     * The checks run in on-screen order and return at the first failure, so only one field is
     * flagged and focused per tap.
     */
    private void submitForm() {
        if (!validateName()) {
            return;
        }
        if (!validateFamily()) {
            return;
        }
        if (!validateFatherName()) {
            return;
        }
        if (!validateSsn()) {
            return;
        }
        if (!validateShsh()) {
            return;
        }
        if (!validateBirthday()) {
            return;
        }
        if (!validateTell()) {
            return;
        }
        if (!validateMobile()) {
            return;
        }
        if (!validateAddress()) {
            return;
        }
        // isValidEmail is false for an empty string, so the second test lets a blank e-mail
        // through; only a non-empty malformed one stops the save. For example "a@b" fails the
        // pattern (no dot in the domain) and stops here, while "" passes.
        if (!isValidEmail(""+edtEmail.getText().toString().trim())&&!edtEmail.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "ایمیل وارد شده معتبر نمی باشد", Toast.LENGTH_LONG).show();
            return;
        }
        // Shown before the request so further taps are refused; sendServer hides it again on every
        // outcome.
        prgWait.setVisibility(View.VISIBLE);
        sendServer();


    }
    /**
     * Empty or null input gives false before the pattern is tried.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Only the first record is used; getServer calls this only with a non-empty list. Prefixing ""
     * turns each field into a String for setText.
     */
    private void setModelToView(ArrayList<EditProfileModel> model)
    {
        edtName.setText(""+model.get(0).NameOzv);
        edtFamily.setText(""+model.get(0).Family);
        edtFatherName.setText(""+model.get(0).FatherName);
        edtShsh.setText(""+model.get(0).ShSh);
        edtSSN.setText(""+model.get(0).CodeMelli);
        edtMobile.setText(""+model.get(0).Mobile);
        edtTell.setText(""+model.get(0).Tel);
        edtRegisterCode.setText(""+model.get(0).CodeOzviyat);
        edtCodePosti.setText(""+model.get(0).CodePosti);
        edtEmail.setText(""+model.get(0).Email);
        edtAddress.setText(""+model.get(0).Address);
        edtPersenelNumber.setText(""+model.get(0).ShPersoneli);
        edtBirthday.setText(""+model.get(0).Birthday);

    }
    private void getServer() {
        // Offline, nothing is requested and only a warning toast is shown.
        if (GlobalSetting.internetConnection()) {

            StringRequest request = new StringRequest(Request.Method.POST, "https://service.example/api/GetMemberInfo",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A null or empty parse result shows an error toast and leaves the
                            // boxes unchanged.
                            ArrayList<EditProfileModel> items = JsonHelper.EditProfile(response);
                            if(items!=null && items.size()>0){
                                setModelToView(items);
                            }else{
                                Utils.Toast("پروفایل بارگذاری نشد.", Toast.LENGTH_LONG,Utils.Toast_Error);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure only shows a toast; nothing retries the load.
                    Utils.Toast("دریافت اطلاهات از سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG,Utils.Toast_Error);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("idTaavoni", "4022");
                    params.put("token", GlobalSetting.getToken());

                    return params;
                }
            };

            queue.add(request);
        } else
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG,Utils.Toast_Warning);
    }
    private void sendServer() {
        // prgWait is already visible on entry, so each branch below must hide it or Save stays
        // locked.
        if (GlobalSetting.internetConnection()) {


            StringRequest request = new StringRequest(Request.Method.POST, "https://service.example/api/SaveProfile",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Success means the body reads "OK" ignoring case and surrounding
                            // whitespace, so " ok\n" passes; anything else, even an empty body,
                            // counts as failure.
                            if (response.trim().toUpperCase().equals("OK")) {
                                Utils.Toast("اطلاعات پروفایل شما با موفقیت ثبت شد", Toast.LENGTH_LONG,Utils.Toast_Success);
                            } else {
                                Utils.Toast("خطایی در ارسال اطلاعات بوجود آمده است. لطفا مجددا تلاش نمایید", Toast.LENGTH_LONG,Utils.Toast_Error);
                            }
                            // Runs for both outcomes so Save works again.
                            prgWait.setVisibility(View.GONE);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.Toast("ارسال اطلاعات به سرور ناموفق بود,مجددا تلاش فرمایید", Toast.LENGTH_LONG,Utils.Toast_Error);
                    // Hidden here too, otherwise a failed request would leave Save locked.
                    prgWait.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("idTaavoni", "4022");
                    params.put("token", GlobalSetting.getToken());
                    params.put("NameOzv", edtName.getText()+"");
                    params.put("Family", edtFamily.getText()+"");
                    params.put("FatherName", edtFatherName.getText()+"");
                    params.put("ShSh", edtShsh.getText()+"");
                    params.put("CodeMelli", edtSSN.getText()+"");
                    params.put("Mobile", edtMobile.getText()+"");
                    params.put("Tel", edtTell.getText()+"");
                    params.put("CodeOzviyat", edtRegisterCode.getText()+"");
                    params.put("CodePosti", edtCodePosti.getText()+"");
                    params.put("Email", edtEmail.getText()+"");
                    params.put("Address", edtAddress.getText()+"");
                    params.put("ShPersoneli", edtPersenelNumber.getText()+"");
                    params.put("Birthday", edtBirthday.getText()+"");


                    return params;
                }
            };

            queue.add(request);
        } else {
            Utils.Toast("اتصال به اینترنت را بررسی نمایید", Toast.LENGTH_LONG,Utils.Toast_Warning);
            // Undoes the show in submitForm, since no response will arrive to do it.
            prgWait.setVisibility(View.GONE);
        }
    }
    /**
     * Each validator below has this shape: a blank or whitespace-only box sets its layout's error
     * from a string resource, takes focus and returns false; otherwise the error is cleared and
     * disabled, which also removes the space the layout kept for it.
     */
    private boolean validateAddress() {
        if (edtAddress.getText().toString().trim().isEmpty()) {
            input_layout_address.setError(getString(R.string.err_address));
            requestFocus(edtAddress);
            return false;
        } else {
            input_layout_address.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateMobile() {
        if (edtMobile.getText().toString().trim().isEmpty()) {
            input_layout_mobile.setError(getString(R.string.err_mobile));
            requestFocus(edtMobile);
            return false;
        } else {
            input_layout_mobile.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateTell() {
        if (edtTell.getText().toString().trim().isEmpty()) {
            input_layout_tell.setError(getString(R.string.err_tell));
            requestFocus(edtTell);
            return false;
        } else {
            input_layout_tell.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateBirthday() {
        if (edtBirthday.getText().toString().trim().isEmpty()) {
            input_layout_birthday.setError(getString(R.string.err_birthday));
            requestFocus(edtBirthday);
            return false;
        } else {
            input_layout_birthday.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateShsh() {
        if (edtShsh.getText().toString().trim().isEmpty()) {
            input_layout_shsh.setError(getString(R.string.err_shsh));
            requestFocus(edtShsh);
            return false;
        } else {
            input_layout_shsh.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateSsn() {
        if (edtSSN.getText().toString().trim().isEmpty()) {
            input_layout_ssn.setError(getString(R.string.err_ssn));
            requestFocus(edtSSN);
            return false;
        } else {
            input_layout_ssn.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateFatherName() {
        if (edtFatherName.getText().toString().trim().isEmpty()) {
            input_layout_father_name.setError(getString(R.string.err_father_names));
            requestFocus(edtFatherName);
            return false;
        } else {
            input_layout_father_name.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateFamily() {
        if (edtFamily.getText().toString().trim().isEmpty()) {
            input_layout_family.setError(getString(R.string.err_family));
            requestFocus(edtFamily);
            return false;
        } else {
            input_layout_family.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Checked first by submitForm, so an empty name is reported before any other field.
     */
    private boolean validateName() {
        if (edtName.getText().toString().trim().isEmpty()) {
            input_layout_name.setError(getString(R.string.err_name));
            requestFocus(edtName);
            return false;
        } else {
            input_layout_name.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The keyboard mode is set only when the view actually takes focus, and it stays set on the
     * window afterwards.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Keeps the box it was attached to so afterTextChanged can pick that box's validator by view
     * id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An id not in this chain does nothing; every watcher added in setTextChangeListener
            // has a matching branch.
            int id = view.getId();
            if (id == R.id.edtName) {
                validateName();
            } else if (id == R.id.edtFamily) {
                validateFamily();
            } else if (id == R.id.edtFatherName) {
                validateFatherName();
            } else if (id == R.id.edtSSN) {
                validateSsn();
            } else if (id == R.id.edtShsh) {
                validateShsh();
            } else if (id == R.id.edtBirthday) {
                validateBirthday();
            } else if (id == R.id.edtTell) {
                validateTell();
            } else if (id == R.id.edtMobile) {
                validateMobile();
            } else if (id == R.id.edtAddress) {
                validateAddress();
            }
        }
    }
    /**
     * Looks up all thirteen boxes; an id missing from edit_profile_activity leaves its field null,
     * and the first later call on it throws.
     */
    private void setCastEditText()
    {
        edtName = findViewById(R.id.edtName);
        edtFamily = findViewById(R.id.edtFamily);
        edtFatherName = findViewById(R.id.edtFatherName);
        edtSSN = findViewById(R.id.edtSSN);
        edtBirthday = findViewById(R.id.edtBirthday);
        edtPersenelNumber = findViewById(R.id.edtPersenelNumber);
        edtRegisterCode = findViewById(R.id.edtRegisterCode);
        edtTell = findViewById(R.id.edtTell);
        edtMobile = findViewById(R.id.edtMobile);
        edtCodePosti = findViewById(R.id.edtCodePosti);
        edtEmail = findViewById(R.id.edtEmail);
        edtAddress = findViewById(R.id.edtAddress);
        edtShsh = findViewById(R.id.edtShsh);
        
    }
    /**
     * Thirteen layouts, one per box; errors are set only on the nine that belong to required
     * boxes.
     */
    private void setCastLayout()
    {
        input_layout_name = findViewById(R.id.input_layout_name);
        input_layout_family = findViewById(R.id.input_layout_family);
        input_layout_father_name = findViewById(R.id.input_layout_father_name);
        input_layout_ssn = findViewById(R.id.input_layout_ssn);
        input_layout_shsh = findViewById(R.id.input_layout_shsh);
        input_layout_birthday = findViewById(R.id.input_layout_birthday);
        input_layout_persenel_nimber = findViewById(R.id.input_layout_persenel_nimber);
        input_layout_register_code = findViewById(R.id.input_layout_register_code);
        input_layout_tell = findViewById(R.id.input_layout_tell);
        input_layout_mobile = findViewById(R.id.input_layout_mobile);
        input_layout_code_posti = findViewById(R.id.input_layout_code_posti);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_layout_address = findViewById(R.id.input_layout_address);    }
    private void setNavigationMenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on the action bar installed just above; getSupportActionBar is read here without
        // a null check.
        setTitlePage();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Menu taps go to this activity; because the class defines no handler of its own, the
        // callback comes from BaseActivity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setTitlePage() {
        getSupportActionBar().setTitle("ویرایش پروفایل");
    }

}
