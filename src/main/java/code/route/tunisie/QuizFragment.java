/*
 * Fills a list with SERIES_COUNT labels, each the Series string followed by a 1-based number. A
 * tap stores the 1-based series in the static lastPosition and then asks the host activity to open
 * it.
 */
package code.route.tunisie;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;

/**
 * The list of quiz series. A tap opens the series through the hosting BaseActivity.
 */
public class QuizFragment extends ListFragment {

    static final int SERIES_COUNT = 41;

    /**
     * The series tapped last, from 1 to SERIES_COUNT.
     */
    public static int lastPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> series = new ArrayList<>();
        for (int n = 1; n <= SERIES_COUNT; n++) {
            series.add(getString(R.string.Series) + " " + n);
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, series));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // This is set before openQuiz, which reads it. The host must be a BaseActivity, or the
        // cast throws.
        lastPosition = position + 1;
        ((BaseActivity) getActivity()).openQuiz();
    }
}
