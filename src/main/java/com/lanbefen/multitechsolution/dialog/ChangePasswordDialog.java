/*
 * Shows a title-less dialog with old and new password fields. The button checks that both are
 * non-empty, then sends them, with the stored user id and password as credentials, through the
 * Retrofit API service. The button stays disabled while the call is in flight and is enabled again
 * on every outcome. Only a 200 response with status '1' updates the stored password and closes the
 * dialog; anything else shows the server message or a generic error.
 */
package com.lanbefen.multitechsolution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.ChangePassword;
import com.lanbefen.multitechsolution.model.CommonResponce;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password on the server and, on success, in the session, so later requests keep
 * authenticating.
 */
public class ChangePasswordDialog extends Dialog
{
    private final Activity activity;
    private EditText editoldpassword, editnewpassword;
    private Button btnchangepassword;
    private SessionManager sessionManager;

    public ChangePasswordDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        sessionManager = new SessionManager(activity.getApplicationContext());
        editoldpassword = findViewById(R.id.editoldpassword);
        editnewpassword = findViewById(R.id.editnewpassword);
        btnchangepassword = findViewById(R.id.btnchangepassword);
        btnchangepassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String oldPassword = editoldpassword.getText().toString();
                String newPassword = editnewpassword.getText().toString();
                // Only the first empty field gets an error. With both empty, the new password
                // field is checked on a later tap.
                if (oldPassword.isEmpty())
                {
                    editoldpassword.setError(activity.getString(R.string.field_required));
                }
                else if (newPassword.isEmpty())
                {
                    editnewpassword.setError(activity.getString(R.string.field_required));
                }
                else
                {
                    changePassword(oldPassword, newPassword);
                }
            }
        });
    }

    private void changePassword(String oldPassword, final String newPassword)
    {
        HashMap<String, String> hashMap = sessionManager.getUserDetails();
        // Credentials come from the session map keys 'userid' and 'pass'. The old password typed
        // here is sent separately and is not compared locally.
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),
                hashMap.get("pass")), new ChangePassword(oldPassword, newPassword)));
        // Disabling the button blocks a second request while this one is pending.
        btnchangepassword.setEnabled(false);
        Call<CommonResponce> call = RetrofitClient.getApiService().changePassword(LoginActivity.contentype, requestApi);
        call.enqueue(new Callback<CommonResponce>()
        {
            @Override
            public void onResponse(@NonNull Call<CommonResponce> call, @NonNull Response<CommonResponce> response)
            {
                btnchangepassword.setEnabled(true);
                CommonResponce body = response.body();
                // Status must equal '1' exactly. A 200 with any other status, or with no body, is
                // treated as a failure.
                if (response.code() == 200 && body != null && "1".equals(body.getStatus()))
                {
                    // Runs only in the accepted branch, so a rejected change leaves the stored
                    // credentials as they were.
                    sessionManager.updatePassword(newPassword);
                    Toast.makeText(activity, R.string.password_changed, Toast.LENGTH_SHORT).show();
                    dismiss();
                }
                else
                {
                    // A non-200 response that still has a parsed body shows that body's message;
                    // only a missing body falls back to request_failed.
                    Toast.makeText(activity, body != null ? body.getMessage()
                            : activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponce> call, @NonNull Throwable t)
            {
                btnchangepassword.setEnabled(true);
                // Covers network errors and responses that could not be converted; the stored
                // password is not touched.
                Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
