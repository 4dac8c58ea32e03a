/*
 * Email-and-password sign-in screen. A tap on the login button checks that both inputs are
 * non-empty, shows a progress dialog and hands an email/password map to AuthPresenter. Results
 * come back through the iPresenterResponse callbacks. For the "resp_login_user" tag, doSuccess
 * stores the returned user's remember token in Session and opens MainActivity in a fresh task.
 * doSuccess, doFail and doConnectionError each close the dialog the tap opened, while the
 * phone-login link swaps this screen for LoginPhoneActivity.
 */
package com.galbevel.oteweemerchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.UserResponse;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.AuthPresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.utils.PromptUtils;
import com.galbevel.oteweemerchant.utils.Session;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppActivity
 implements iPresenterResponse {
    /**
     * Receives this activity for both constructor arguments. The activity implements
     * iPresenterResponse, whose callbacks below handle the login result.
     */
    AuthPresenter mPresenter;

    ViewDialog viewDialog;

    @BindView(R.id.btn_login)
    protected Button btnLogin;
    @BindView(R.id.edit_password)
    protected EditText editPassword;
    @BindView(R.id.edit_email)
    protected EditText editEmail;
    @BindView(R.id.tv_login_phone)
    protected TextView tvLoginPhone;

    /**
     * Re-read from the inputs on each login tap, so they hold what the last request sent.
     */
    String email, password;

    public LoginActivity(){
        super(R.layout.activity_login, false);
    }

    /**
     * User from a successful login response, passed on to MainActivity as the "dataUser" extra.
     */
    User dataUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initEvent, which attaches listeners to the bound views and
        // would otherwise hit null fields.
        ButterKnife.bind(this);
        this.initObject();
        this.initEvent();
        // The three version checks run in order. On API 19–20 the translucent-status flag is
        // passed with true. From 19 on, the layout extends under the status bar. From 21 on, the
        // same flag is passed with false and the bar is painted transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The dialog and presenter are created once per activity instance and reused by every login
     * attempt.
     */
    private void initObject() {
        this.viewDialog = new ViewDialog(this);
        this.mPresenter = new  AuthPresenter(this, this);
    }

    //hide keyboard
    public static void hideKeyboard(Activity activity){
        // Being static, this needs only the activity passed in. The 0 flag asks for no special
        // hide conditions.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if(view == null) {
            view = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initEvent() {

        // Acts only on ACTION_UP, so one tap opens the phone screen once. Returning false leaves
        // the touch unconsumed. finish() removes this screen so back does not return to it.
        tvLoginPhone.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                Intent intent = new Intent(LoginActivity.this, LoginPhoneActivity.class);
                startActivity(intent);
                finish();
                return false;
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = editEmail.getText().toString();
                password = editPassword.getText().toString();

                // Email is checked before password, so only the first empty field is reported. A
                // whitespace-only entry is not equal to "" and passes.
                if (email.equals("")){
                    new PromptUtils().Confirm(LoginActivity.this, "", getString(R.string.validator_username_empty),
                            PromptUtils.noAction(), PromptUtils.noAction(), true);
                }
                else if(password.equals("")){
                    new PromptUtils().Confirm(LoginActivity.this, "", getString(R.string.validator_password_empty),
                            PromptUtils.noAction(), PromptUtils.noAction(), true);
                }else{
                    // The dialog stays up until doSuccess, doFail or doConnectionError hides it.
                    // The keys "email" and "password" name the request parameters handed to
                    // postLogin.
                    viewDialog.showDialog();
                    Map<String,String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("password", password);
                    mPresenter.postLogin(params);
                }
            }
        });
    }

    /**
     * Returns false for null or empty input before matching the platform email pattern against the
     * whole string.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void doValidationError(List<ApiResponse.Error> errors) {
        
    }

    @Override
    public void doSuccess(ApiResponse dataResponse, String tag) {
        // Keyboard and dialog are dismissed for any tag before the tag check, so a response with
        // another tag still clears the waiting state.
        hideKeyboard(this);
        viewDialog.hideDialog();
        if (tag.equals("resp_login_user")){
            UserResponse dataResp = (UserResponse) dataResponse;
            // A false status is shown as the username/password error prompt and keeps the user on
            // this screen.
            if(dataResp.status){
                dataUser = dataResp.data;

                // The remember token is stored before MainActivity starts. NEW_TASK with
                // CLEAR_TASK removes this screen and any earlier ones from the back stack. Passing
                // dataUser through putExtra requires User to be Parcelable or Serializable.
                Session.with(getApplicationContext()).createLoginSession(dataUser.getRemember_token());
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("dataUser", dataUser);
                startActivity(intent);
                finish();
            }else{
                new PromptUtils().Confirm(LoginActivity.this, "", getString(R.string.username_password_error),
                        PromptUtils.noAction(), PromptUtils.noAction(), true);
            }
        }
    }

    @Override
    public void doFail(String message) {
        // Closes the progress dialog before delegating to AppActivity's handling, then hides the
        // keyboard. doConnectionError follows the same order.
        viewDialog.hideDialog();
        super.doFail(message);
        LoginActivity.hideKeyboard(this);
    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        super.doConnectionError();
        LoginActivity.hideKeyboard(this);
    }
}
