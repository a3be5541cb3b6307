/*
 * Shows a money-transfer form for the beneficiaries carried in the hosting activity's intent under
 * the parcelable key "parceloutput". onViewCreated reads that ResponceOutput and fills either a
 * SearchableSpinner (API 21 and up) or a plain Spinner with beneficiary account names. Both
 * selection listeners store the chosen BeneficiaryDetail, its account name and its ID in fields
 * that the verify link and the proceed button read later. Tapping the verify text posts a
 * verify-beneficiary request through Retrofit using the stored session credentials, and a status
 * of "1" opens an OtpDialog. The proceed button checks amount, selection and remarks before
 * opening a PaymentDialog.
 */
package com.beltabex.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.R;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.adapter.SimpleListAdapter;
import com.beltabex.bean.Authentication;
import com.beltabex.bean.BeneficiaryDetail;
import com.beltabex.bean.RequestApi;
import com.beltabex.bean.RequestInput;
import com.beltabex.bean.ResponceOutput;
import com.beltabex.bean.VerifyBeneficiary;
import com.beltabex.dialog.OtpDialog;
import com.beltabex.dialog.PaymentDialog;
import com.beltabex.otp.OTPListener;
import com.beltabex.otp.OtpReader;
import com.beltabex.retrofit.APIService;
import com.beltabex.retrofit.RetrofitClient;
import com.beltabex.utils.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OTPListener so that OtpReader.bind(this, ...) in the verify callback can accept this
 * fragment as its listener.
 */
public class PaymentFragment extends Fragment implements  OTPListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Optional binding that stays null when the inflated layout lacks this view; it is only used
     * by setSpinnerNormal, below Lollipop.
     */
    @Nullable
    @BindView(R.id.spinner_accname)
    Spinner spinner;
    /**
     * Optional binding used only on Lollipop and later, through setSearchableSpinnerAdapter.
     */
    @Nullable
    @BindView(R.id.accountname_spinner)
    SearchableSpinner searchableSpinner;
    /**
     * Kept as a field because the searchable spinner's listener reads item text back from this
     * adapter by position.
     */
    private SimpleListAdapter mSimpleListAdapterAccName;
    @BindView(R.id.textverify)
    TextView text;
    @BindView(R.id.impstransballoader)
    AVLoadingIndicatorView impstransballoader;
    @BindView(R.id.buttonproceed)
    Button button;
    private String mParam1;
    private String mParam2;
    /**
     * Account name of the current selection; it stays null until a listener sets it, which the
     * proceed button uses to detect "nothing selected".
     */
    private String ben_accname;
    private TextView textmsg;
    /**
     * Beneficiary ID of the last matched selection; it is only logged on proceed.
     */
    private int selected_ben_id;
    /**
     * Starts as an empty list so the listeners' get() calls never run on null; it is replaced by
     * the response's list only when that list is non-empty.
     */
    private ArrayList<BeneficiaryDetail> benificiaries = new ArrayList<>();
    /**
     * Selected beneficiary shared by the verify link, which reads its name, ID and account name,
     * and by PaymentDialog.
     */
    private BeneficiaryDetail benificiary;
    private ResponceOutput responceOutput;
    private OtpDialog otpDialog;
    private String domain;
    /**
     * The order here fixes the indices the fragment uses: 0 is the amount, 1 is the account number
     * filled on selection, and 2 is the remarks.
     */
    @BindViews({R.id.amt, R.id.acc_no, R.id.remarks})
    List<EditText> editTexts;
    private String amount;
    private String remarks;

    public PaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all of its data comes from the activity intent in onViewCreated.
     */
    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        // Binding here, before the view is returned, is what makes text, button, editTexts and the
        // loader non-null when onViewCreated runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the activity to have been started with extras holding "parceloutput"; every
        // later step reads from this object.
        responceOutput = getActivity().getIntent().getExtras().getParcelable("parceloutput");
        Log.d("con_id", responceOutput.getConsumerId());
        Log.d("bensize", String.valueOf(responceOutput.getBeneficiaryDetails().size()));
        Log.d("ifscsize", String.valueOf(responceOutput.getIfscCodeList().size()));
        textmsg=view.findViewById(R.id.textmsg);
        // The %s is filled with the remitter's limit from the response, so the banner shows
        // whatever string the server sent.
        textmsg.setText(String.format("You can send balance upto %s to any registered beneficiary bank account\n at nominal charge",responceOutput.getLimit()));
        textmsg.setTextColor(Color.BLUE);
        // Display names are added in the same order as benificiaries, so spinner position and list
        // index stay aligned for the listeners.
        ArrayList<String> beneficiaries = new ArrayList<>();
        if (responceOutput.getBeneficiaryDetails().size() > 0) {
            benificiaries = responceOutput.getBeneficiaryDetails();
            for (BeneficiaryDetail beneficiaryDetail : benificiaries) {
                beneficiaries.add(beneficiaryDetail.getAcountName());
            }

        }
        // The verify link acts on the beneficiary stored by the last spinner selection and passes
        // the response's remitter and consumer ID along with it.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader shown here is hidden again in both onResponse and onFailure.
                impstransballoader.setVisibility(View.VISIBLE);
                verifyBenefi(benificiary.getBeneficiaryName(), String.valueOf(benificiary.getBeneficiaryID()), benificiary.getAcountName(), responceOutput.getRemitter(), responceOutput.getConsumerId());

            }
        });
        // Only one of the two spinner bindings is set up; which one depends on the device API
        // level, not on which view the layout holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSearchableSpinnerAdapter(beneficiaries);
        } else {
            setSpinnerNormal(beneficiaries);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (amount, then selection, then remarks), so each tap
                // flags only the first problem found.
                if (editTexts.get(0).getText().toString().isEmpty()) {
                    editTexts.get(0).setError("Amount cannot be empty");
                } else if (ben_accname == null || ben_accname.isEmpty()) {
                    Toast.makeText(getActivity(), "Need to select atleast one Beneficiary account name", Toast.LENGTH_SHORT).show();
                } else if (editTexts.get(2).getText().toString().isEmpty()) {
                    editTexts.get(2).setError("Please Enter any remarks");
                } else {
                    // Amount and remarks are passed on as raw text; this fragment does not parse
                    // the amount.
                    amount = editTexts.get(0).getText().toString();
                    remarks = editTexts.get(2).getText().toString();
                    Log.d("conid", responceOutput.getConsumerId());
                    Log.d("benid", String.valueOf(selected_ben_id));
                    Log.d("amount", amount);
                    Log.d("remarks", remarks);
                    Log.d("ben_accname", ben_accname);
                    PaymentDialog paymentDialog = new PaymentDialog(getActivity(), remarks, amount, responceOutput, benificiary);
                    paymentDialog.show();
                    // Setting a transparent window background leaves only the dialog layout's own
                    // drawing visible; it is done after show().
                    paymentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        });

    }

    /**
     * Sends the beneficiary fields as a VerifyBeneficiary payload; com_no travels as the remitter
     * and con_id as the consumer ID.
     */
    public void verifyBenefi(String ben_name, String ben_id, String ben_accname, String com_no, String con_id) {
        APIService apiService = RetrofitClient.getApiService();
        ImpsSession session = new ImpsSession(getActivity());
        // Credentials come from the ImpsSession store under the keys "userid" and "pass" and go
        // into the request's Authentication block.
        HashMap<String, String> hashMap = session.getUserDetails();
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new VerifyBeneficiary(ben_name, con_id, ben_id, ben_accname, com_no)));
        Log.d("userid", requestApi.getRequestInput().getAuthentication().getUsername());
        Log.d("ben_name", requestApi.getRequestInput().getVerifyBeneficiary().getBeneficiaryName());
        Log.d("ben_accname", requestApi.getRequestInput().getVerifyBeneficiary().getAcountName());
        Log.d("ben_id", requestApi.getRequestInput().getVerifyBeneficiary().getBeneficiaryID());
        Log.d("custmob", requestApi.getRequestInput().getVerifyBeneficiary().getRemitter());
        Log.d("conid", requestApi.getRequestInput().getVerifyBeneficiary().getConsumerId());

        // The call runs asynchronously through enqueue, so this method returns at once and all UI
        // changes happen in the callbacks.
        Call<VerifyBeneficiary> verifyBeneficiaryCall = apiService.verifyBeneficiary(ImpsConsumerAuthActivity.contentype, requestApi);
        verifyBeneficiaryCall.enqueue(new Callback<VerifyBeneficiary>() {
            @Override
            public void onResponse(Call<VerifyBeneficiary> call, Response<VerifyBeneficiary> response) {
                impstransballoader.setVisibility(View.GONE);
                Log.d("code", String.valueOf(response.code()));
                // Only HTTP 200 counts as success; any other code shows the server's error body
                // text in a toast.
                if (response.code() == 200) {
                    VerifyBeneficiary verifyBeneficiary = response.body();
                    Log.d("status", verifyBeneficiary.getStatus());
                    // Only a status of "1" leads on to OTP entry; any other status returns without
                    // a message.
                    if (verifyBeneficiary.getStatus().equals("1")) {
                        impstransballoader.setVisibility(View.GONE);
                        // The fragment is registered with OtpReader under "IMPTXN" before the OTP
                        // dialog opens.
                        OtpReader.bind(PaymentFragment.this, "IMPTXN");
                        // The dialog gets both the original response and the verification result,
                        // so it can carry the consumer and beneficiary data forward.
                        otpDialog = new OtpDialog(getActivity(), responceOutput, verifyBeneficiary);
                        otpDialog.show();
                        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                } else {
                    String err;
                    try {
                        // Reading the error body can throw IOException; the exception's text is
                        // then shown in the toast instead.
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerifyBeneficiary> call, Throwable t) {
                impstransballoader.setVisibility(View.GONE);
                // Reached when no HTTP response arrives at all; the user sees the generic
                // server-unreachable string.
                Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * With an ArrayAdapter, the spinner position equals the index into both the name list and
     * benificiaries, so position 2 maps to benificiaries.get(2).
     */
    private void setSpinnerNormal(ArrayList<String> beneficiaries) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, beneficiaries);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                try {
                    ben_accname = adapterView.getItemAtPosition(position).toString();
                    Log.d("item", ben_accname);
                    // Matching the shown name against the beneficiary at the same index guards
                    // against the two lists drifting apart; on a mismatch nothing is updated
                    // except ben_accname.
                    if (ben_accname.equals(benificiaries.get(position).getAcountName())) {
                        benificiary = benificiaries.get(position);
                        editTexts.get(1).setText(benificiary.getAccountNumber());
                        selected_ben_id = benificiary.getBeneficiaryID();
                        Log.d("benid", String.valueOf(selected_ben_id));
                        // An unverified beneficiary turns the label into the tappable verify link,
                        // and a verified one shows a green confirmation instead.
                        if (!benificiary.getVerified()) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Click verify beneficiary");
                            text.setMovementMethod(LinkMovementMethod.getInstance());
                            text.setHighlightColor(Color.RED);
                        } else if (benificiary.getVerified()) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Benificiary verified");
                            text.setTextColor(Color.GREEN);
                        } else {
                            text.setVisibility(View.GONE);
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException ae) {
                    // Any lookup failure is only printed, so the earlier selection (benificiary,
                    // account number field, label) stays as it was.
                    ae.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Unlike the plain spinner, this listener subtracts one from the position: position 1 maps to
     * benificiaries.get(0), and position 0 makes get(-1) throw, which the catch below absorbs.
     */
    private void setSearchableSpinnerAdapter(ArrayList<String> beneficiaries) {
        mSimpleListAdapterAccName = new SimpleListAdapter(getActivity(), beneficiaries);
        searchableSpinner.setAdapter(mSimpleListAdapterAccName);
        searchableSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                try {
                    // The name is read from this fragment's own adapter at the unshifted position,
                    // while the beneficiary lookup below uses position - 1.
                    ben_accname = mSimpleListAdapterAccName.getItem(position).toString();
                    Log.d("item", ben_accname);
                    if (ben_accname.equals(benificiaries.get(position - 1).getAcountName())) {
                        benificiary = benificiaries.get(position - 1);
                        editTexts.get(1).setText(benificiary.getAccountNumber());
                        selected_ben_id = benificiary.getBeneficiaryID();
                        Log.d("benid", String.valueOf(selected_ben_id));
                        if (!benificiary.getVerified()) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Click verify beneficiary");
                            text.setMovementMethod(LinkMovementMethod.getInstance());
                            text.setHighlightColor(Color.RED);
                        } else if (benificiary.getVerified()) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Benificiary verified");
                            text.setTextColor(Color.GREEN);
                        } else {
                            text.setVisibility(View.GONE);
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    public void otpReceived(String otp) {

    }

}
