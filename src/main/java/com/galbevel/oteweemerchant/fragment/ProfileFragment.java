/*
 * Profile screen that shows the user's name, email and contact, and lets the user change the
 * password or log out after a confirmation prompt. The prompt actions are Runnables built by
 * changePassword, logout and successChangePassword. The password action sends the typed text
 * through AuthPresenter, whose reply comes back to doSuccess under the tag "resp_change_password".
 * A successful change shows a second prompt whose action restarts MainActivity on a cleared task.
 */
package com.galbevel.oteweemerchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.activity.MainActivity;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.core.AppFragment;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.AuthPresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.utils.PromptUtils;
import com.galbevel.oteweemerchant.utils.Session;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements iPresenterResponse so AuthPresenter can report the password reply back to this
 * fragment.
 */
public class ProfileFragment extends AppFragment implements iPresenterResponse {

    @BindView(R.id.edit_name)
    protected EditText editName;
    @BindView(R.id.edit_email)
    protected EditText editEmail;
    @BindView(R.id.edit_contact)
    protected EditText editContact;
    @BindView(R.id.edit_password)
    protected EditText editPassword;

    @BindView(R.id.img_btn_save)
    protected ImageButton imgBtnSave;
    @BindView(R.id.tv_logout)
    protected TextView tvLogout;

    ViewDialog viewDialog;

    AuthPresenter authPresenter;

    /**
     * attachData reads this without a null check, so a User must be stored in the arguments under
     * "dataUser" before onCreateView runs.
     */
    User dataUser;


    public ProfileFragment() {
        // Required empty public constructor
        res_layout = R.layout.fragment_profile;
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataUser = (User) getArguments().getSerializable("dataUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachData comes after binding because it writes into the bound EditTexts.
        ButterKnife.bind(this, view);
        initObject();
        initEvent();
        attachData();
        return view;
    }

    /**
     * Only the three profile fields are filled; the password box keeps whatever the layout gives
     * it.
     */
    private void attachData() {
        editName.setText(dataUser.getOwner_name());
        editEmail.setText(dataUser.getEmail());
        editContact.setText(dataUser.getWa_contact());
    }

    private void initObject() {
        viewDialog = new ViewDialog(getActivity());
        authPresenter = new AuthPresenter(getContext(), this);
    }

    private void initEvent() {
        imgBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePassword() runs now to build the Runnable, but the password text is read
                // only when that Runnable runs.
                new PromptUtils().Confirm(getActivity(), "Ganti Password", "Yakin ingin ganti kata sandi dari Akun ini?",
                        changePassword(), PromptUtils.noAction(), false);
            }
        });
        tvLogout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the prompt, so one touch gesture gives at most one dialog.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                new PromptUtils().Confirm(getActivity(), "Logout", "Yakin ingin Keluar dari Akun ini?",
                        logout(), PromptUtils.noAction(), false);
                return false;
            }
        });
    }

    public Runnable changePassword() {
        return new Runnable() {
            @Override
            public void run() {
                // The request body holds just the typed password, read at the moment the confirmed
                // action runs.
                Map<String, Object> value = new HashMap<>();
                value.put("password", editPassword.getText().toString());
                authPresenter.changePassword(value);
            }
        };
    }

    public Runnable logout() {
        return new Runnable() {
            @Override
            public void run() {
                Session.with(getContext()).clearLoginSession();
            }
        };
    }

    @Override
    public void doSuccess(ApiResponse apiResponse, String tag) {
        // Only the password reply is handled. Both outcomes show the server's message, and only a
        // true status passes successChangePassword as the prompt's first action.
        if (tag.equals("resp_change_password")) {
            if (apiResponse.status) {
                new PromptUtils().Confirm(getActivity(), "Ubah Kata Sandi", apiResponse.message,
                        successChangePassword(), PromptUtils.noAction(), true);
            } else {
                new PromptUtils().Confirm(getActivity(), "Ubah Kata Sandi", apiResponse.message,
                        PromptUtils.noAction(), PromptUtils.noAction(), true);
            }
        }
    }

    public Runnable successChangePassword() {
        return new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("dataUser", dataUser);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
                // MainActivity becomes the only one and Back cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        };
    }

    /**
     * Failures and connection errors show AppFragment's message. Validation errors are ignored
     * here, and no message is shown.
     */
    @Override
    public void doFail(String message) {
        super.doFail(message);
    }

    @Override
    public void doValidationError(List<ApiResponse.Error> list) {

    }

    @Override
    public void doConnectionError() {
        super.doConnectionError();
    }
}
