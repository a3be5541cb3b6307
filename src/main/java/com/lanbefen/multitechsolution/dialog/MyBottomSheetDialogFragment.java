/*
 * Lists operator names in a bottom sheet. On a tap, it writes the chosen name and its index into
 * two TextViews owned by the caller, loads that operator's round logo into the caller's ImageView,
 * and closes. These targets are set only through newInstance; the empty constructor leaves them
 * null, and the sheet then shows the no-operators title.
 */
package com.lanbefen.multitechsolution.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.model.Operator;
import com.lanbefen.multitechsolution.utils.ImageUrlUtils;

import java.util.ArrayList;

/**
 * Operator picker of the mobile recharge screen. The views it fills belong to that screen, so they
 * are kept in fields; after a recreation they are null and the sheet lists nothing.
 */
public class MyBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private ArrayList<Operator> operators;
    private TextView operatorLabel, positionHolder;
    private ImageView logo;
    /**
     * A count of '4' selects the postpaid title; any other value shows the prepaid title.
     */
    private String count;

    public MyBottomSheetDialogFragment() {
    }

    public static MyBottomSheetDialogFragment newInstance(ArrayList<Operator> operators, TextView operatorLabel,
                                                          TextView positionHolder, String count, ImageView logo) {
        MyBottomSheetDialogFragment fragment = new MyBottomSheetDialogFragment();
        fragment.operators = operators;
        fragment.operatorLabel = operatorLabel;
        fragment.positionHolder = positionHolder;
        fragment.count = count;
        fragment.logo = logo;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operator_sheet, container, false);
        TextView title = view.findViewById(R.id.textsheettitle);
        ListView listView = view.findViewById(R.id.operatorlist);

        // Computed once and captured by the click listener, so on an unusable sheet a tap only
        // dismisses.
        final boolean usable = operators != null && !operators.isEmpty()
                && operatorLabel != null && positionHolder != null && logo != null;
        ArrayList<String> names = new ArrayList<>();
        if (usable) {
            for (Operator operator : operators) {
                names.add(operator.getServiceProvider());
            }
            title.setText("4".equals(count) ? R.string.recharge_postpaid_operators : R.string.recharge_prepaid_operators);
        } else {
            title.setText(R.string.recharge_no_operators);
        }
        // When the sheet is unusable, the adapter gets an empty list, so no rows appear.
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (usable) {
                    String name = operators.get(i).getServiceProvider();
                    operatorLabel.setText(name);
                    // The index is stored as text, for example '2' for the third operator, so the
                    // caller can read back which Operator was picked.
                    positionHolder.setText(String.valueOf(i));
                    // The logo key is normalised as in the operator list: lowercase, with
                    // whitespace and hyphens stripped.
                    Glide.with(getActivity())
                            .load(ImageUrlUtils.getOperatorLogo(name.toLowerCase()
                                    .replaceAll("\\s", "")
                                    .replaceAll("\\-", "")))
                            .apply(RequestOptions.circleCropTransform())
                            .into(logo);
                }
                // Dismissed whether or not anything was written back.
                dismiss();
            }
        });
        return view;
    }
}
