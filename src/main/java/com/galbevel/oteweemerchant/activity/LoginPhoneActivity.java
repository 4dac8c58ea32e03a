/*
 * Phone-number sign-in that runs in two checks. A first tap sends the number, in its leading-zero
 * form, to the server through AuthPresenter. When doSuccess reports a good "resp_login_user"
 * response, it keeps the returned user and starts Firebase phone verification with the "+62" form
 * of the number. Firebase answers through mCallbacks, and the session is saved with the server
 * user's remember token only inside the Firebase sign-in listener. current_state picks what the
 * button does, moving CHECK, REQUEST, VERIFY and falling back to CHECK when verification fails.
 */
package com.galbevel.oteweemerchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.UserResponse;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.AuthPresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.utils.Session;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginPhoneActivity extends AppActivity implements iPresenterResponse {
    /**
     * Receives this activity for both constructor arguments. Its replies arrive in doSuccess,
     * doValidationError, doFail and doConnectionError.
     */
    AuthPresenter authPresenter;

    private FirebaseAuth mAuth;

    ViewDialog viewDialog;

    /**
     * Distinct markers for current_state. The code compares them only for equality, so their
     * numeric values carry no meaning.
     */
    private static final int STATE_REQUEST = 361;
    private static final int STATE_CHECK = 657;
    private static final int STATE_VERIFY = 138;

    String phoneNumber;

    @BindView(R.id.btn_login)
    protected Button btnLogin;
    @BindView(R.id.edit_phone)
    protected EditText editPhone;
    @BindView(R.id.edit_verification_code)
    protected EditText editVerificationCode;
    @BindView(R.id.tv_login_email)
    protected TextView tvLoginEmail;

    public LoginPhoneActivity(){
        super(R.layout.activity_login_phone, false);
    }

    /**
     * Set when verification starts and cleared by the completed and failed callbacks. While it is
     * true, onStart restarts verification for the stored number.
     */
    private boolean mVerificationInProgress = false;
    /**
     * Starts at STATE_CHECK so the first tap goes to the server check.
     */
    int current_state = STATE_CHECK;

    /**
     * Set by onCodeSent and paired with the typed code in the STATE_VERIFY branch. mResendToken is
     * kept from the same callback.
     */
    private String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Server user from doSuccess, whose remember token the session stores after Firebase sign-in.
     * Every route into verification passes through doSuccess first: STATE_REQUEST is set only
     * there, and mVerificationInProgress only follows a start.
     */
    User dataUser;
    /**
     * Auto-retrieved code from onVerificationCompleted, also shown in the code field.
     */
    String credential_sms_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initObject must precede onStart's use of mAuth. initCallback must run before any
        // startPhoneNumberVerification, which hands mCallbacks to Firebase.
        this.initObject();
        this.initEvent();
        this.initCallback();
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is tied to this activity, so it is dropped if the activity stops before the
        // task finishes. Only success creates the session and clears the task for MainActivity.
        // Any failure, including an invalid code, only logs and shows the mismatch warning,
        // leaving current_state at STATE_VERIFY so the user can retype the code.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("TAG", "signInWithCredential:success");
                            Session.with(getApplicationContext()).createLoginSession(dataUser.getRemember_token());
                            Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("dataUser", dataUser);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.w("TAG", "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Log.d("verification code", "Invalid code");
                            }
                            Log.d("signInWithCredential", "failed");
                            doShowMessage("Kode Verifikasi tidak Cocok", getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
                        }
                    }
                });
    }

    private void initCallback() {
        // Built once in onCreate and reused for every verification request. Its handlers therefore
        // update shared fields and the login button.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d("TAG", "onVerificationCompleted:" + credential);

                // Firebase completed verification without the user typing. The code is shown in
                // the field, the button is re-enabled, and sign-in proceeds directly with the
                // supplied credential, skipping the STATE_VERIFY tap.
                credential_sms_code = credential.getSmsCode();
                editVerificationCode.setText(credential_sms_code);
                mVerificationInProgress = false;
                btnLogin.setText("Verifikasi");
                btnLogin.setEnabled(true);
                btnLogin.setAlpha(1f);
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w("TAG", "onVerificationFailed", e);

                // Clearing the flag keeps onStart from restarting a failed attempt. The button is
                // re-enabled and its dimming undone.
                mVerificationInProgress = false;
                // Back to the number check, so the next tap checks the number again and retries.
                current_state = STATE_CHECK;
                btnLogin.setEnabled(true);
                btnLogin.setAlpha(1f);

                // The warning text depends on the exception type: a malformed number, an exceeded
                // request quota, or any other failure.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    doShowMessage("Format Nomor Telepon tidak benar", getString(R.string.ok), Snackbar.LENGTH_INDEFINITE,
                            WARNING);
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    doShowMessage("Kuota Login dengan No. Telepon Melampaui Batas, Silahkan login dengan Email", getString(R.string.ok), Snackbar.LENGTH_INDEFINITE,
                            WARNING);
                } else {
                    doShowMessage("Verifikasi Nomor Telepon gagal, silahkan coba lagi", getString(R.string.ok), Snackbar.LENGTH_INDEFINITE,
                            WARNING);
                }
                Log.d("Verify Failed", "Verify Failed");
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number.
                Log.d("TAG", "onCodeSent:" + verificationId);
                // Re-enabling the button after the id is stored lets the next tap run the
                // STATE_VERIFY branch with this id.
                mVerificationId = verificationId;
                mResendToken = token;
                btnLogin.setText("Verifikasi");
                btnLogin.setEnabled(true);
                btnLogin.setAlpha(1f);
            }
        };
    }

    private void initObject() {
        // mAuth is needed by onStart and the presenter by the first tap, and both run after
        // onCreate.
        mAuth = FirebaseAuth.getInstance();
        authPresenter = new AuthPresenter(this, this);
        viewDialog = new ViewDialog(this);
    }

    private void initEvent() {
        tvLoginEmail.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                Intent intent = new Intent(LoginPhoneActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return false;
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is re-read on every tap, so an edit between taps changes what later
                // states verify.
                phoneNumber = editPhone.getText().toString();
                // Checks run in order: empty first, then Patterns.PHONE on the +62 form. A passing
                // number is posted in leading-zero form, so "812345678" is sent as "0812345678".
                // current_state stays CHECK until doSuccess moves it.
                if (current_state == STATE_CHECK){
                    if (phoneNumber.equals("")) {
                        doShowMessage("Bidang isian Nomor Telepon Masih Kosong.", getString(R.string.ok),
                                Snackbar.LENGTH_INDEFINITE, WARNING);
                    } else if (!isValidMobile(getPhoneID(phoneNumber))) {
                        doShowMessage("Format isian Nomor Telepon tidak cocok.", getString(R.string.ok),
                                Snackbar.LENGTH_INDEFINITE, WARNING);
                    } else {
                        Map<String,String> params = new HashMap<>();
                        params.put("phone_number", getPhoneOri(phoneNumber));
                        authPresenter.postAuthPhone(params);
                        viewDialog.showDialog();
                    }
                }else if (current_state == STATE_REQUEST){
                    // Reached when doSuccess set STATE_REQUEST but its own validatePhoneNumber
                    // check failed. A tap retries starting verification.
                    if(validatePhoneNumber()) {
                        startPhoneNumberVerification(getPhoneID(phoneNumber));
                    }
                }else if (current_state == STATE_VERIFY){
                    // The session is granted only when the sign-in with the sent code succeeds.
                    signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId,
                            editVerificationCode.getText().toString()));
                }
            }
        });
    }

    /**
     * Patterns.PHONE is a loose pattern of digits and separators with an optional leading plus, so
     * it checks shape rather than an exact length.
     */
    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Keeps a number that starts with '0' and prefixes '0' otherwise: "812" becomes "0812" and
     * "0812" stays the same. The caller checks for empty first, since charAt(0) throws on an empty
     * string.
     */
    private String getPhoneOri(String phone){
        return phone.charAt(0) == '0' ? phone : "0"+phone;
    }

    /**
     * Strips one leading '0' and prefixes "+62", so "0812345" and "812345" both give "+62812345".
     * Every caller checks for an empty number before calling.
     */
    private String getPhoneID(String phone){
        phone = phone.charAt(0) == '0' ? phone.substring(1) : phone;
        return "+62"+phone;
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.getCurrentUser();
        // Restarts verification when the activity starts again while an attempt is still pending.
        if (mVerificationInProgress && validatePhoneNumber()) {
            startPhoneNumberVerification(getPhoneID(phoneNumber));
        }
    }

    /**
     * Only checks for an empty number. Format was already checked in the STATE_CHECK branch.
     */
    private boolean validatePhoneNumber() {
        if (TextUtils.isEmpty(phoneNumber)) {
            doShowMessage("Nomor Telepon masih kosong", getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
            return false;
        }
        return true;
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        // Firebase gets 60 seconds for automatic code retrieval and reports through mCallbacks.
        // Passing the activity scopes those callbacks to it.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                this,
                mCallbacks);

        // Moves to STATE_VERIFY and disables the button, dimmed to 0.4 alpha, until a callback
        // re-enables it, so taps cannot fire while the request is pending.
        mVerificationInProgress = true;
        current_state = STATE_VERIFY;
        btnLogin.setEnabled(false);
        btnLogin.setAlpha(0.4f);

    }

    @Override
    public void doValidationError(List<ApiResponse.Error> errors) {
        // Validation errors only close the dialog. The state stays STATE_CHECK for another try.
        viewDialog.hideDialog();
    }

    @Override
    public void doSuccess(ApiResponse dataResponse, String tag) {
        // Only the "resp_login_user" tag is handled. A true status keeps the user, moves to
        // STATE_REQUEST and, if the number is still non-empty, starts verification at once, which
        // moves on to STATE_VERIFY. A false status shows the server's message and leaves the state
        // at STATE_CHECK.
        viewDialog.hideDialog();
        if (tag.equals("resp_login_user")){
            UserResponse dataResp = (UserResponse) dataResponse;
            if(dataResp.status){
                dataUser = dataResp.data;
                current_state = STATE_REQUEST;
                phoneNumber = editPhone.getText().toString();
                if(validatePhoneNumber()) {
                    Log.d("phone req", getPhoneID(phoneNumber));
                    startPhoneNumberVerification(getPhoneID(phoneNumber));
                }
            }else{
                doShowMessage(dataResp.message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
            }
        }
    }

    @Override
    public void doFail(String message) {
        // Closes the progress dialog opened by the STATE_CHECK tap before AppActivity's own
        // failure handling. doConnectionError does the same.
        viewDialog.hideDialog();
        super.doFail(message);
    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        super.doConnectionError();
    }
}
