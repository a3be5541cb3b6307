// Stand-in for the SearchableSpinner library (gr.escsoft.michaelprimez.searchablespinner), written from this project's calls.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View view, int position, long id);

    void onNothingSelected();
}
