/*
 * Shows a form for registering a money-transfer beneficiary and sends it to the server.
 * onViewCreated reads a parcelled response from the host activity's intent and fills a bank picker
 * from its IFSC list. It also maps each bank name to its code, so picking a bank writes that code
 * into the IFSC field. The register button gathers the four inputs and calls addBenefi, which
 * sends them with stored credentials. Only a returned status of "1" passes on to
 * AuthenticateBeneficiary. Views must be bound in onCreateView before onViewCreated touches them.
 */
package com.beltabex.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.R;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.adapter.SimpleListAdapter;
import com.beltabex.bean.Authentication;
import com.beltabex.bean.BeneficiaryAdd;
import com.beltabex.bean.Consumer;
import com.beltabex.bean.IfscCodeList;
import com.beltabex.bean.RequestApi;
import com.beltabex.bean.RequestInput;
import com.beltabex.bean.ResponceOutput;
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

public class BenificiaryRegister extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //for ifsc code list
    private ArrayList<String> banknames,bankifscs;
    private SimpleListAdapter mSimpleListAdapter2;
    private SimpleListAdapter mSimpleListAdapterBankname;
    private String mParam1;
    private String mParam2;
    private ResponceOutput responceOutput;
    private Consumer consumer;
    /**
     * bank_name holds the last choice from the plain spinner and bank the last choice from the
     * searchable one; each is used only to look up the IFSC code.
     */
    private String bank_name,bank,domain;
    /**
     * Maps each bank name to its IFSC code. It is filled in onViewCreated and read by both picker
     * listeners. If two entries share a bank name, the later code wins, since put overwrites.
     */
    private HashMap<String, String> hashMap;

    //spinner views
    @Nullable
    @BindView(R.id.spinner_bankname)
    Spinner spinner_bankname;

    //searchable spinner
    @Nullable
    @BindView(R.id.editbankname)
    SearchableSpinner mbanknamespinner;

    /**
     * The order of ids fixes the list indexes used below: 0 mobile, 1 name, 2 account number, 3
     * IFSC.
     */
    @BindViews({R.id.ben_mobileno,R.id.ben_name,R.id.acc_no,R.id.ifsc})
     List<EditText> editTexts;

    @BindView(R.id.impsregisterloader)
    AVLoadingIndicatorView impstransballoader;

    @BindView(R.id.btnregister)
    Button button;

    public BenificiaryRegister() {
        // Required empty public constructor
    }

    public static BenificiaryRegister newInstance() {
        return new BenificiaryRegister();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_benificiary_register, container, false);
        // Assigns the annotated fields from this inflated view; onViewCreated and the click
        // handler rely on them being set.
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must carry a "parceloutput" extra. Its IFSC list fills the picker, and
        // its consumer id and remitter are used when registering.
        responceOutput=getActivity().getIntent().getExtras().getParcelable("parceloutput");
        final ArrayList<IfscCodeList> ifscCodeLists=responceOutput.getIfscCodeList();
        //set spinner banknames
        banknames=new ArrayList<String>();
        hashMap=new HashMap<>();
        for (IfscCodeList ifscCodeList:ifscCodeLists){
            banknames.add(ifscCodeList.getBankName());
            hashMap.put(ifscCodeList.getBankName(),ifscCodeList.getIfscCode());
        }
        // On API 21 and above the searchable picker is filled; older versions use the plain
        // Spinner. Both are optional bindings, so the layout must contain the one the chosen
        // branch uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //set values to searchable spinner
            setSearchSpinnerBankname(banknames,ifscCodeLists);
        }else {
            //set values to spinner
            setSpinnerBankname(banknames,ifscCodeLists);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read by binding index, then passed to addBenefi in a different order:
                // name, account, mobile, IFSC.
                String ben_mob=editTexts.get(0).getText().toString();
                String ben_name=editTexts.get(1).getText().toString();
                String ben_acc=editTexts.get(2).getText().toString();
                String ben_ifsc=editTexts.get(3).getText().toString();
                // Shows the loader before the request; both callbacks in addBenefi hide it again.
                impstransballoader.setVisibility(View.VISIBLE);
                addBenefi(ben_name,ben_acc,ben_mob,ben_ifsc,responceOutput.getConsumerId());
            }
        });
    }
    /**
     * Sends the beneficiary asynchronously, with credentials taken from ImpsSession's user details
     * under the keys "userid" and "pass". BeneficiaryAdd receives name, account, IFSC, mobile and
     * consumer id in that order.
     */
    public void addBenefi(String ben_name,String ben_acc,String ben_mob,String ben_ifsc,String con_id){
        APIService restApi= RetrofitClient.getApiService();

        ImpsSession impsSession=new ImpsSession(getActivity());
        HashMap<String, String> hashMap=impsSession.getUserDetails();

        final RequestApi requestApi = new RequestApi(new RequestInput
                (new Authentication(hashMap.get("userid"), hashMap.get("pass")),
                        new BeneficiaryAdd(ben_name,ben_acc,ben_ifsc,ben_mob,con_id)));

        // Sends the content type shared from ImpsConsumerAuthActivity along with the wrapped
        // request body.
        final Call<BeneficiaryAdd> beneficiaryAddCall=restApi.registerBeneficiary(ImpsConsumerAuthActivity.contentype,requestApi);
        // enqueue runs the call in the background, and on Android Retrofit delivers these
        // callbacks on the main thread, so the views can be updated here.
        beneficiaryAddCall.enqueue(new Callback<BeneficiaryAdd>() {
            @Override
            public void onResponse(Call<BeneficiaryAdd> call, Response<BeneficiaryAdd> response) {
                impstransballoader.setVisibility(View.GONE);
                Log.d("code",String.valueOf(response.code()));
                // Only HTTP 200 counts as success; for other codes, the text of the error body is
                // shown instead.
                if (response.code()==200){
                    BeneficiaryAdd beneficiaryAdd=response.body();
                    Toast.makeText(getActivity(),beneficiaryAdd.getMessage(),Toast.LENGTH_SHORT).show();
                    // The server's message is toasted either way. Only a status of "1" goes on to
                    // check the remitter through AuthenticateBeneficiary, which is given the same
                    // loader.
                    if (beneficiaryAdd.getStatus().equals("1")){
                        new AuthenticateBeneficiary(getActivity(),impstransballoader).
                                checkRemitter(responceOutput.getRemitter(),restApi);
                    }
                }else {
                    String err;
                    try {
                        // Reading the error body can throw IOException; the exception's text then
                        // becomes the message shown.
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(getActivity(), err,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeneficiaryAdd> call, Throwable t) {
                impstransballoader.setVisibility(View.GONE);
                // onFailure means no response arrived at all, for example a network error, so a
                // fixed unreachable-server message is shown.
                Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });

    }
    //for spinner
    private void setSpinnerBankname(ArrayList<String> bankname,final ArrayList<IfscCodeList> ifscCodeLists) {
        // Names are shown in list order, so spinner position i matches banknames index i and IFSC
        // list entry i.
        ArrayAdapter<String> spinnerArrayAdapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,bankname);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bankname.setAdapter(spinnerArrayAdapter);
        spinner_bankname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    IfscCodeList ifscCodeList = ifscCodeLists.get(i);
                    // Looks up the code by the displayed name. For example, choosing position 2
                    // takes the third bank name and writes its mapped IFSC into field index 3.
                    bank_name = adapterView.getItemAtPosition(i).toString();
                    Log.d("item",bank_name+i);
                    editTexts.get(3).setText(hashMap.get(bank_name));
                }catch (ArrayIndexOutOfBoundsException ae){
                    ae.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    //for searchable spinner
    private void setSearchSpinnerBankname(final ArrayList<String> bankname, final ArrayList<IfscCodeList> ifscCodeLists) {
        // The searchable adapter gets the same name list; the listener reads the name back from
        // this adapter at the selected position.
        mSimpleListAdapter2 = new SimpleListAdapter(getActivity(), bankname);
        mbanknamespinner.setAdapter(mSimpleListAdapter2);
        mbanknamespinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int i, long id) {
                bank= mSimpleListAdapter2.getItem(i).toString();
                Log.d("bank",bank+i);
                // As with the plain spinner, the chosen name's IFSC from hashMap replaces the IFSC
                // field's text.
                editTexts.get(3).setText(hashMap.get(bank));

            }
            @Override
            public void onNothingSelected() {
            }
        });


    }
}
