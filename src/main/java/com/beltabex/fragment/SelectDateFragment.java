package com.beltabex.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Date picker opened on the "year", "month" (0-based) and "day" arguments; the chosen date goes
 * to the listener given to setCallBack.
 */
public class SelectDateFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener callBack;

    public SelectDateFragment() {
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), callBack, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
