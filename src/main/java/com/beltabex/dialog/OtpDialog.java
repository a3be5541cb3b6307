/*
 * Shows a six-box OTP dialog that confirms a pending beneficiary and can ask for a fresh OTP. Text
 * watchers move focus forward after each box changes, and key listeners move it back on delete.
 * The confirm button joins the six boxes into one OTP and posts it with the transaction, session
 * and beneficiary ids from the VerifyBeneficiary given to the constructor. A reply with status "1"
 * passes the remitter from the ResponceOutput to AuthenticateBeneficiary.checkRemitter. The resend
 * link posts a resend request for the same session id, and both requests read credentials from
 * ImpsSession and share the progressDialog field.
 */
package com.beltabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.R;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.bean.Authentication;
import com.beltabex.bean.ConfirmVerificationAndroid;
import com.beltabex.bean.RequestApi;
import com.beltabex.bean.RequestInput;
import com.beltabex.bean.ResendOtpAndroid;
import com.beltabex.bean.ResponceOutput;
import com.beltabex.bean.VerifyBeneficiary;
import com.beltabex.otp.OTPListener;
import com.beltabex.otp.OtpReader;
import com.beltabex.retrofit.APIService;
import com.beltabex.retrofit.RetrofitClient;
import com.beltabex.utils.ImpsSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also implements OTPListener, so OtpReader can hand incoming message text to otpReceived once
 * onCreate has bound it.
 */
public class OtpDialog extends Dialog implements OTPListener {
    /**
     * Host activity, used for system services, progress dialogs, toasts and session reads in every
     * network method below.
     */
    Activity activity;
    ResponceOutput responceOutput;
    VerifyBeneficiary verifyBeneficiary;
    private ImageView imageView;
    private TextView ld_top_title;
    private TextView ld_message;
    private TextView errorMessage;

    private TextView confirmButton;
    private EditText mPinFirstDigitEditText;
    private EditText mPinSecondDigitEditText;
    private EditText mPinThirdDigitEditText;
    private EditText mPinForthDigitEditText;
    private EditText mPinFifthDigitEditText;
    private EditText mPinSixthDigitEditText;
    private String sess_id;
    private String otp;
    /**
     * Filled in two ways: each digit watcher appends to it as text changes, and the confirm
     * handler clears it and rebuilds it from the six boxes before sending.
     */
    public StringBuilder stringBuilder;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog2;
    private ImpsSession sessionManager;
    String domain;
    private TextView resndotp;
    private EditText inputField;

    /**
     * Hides the soft keyboard using the given field's window token; a null field is ignored.
     */
    public void hideSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Suppresses the deprecation warning because the pre-Jelly Bean branch has to call
     * setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
    public void setViewBackground(View view, Drawable background) {
        // Returns without change if either the view or the drawable is null, so callers may pass
        // unchecked values.
        if (view == null || background == null) return;
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(background);
        else
            view.setBackgroundDrawable(background);
    }


    /**
     * Only stores its arguments; views are looked up in onCreate, and verifyBeneficiary must be
     * non-null by the time confirm or resend is clicked, since both handlers dereference it.
     */
    public OtpDialog(Activity activity, ResponceOutput responceOutput, VerifyBeneficiary verifyBeneficiary) {
        super(activity);
        this.activity = activity;
        this.responceOutput = responceOutput;
        this.verifyBeneficiary = verifyBeneficiary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context, so the session helper does not hold on to the activity.
        sessionManager = new ImpsSession(activity.getApplicationContext());
        setContentView(R.layout.dialog_text_input);


        // Registers this dialog with OtpReader as the listener, passing the "IMPTXN" string along
        // with it.
        OtpReader.bind(OtpDialog.this, "IMPTXN");
        // Any exception thrown while looking up views or attaching listeners is caught and
        // printed, and onCreate carries on.
        try {
            ld_top_title = findViewById(R.id.ld_top_title);
            ld_top_title.setText("Imps Beneficiary Confirmation");
            imageView = findViewById(R.id.ld_icon);
            imageView.setImageResource(R.mipmap.otp);
            ld_message = findViewById(R.id.ld_message);
            ld_message.setText("Enter the otp you received through sms to your remiter number.");
            stringBuilder = new StringBuilder();
            this.mPinFirstDigitEditText = findViewById(R.id.pin_first_edittext);
            this.mPinSecondDigitEditText = findViewById(R.id.pin_second_edittext);
            this.mPinThirdDigitEditText = findViewById(R.id.pin_third_edittext);
            this.mPinForthDigitEditText = findViewById(R.id.pin_forth_edittext);
            this.mPinFifthDigitEditText = findViewById(R.id.pin_fifth_edittext);
            this.mPinSixthDigitEditText = findViewById(R.id.pin_sixth_edittext);
            // Every digit box follows the same pattern: onTextChanged appends the box's current
            // text to stringBuilder, and afterTextChanged moves focus to the next box. Typing 4 in
            // box one appends "4" and focus jumps to box two. Clearing a box also fires the
            // watcher, which appends nothing but still moves focus forward.
            mPinFirstDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinSecondDigitEditText.requestFocus();
                }
            });
            mPinSecondDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinThirdDigitEditText.requestFocus();
                }
            });

            // On a DEL key-down in box two, focus returns to box one. The method returns false so
            // the EditText still performs the delete itself. Boxes three to six repeat this
            // pattern toward their previous box, and box one has no such listener because nothing
            // precedes it.
            mPinSecondDigitEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPinFirstDigitEditText.setFocusable(true);
                        mPinFirstDigitEditText.requestFocus();
                    }
                    return false;
                }
            });
            mPinThirdDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinForthDigitEditText.requestFocus();
                }
            });
            mPinThirdDigitEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPinSecondDigitEditText.setFocusable(true);
                        mPinSecondDigitEditText.requestFocus();
                    }
                    return false;
                }
            });
            mPinForthDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinFifthDigitEditText.requestFocus();
                }
            });
            mPinForthDigitEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPinThirdDigitEditText.setFocusable(true);
                        mPinThirdDigitEditText.requestFocus();
                    }
                    return false;
                }
            });
            mPinFifthDigitEditText.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    stringBuilder.append(s);
                }

                public void afterTextChanged(Editable s) {
                    mPinSixthDigitEditText.requestFocus();
                }
            });
            mPinFifthDigitEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPinForthDigitEditText.setFocusable(true);
                        mPinForthDigitEditText.requestFocus();
                    }
                    return false;
                }
            });

            // The sixth box is the last one, so afterTextChanged has no next box to focus and is
            // left empty.
            mPinSixthDigitEditText.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    stringBuilder.append(s);
                }

                public void afterTextChanged(Editable s) {
                }
            });


            mPinSixthDigitEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPinFifthDigitEditText.setFocusable(true);
                        mPinFifthDigitEditText.requestFocus();
                    }
                    return false;
                }
            });

            // Link that requests a new OTP for the same session.
            resndotp = findViewById(R.id.resendOtp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The resend goes through resendOtp with the same VerifyBeneficiary that the confirm
        // button uses.
        resndotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp(verifyBeneficiary);
            }
        });


        // Error label from the layout; nothing in this file writes to it.
        this.errorMessage = findViewById(R.id.ld_error_message);
        this.confirmButton = findViewById(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears what the watchers appended, which would otherwise sit in front of the
                // OTP. With boxes holding 1,2,3,4,5,6 the rebuilt value is "123456". An empty box
                // adds nothing, so five filled boxes give a five-character OTP.
                stringBuilder.setLength(0);
                stringBuilder.append(mPinFirstDigitEditText.getText()).append(mPinSecondDigitEditText.getText()).append(mPinThirdDigitEditText.getText())
                        .append(mPinForthDigitEditText.getText()).append(mPinFifthDigitEditText.getText()).append(mPinSixthDigitEditText.getText());
                // Sends the transaction, session and beneficiary ids taken from the
                // VerifyBeneficiary passed to the constructor.
                confirmBenefi(verifyBeneficiary.getTransId(), stringBuilder.toString(), verifyBeneficiary.getSessionId(), verifyBeneficiary.getBeneficiaryId());
            }
        });
    }

    /**
     * Shows a progress dialog, builds a RequestApi from the stored userid and pass plus a
     * ConfirmVerificationAndroid carrying the four arguments and the literal "1", and enqueues it
     * asynchronously. On Android, Retrofit delivers the callbacks on the main thread, so they can
     * dismiss the dialog and show toasts directly.
     */
    public void confirmBenefi(String trans_id, String otp, String sess_id, String ben_id) {
        // Assigned fresh on every call; resendOtp writes the same field, so overlapping requests
        // leave only the latest dialog reachable from here.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Confirming...");
        progressDialog.setIcon(R.drawable.ic_network_check_black_24dp);
        progressDialog.show();
        APIService apiService = RetrofitClient.getApiService();
        ImpsSession impsSession = new ImpsSession(activity);
        HashMap<String, String> hashMap = impsSession.getUserDetails();

        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new ConfirmVerificationAndroid(trans_id, otp, sess_id, ben_id, "1")));
        // Logs the beneficiary id as it was placed into the outgoing request.
        Log.d("ben_id", requestApi.getRequestInput().getConfirmVerificationAndroid().getBeneId());
        Call<ConfirmVerificationAndroid> call = apiService.confirmverifyBeneficiary(ImpsConsumerAuthActivity.contentype, requestApi);
        call.enqueue(new Callback<ConfirmVerificationAndroid>() {
            @Override
            public void onResponse(Call<ConfirmVerificationAndroid> call, Response<ConfirmVerificationAndroid> response) {
                progressDialog.dismiss();
                Log.d("code", String.valueOf(response.code()));
                // Only HTTP 200 is parsed into the response body. Any other code shows the raw
                // error body text, or the IOException text if reading the body fails.
                if (response.code() == 200) {
                    ConfirmVerificationAndroid confirmVerificationAndroid = response.body();
                    Toast.makeText(activity, confirmVerificationAndroid.getMessage(), Toast.LENGTH_SHORT).show();
                    // Status "1" starts the remitter check with the same APIService. The OTP
                    // dialog itself stays open either way.
                    if (confirmVerificationAndroid.getStatus().equals("1")) {
                        new AuthenticateBeneficiary(activity).checkRemitter(responceOutput.getRemitter(),apiService);
                    }
                } else {
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                }
            }

            // Called for transport failures such as no connectivity, as opposed to non-200
            // replies.
            @Override
            public void onFailure(Call<ConfirmVerificationAndroid> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Same request-and-callback shape as confirmBenefi, but the payload holds only the session id
     * and the literal "1".
     */
    private void resendOtp(VerifyBeneficiary verifyBeneficiary) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Sening Otp..");
        progressDialog.setIcon(R.drawable.ic_network_check_black_24dp);
        progressDialog.show();
        APIService apiService = RetrofitClient.getApiService();
        ImpsSession impsSession = new ImpsSession(activity);
        HashMap<String, String> hashMap = impsSession.getUserDetails();

        // Credentials are read from ImpsSession at click time, not cached in the dialog.
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new ResendOtpAndroid(verifyBeneficiary.getSessionId(), "1")));
        Call<ResendOtpAndroid> call = apiService.resetOtp(ImpsConsumerAuthActivity.contentype, requestApi);
        call.enqueue(new Callback<ResendOtpAndroid>() {
            @Override
            public void onResponse(Call<ResendOtpAndroid> call, Response<ResendOtpAndroid> response) {
                progressDialog.dismiss();
                Log.d("code", String.valueOf(response.code()));
                if (response.code() == 200) {
                    ResendOtpAndroid resendOtpAndroid = response.body();
                    Log.d("status", resendOtpAndroid.getStatus());
                    // A 200 reply can still carry a failure status; anything other than "1" shows
                    // the could-not-send toast.
                    if (resendOtpAndroid.getStatus().equals("1")) {
                        Toast.makeText(activity, "Otp was Send Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Could not send Otp", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResendOtpAndroid> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Splits the incoming message on runs of whitespace and logs the token count; it does not
     * write anything into the digit boxes.
     */
    @Override
    public void otpReceived(String messageText) {
        String[] splited = messageText.split("\\s+");
        Log.d("len", String.valueOf(splited.length));

    }

    /**
     * Both overrides have empty bodies, so this dialog adds no keyboard shortcut groups and
     * ignores pointer-capture changes.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
