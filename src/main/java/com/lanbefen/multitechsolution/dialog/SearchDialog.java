/*
 * Shows a title-less dialog with one field. A non-empty trimmed entry starts
 * RechargeReportActivity with that entry in the 'number' extra and closes the dialog.
 */
package com.lanbefen.multitechsolution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.report.RechargeReportActivity;

/**
 * Asks for a mobile number and opens the recharge report for it.
 */
public class SearchDialog extends Dialog
{
    private final Activity activity;

    public SearchDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search);
        final EditText searchnumber = findViewById(R.id.searchnumber);
        Button btnsearch = findViewById(R.id.btnsearch);
        btnsearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Trimming makes an entry of only spaces count as empty, and ' 98765 ' is passed
                // on as '98765'.
                String number = searchnumber.getText().toString().trim();
                if (number.isEmpty())
                {
                    searchnumber.setError(activity.getString(R.string.field_required));
                    return;
                }
                // Started from the owning activity and dismissed only afterwards, so an empty
                // entry keeps the dialog open with its error shown.
                activity.startActivity(new Intent(activity, RechargeReportActivity.class)
                        .putExtra("number", number));
                dismiss();
            }
        });
    }
}
