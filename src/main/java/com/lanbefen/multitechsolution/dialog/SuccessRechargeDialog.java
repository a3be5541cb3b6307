/*
 * Fills four labels from the data list by fixed index. Pressing OK closes both the dialog and the
 * activity that owns it.
 */
package com.lanbefen.multitechsolution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanbefen.multitechsolution.R;

import java.util.ArrayList;

/**
 * Result of a recharge or bill payment. data holds, in this order: server message, number, amount,
 * closing balance. OK also closes the screen that paid.
 */
public class SuccessRechargeDialog extends Dialog {

    private Activity activity;
    private ArrayList<String> data;

    /**
     * The list is kept by reference and read only in onCreate, which runs when show() first builds
     * the dialog.
     */
    public SuccessRechargeDialog(Activity activity, ArrayList<String> data) {
        super(activity);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The lookups below need the layout set first, and data must hold at least four items or
        // the get calls throw IndexOutOfBoundsException.
        setContentView(R.layout.dialog_success_recharge);

        ((TextView) findViewById(R.id.textsuccessmsg)).setText(data.get(0));
        ((TextView) findViewById(R.id.textsuccessnumber)).setText(activity.getString(R.string.recharge_number_label, data.get(1)));
        ((TextView) findViewById(R.id.textsuccessamount)).setText(activity.getString(R.string.recharge_amount_label, data.get(2)));
        ((TextView) findViewById(R.id.textsuccessbalance)).setText(activity.getString(R.string.recharge_closing_balance_label, data.get(3)));

        Button btnok = findViewById(R.id.btnsuccessok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish takes the dialog window down before the activity
                // finishes, so the activity is not finished with the window still showing.
                dismiss();
                activity.finish();
            }
        });
    }
}
