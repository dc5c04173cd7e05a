/*
 * Records the selected term in JwScoreActivity without starting any load.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.cyrelor.ccst.R;

final class JwScoreSpinnerListener implements AdapterView.OnItemSelectedListener {
    private JwScoreActivity activity;

    JwScoreSpinnerListener(JwScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position,
                               long id) {
        // Same countdown as the other term spinners: position 0 gives 127, and position 1 gives
        // 126.
        activity.currentTermId = 127 - position;
        String termName =  activity.getResources().getTextArray(
                R.array.term_array)[position].toString();
        // year is the first nine characters of the term_array entry at the same position, so each
        // entry must be at least nine characters long or substring throws.
        activity.year = termName.substring(0, 9);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
    }
}
