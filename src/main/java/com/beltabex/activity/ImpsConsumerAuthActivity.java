/*
 * Screen where a remitter's mobile number is checked and, if it is unknown, registered with a
 * name. Typing drives the check: the field's watcher starts a server lookup once exactly ten
 * characters are present, and the register button sends the typed mobile and name. The report row
 * opens the transfer report. A result 1 from a screen started with request code 1 is relayed to
 * this screen's caller before this screen closes.
 */
package com.beltabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.ImpsOps.RegisterRemitter;
import com.beltabex.R;
import com.beltabex.extra.Constant;
import com.beltabex.retrofit.RetrofitClient;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Remitter check: a 10-digit mobile is checked with the server; a registered remitter goes on to
 * the transfer screen, an unregistered one gets the name field and the register button.
 */
public class ImpsConsumerAuthActivity extends AppCompatActivity {

    /**
     * JSON media type, the kind of value that the Content-Type argument of each APIService method
     * takes.
     */
    public static final String contentype = "application/json";

    @BindView(R.id.textinputremitter)
    TextInputLayout textInputLayout;
    @BindView(R.id.customerauth_loader)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.editrem_name)
    EditText editTextremname;
    @BindView(R.id.layoutimpsreport)
    RelativeLayout layoutimpsreport;
    @BindView(R.id.editrem_mobile)
    AutoCompleteTextView autoCompleteTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_consumer_auth);
        ButterKnife.bind(this);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so the lookup starts whenever the length becomes 10:
                // typing the tenth digit, pasting ten characters, or deleting the eleventh of
                // eleven. Lengths of 9 or 11 start nothing.
                if (s.length() == 10) {
                    new AuthenticateBeneficiary(ImpsConsumerAuthActivity.this, avLoadingIndicatorView, textInputLayout, button)
                            .checkRemitter(s.toString(), RetrofitClient.getApiService());
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown before the request is made, and the mobile and name are sent
                // as typed, with no length or empty check here.
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                new RegisterRemitter(ImpsConsumerAuthActivity.this, avLoadingIndicatorView)
                        .registerremitter(autoCompleteTextView.getText().toString(), editTextremname.getText().toString());
            }
        });

        layoutimpsreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImpsConsumerAuthActivity.this, ImpsReportActivity.class);
                intent.putExtra("domain", Constant.domain);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            // Passing the same data on lets the result travel back through every screen that
            // relays it; any other request code or result keeps this screen open.
            setResult(1, data);
            finish();
        }
    }
}
