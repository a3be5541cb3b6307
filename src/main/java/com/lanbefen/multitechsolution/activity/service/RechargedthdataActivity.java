/*
 * Collects an account or consumer number for one service type and hands it to
 * DatadthRechargeActivity. onCreate reads the operator and the count extra, and uses count to
 * choose the toolbar title and the input hint. A text watcher keeps no in step with the field, and
 * enables the proceed button only while the text is longer than three characters. Proceed forwards
 * the operator, no, count and the current hint. onDestroy strips drawable callbacks and child
 * views from the root layout.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.model.Operator;

public class RechargedthdataActivity extends AppCompatActivity {

    @BindView(R.id.app_bar)
    Toolbar toolbar;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.btnproceed)
    Button btnproceed;
    @BindView(R.id.textinputnumber)
    TextInputLayout textinputnumber;
    /**
     * Service type code from the launching intent; it picks the title and hint here and is
     * forwarded unchanged.
     */
    private String count;
    private Operator operator;
    /**
     * Number typed so far, or empty while the field holds three characters or fewer.
     */
    private String no;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layoutdatarec));
        System.gc();
    }

    /**
     * Walks the view tree depth first, so children are handled before their parent is emptied. It
     * clears each background drawable's callback and removes the children of every ViewGroup
     * except AdapterViews, whose removeAllViews throws UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if(view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i=0; i<((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargedthdata);
        ButterKnife.bind(this);

        // The intent must carry a count extra, because equals is called on it directly. A count
        // other than 2, 3, 5, 6 or 7 skips setupToolbar and leaves the hint as the layout defines
        // it.
        operator = getIntent().getParcelableExtra("parcelsp");
        count = getIntent().getStringExtra("count");

        if (count.equals("2")) {
            setupToolbar(getString(R.string.dth));
            textinputnumber.setHint(getString(R.string.enter_dth));
        } else if (count.equals("3")) {
            setupToolbar(getString(R.string.datacard));
           textinputnumber.setHint(getString(R.string.enter_datacard));
        } else if (count.equals("5")) {
            setupToolbar(getString(R.string.life_insurance));
            textinputnumber.setHint(getString(R.string.enter_policy_no));
        } else if (count.equals("6") || count.equals("7")) {
            setupToolbar(getString(R.string.utility));
            textinputnumber.setHint(getString(R.string.enter_consumer_id));
        }

        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is measured on the untrimmed text: "1234" enables proceed, while "123"
                // disables it and resets no to empty.
                if (charSequence.toString().length() > 3) {
                    no = charSequence.toString();
                    btnproceed.setEnabled(true);
                } else {
                    no = "";
                    btnproceed.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnproceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent datacardIntent = new Intent(RechargedthdataActivity.this, DatadthRechargeActivity.class);
                datacardIntent.putExtra("parcelsp", operator);
                datacardIntent.putExtra("number", no);
                datacardIntent.putExtra("count", count);
                // The hint chosen in onCreate goes along with the number, so the next screen
                // receives the same label.
                datacardIntent.putExtra("hint",textinputnumber.getHint().toString());
                startActivity(datacardIntent);
            }
        });
    }

    /**
     * Installs the toolbar as the action bar and turns off the action bar's own title display
     * before setting the toolbar title. The back icon closes this screen.
     */
    protected void setupToolbar(String message) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(message);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }
}
