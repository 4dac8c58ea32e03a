/*
 * Lets a user change their password in two steps, starting from the User passed in the launching
 * Intent. The check button hashes the typed old password with getMd5 and compares it with that
 * user's stored password hash; only a match enables the new-password fields and the update button.
 * The update button checks that both new fields are filled and equal, then shows a loading dialog
 * and sends the new password through AuthPresenter. Each of the iPresenterResponse callbacks hides
 * that dialog, and a successful "resp_change_password" reply offers a prompt that restarts
 * MainActivity with the same user.
 */
package com.galbevel.oteweemerchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.AuthPresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.utils.PromptUtils;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

public class ChangePasswordActivity extends AppActivity implements iPresenterResponse {
    @BindView(R.id.edit_old_password)
    protected EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    protected EditText editNewPassword;
    @BindView(R.id.edit_retype_password)
    protected EditText editRetypePassword;
    @BindView(R.id.btn_update)
    protected Button btnUpdate;
    @BindView(R.id.btn_check)
    protected Button btnCheck;
    @BindView(R.id.tv_notes)
    protected TextView tvNotes;

    /**
     * Hold the new and retyped passwords as read at the moment the update button is pressed; they
     * are compared there and are not kept in sync with the fields.
     */
    String password, re_password;
    /**
     * Must be present in the launching Intent, because the check button reads its password hash
     * and openMain passes it on to MainActivity.
     */
    User dataUser;
    ViewDialog viewDialog;
    AuthPresenter mPresenter;

    public ChangePasswordActivity() {
        super(R.layout.activity_change_password, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataUser = (User) getIntent().getSerializableExtra("dataUser");
        // Binding must come before initEvent, since the listeners are attached to the bound button
        // fields, which are null until then.
        ButterKnife.bind(this);
        setTitle("Ubah Password");
        initObject();
        initEvent();
    }

    private void initObject() {
        viewDialog = new ViewDialog(this);
        // The activity is passed twice: as the context and as the iPresenterResponse whose
        // doSuccess or doFail callbacks end each request.
        mPresenter = new AuthPresenter(this, this);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 requests no extra conditions for hiding the keyboard. With the fallback view, the
        // token comes from a view not attached to any window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private void initEvent() {
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password = editNewPassword.getText().toString();
                re_password = editRetypePassword.getText().toString();

                // Only the first failing check shows a prompt. For example, new "abc" with retype
                // "" gives the retype-empty message, while "abc" and "abd" give the mismatch
                // message and move focus to the retype field.
                if (password.equals("")) {
                    new PromptUtils().Confirm(ChangePasswordActivity.this, "", getString(R.string.validator_password_empty), PromptUtils.noAction(), PromptUtils.noAction(), true);
                } else if (re_password.equals("")) {
                    new PromptUtils().Confirm(ChangePasswordActivity.this, "", getString(R.string.validator_retype_password_empty), PromptUtils.noAction(), PromptUtils.noAction(), true);
                } else if (!re_password.equals(password)) {
                    new PromptUtils().Confirm(ChangePasswordActivity.this, "", getString(R.string.validator_password_is_match), PromptUtils.noAction(), PromptUtils.noAction(), true);
                    editRetypePassword.requestFocus();
                } else {
                    // The request map carries only the new password, under the key "password".
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("password", password);
                    // The dialog is shown before the call so that whichever response callback
                    // fires can hide it.
                    viewDialog.showDialog();
                    mPresenter.changePassword(hashMap);
                }
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is a case-sensitive String.equals. It only matches if the stored
                // value is the same 32-character lowercase hex digest that getMd5 returns.
                String passwordEnc = getMd5(editOldPassword.getText().toString());
                if (passwordEnc.equals(dataUser.getPassword())) {
                    tvNotes.setVisibility(View.VISIBLE);
                    tvNotes.setText("Silahkan Ganti Password Anda");
                    tvNotes.setTextColor(getResources().getColor(R.color.colorSuccess));
                    editNewPassword.setEnabled(true);
                    editRetypePassword.setEnabled(true);
                    editNewPassword.setAlpha(1f);
                    editRetypePassword.setAlpha(1f);
                    editNewPassword.requestFocus();
                    btnUpdate.setEnabled(true);
                    btnUpdate.setAlpha(1f);
                } else {
                    tvNotes.setVisibility(View.VISIBLE);
                    tvNotes.setText("Periksa Kembali Password Lama Anda");
                    tvNotes.setTextColor(getResources().getColor(R.color.colorDanger));
                    // A failed check disables the new fields again and dims the update button to
                    // 0.6 alpha. This happens even if an earlier check had enabled them.
                    editNewPassword.setEnabled(false);
                    editRetypePassword.setEnabled(false);
                    btnUpdate.setEnabled(false);
                    btnUpdate.setAlpha(0.6f);
                }
            }
        });
    }

    /**
     * Hashes the input's bytes in the platform default charset. The 16-byte digest is read as a
     * positive BigInteger and written in lowercase hex. toString(16) drops leading zero digits, so
     * the loop pads to 32 characters. For example, a digest whose first byte is 0x0a gives 31
     * digits, so one "0" is prepended.
     */
    public static String getMd5(String input) {
        try {

            // Static getInstance method is called with hashing MD5
            MessageDigest md = MessageDigest.getInstance("MD5");

            // digest() method is called to calculate message digest
            //  of an input digest() return array of byte
            byte[] messageDigest = md.digest(input.getBytes());

            // Convert byte array into signum representation
            BigInteger no = new BigInteger(1, messageDigest);

            // Convert message digest into hex value
            String hashtext = no.toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            return hashtext;
        }

        // For specifying wrong message digest algorithms
        catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns the action that PromptUtils runs when the success prompt is confirmed. NEW_TASK with
     * CLEAR_TASK starts MainActivity in a fresh task, so going back does not return to this
     * screen.
     */
    public static Runnable openMain(final Context context, final User dataUser) {
        return new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("dataUser", dataUser);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            }
        };
    }

    @Override
    public void doSuccess(ApiResponse response, String tag) {
        // The keyboard and dialog are dismissed for every tag before dispatching; only
        // "resp_change_password" is acted on.
        hideKeyboard(this);
        viewDialog.hideDialog();
        if (tag.equals("resp_change_password")) {
            if (response.status) {
                new PromptUtils().Confirm(this, "", getString(R.string.change_password_success), openMain(this, dataUser), PromptUtils.noAction(), true);
            } else {
                // A false status shows the server's message, and the user stays on this screen.
                new PromptUtils().Confirm(this, "", response.message, PromptUtils.noAction(), PromptUtils.noAction(), true);
            }
        }
    }

    @Override
    public void doValidationError(List<ApiResponse.Error> errors) {
        // Validation errors only close the loading dialog; no message is shown.
        viewDialog.hideDialog();
    }

    @Override
    public void doFail(String message) {
        viewDialog.hideDialog();
        // After closing the dialog, the message is handed to AppActivity's own failure handling.
        super.doFail(message);
    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        // The network-error prompt has no follow-up action on either button.
        new PromptUtils().Confirm(this, "", getString(R.string.network_error), PromptUtils.noAction(), PromptUtils.noAction(), true);
        hideKeyboard(this);
    }
}
