/*
 * Launcher sign-in screen. The click listener checks both fields, then attemptLogin sends the
 * mobile and password together with the token stored by SessionManager. On a 200 whose message
 * equals "Login Successfully!", ignoring case, the typed password is copied into the returned user
 * details, the session is updated and MainActivity opens. Every other reply or failure is shown
 * with showCustomAlert.
 */
package com.lanbefen.multitechsolution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.model.Token;
import com.lanbefen.multitechsolution.model.User;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen. It signs in with mobile and password, saves the returned user in the session
 * and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity
{
    /**
     * Passed as the content-type argument of each api call here and by other screens, such as the
     * complaint and report screens.
     */
    public static final String contentype = "application/json";

    private EditText editmobile, editpassword;
    private Button btnsignin;
    private ProgressBar login_progress;
    private SessionManager sessionManager;

    /**
     * Shows the message in a toast with its own view, so it works with an application context too.
     */
    public static void showCustomAlert(String msg, Context context, LayoutInflater inflater)
    {
        // Inflated without a parent, since the view is handed to the Toast.
        View layout = inflater.inflate(R.layout.custom_toast, null);
        TextView text = layout.findViewById(R.id.toastmessage);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(getApplicationContext());
        editmobile = findViewById(R.id.editmobile);
        editpassword = findViewById(R.id.editpassword);
        btnsignin = findViewById(R.id.btnsignin);
        login_progress = findViewById(R.id.login_progress);

        btnsignin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String mobile = editmobile.getText().toString().trim();
                // The password is not trimmed, so spaces stay part of it, unlike the mobile
                // number.
                String pass = editpassword.getText().toString();
                // The mobile number is checked first; with both fields empty only its error shows.
                if (mobile.isEmpty())
                {
                    editmobile.setError(getString(R.string.field_required));
                    return;
                }
                if (pass.isEmpty())
                {
                    editpassword.setError(getString(R.string.field_required));
                    return;
                }
                attemptLogin(new RequestApi(new RequestInput(new Authentication(mobile, pass),
                        new Token(sessionManager.getToken()))));
            }
        });
    }

    private void attemptLogin(final RequestApi requestApi)
    {
        showProgress(true);
        Call<User> userCall = RetrofitClient.getApiService().authenticateLogin(contentype, requestApi);
        userCall.enqueue(new Callback<User>()
        {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response)
            {
                showProgress(false);
                User user = response.body();
                // Success depends on the message text alone; a 200 with any other message is
                // treated as failure.
                if (response.code() == 200 && user != null && user.getMessage() != null
                        && user.getMessage().equalsIgnoreCase("Login Successfully!"))
                {
                    // The password comes from the request, and the session then holds it; later
                    // screens read "pass" from the session to authenticate their own requests.
                    user.getUserDetails().setPassword(requestApi.getRequestInput()
                            .getAuthentication().getPassword());
                    sessionManager.updateUserData(user.getUserDetails());
                    // The login screen is not finished, so it stays in the back stack below
                    // MainActivity.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                else
                {
                    // The server's message is shown when there is one; login_failed only when the
                    // body or its message is null.
                    showCustomAlert(user != null && user.getMessage() != null ? user.getMessage()
                            : getString(R.string.login_failed),
                            getApplicationContext(), getLayoutInflater());
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t)
            {
                showProgress(false);
                // Reached when no response came back at all.
                showCustomAlert(getString(R.string.server_unreachable), getApplicationContext(),
                        getLayoutInflater());
            }
        });
    }

    private void showProgress(boolean show)
    {
        login_progress.setVisibility(show ? View.VISIBLE : View.GONE);
        btnsignin.setEnabled(!show);
    }
}
