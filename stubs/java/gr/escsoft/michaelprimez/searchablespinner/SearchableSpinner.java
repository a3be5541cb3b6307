// Stand-in for the SearchableSpinner library (gr.escsoft.michaelprimez.searchablespinner), written from this project's calls.
package gr.escsoft.michaelprimez.searchablespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

/**
 * Shows the chosen row's text; a tap lists the adapter's rows in a popup and reports the tapped
 * position and id to the listener.
 */
public class SearchableSpinner extends TextView {

    private ListAdapter adapter;
    private OnItemSelectedListener listener;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRows();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        setText(adapter != null && adapter.getCount() > 0 ? rowText(0) : "");
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showRows() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        setText(rowText(position));
                        if (listener != null) {
                            listener.onItemSelected(SearchableSpinner.this, position, adapter.getItemId(position));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onNothingSelected();
                        }
                    }
                })
                .show();
    }

    private CharSequence rowText(int position) {
        View row = adapter.getView(position, null, null);
        if (row instanceof TextView) {
            return ((TextView) row).getText();
        }
        return String.valueOf(adapter.getItem(position));
    }
}
