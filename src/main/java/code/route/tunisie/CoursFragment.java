/*
 * Lists the sign category names from the categories string array. A tap starts CoursDetails with a
 * 1-based "position" and the tapped row's text as "title".
 */
package code.route.tunisie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

/**
 * The seven sign categories. A tap opens CoursDetails for that category.
 */
public class CoursFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.categories)));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CoursDetails.class);
        // CoursDetails numbers its categories from 1.
        intent.putExtra("position", position + 1);
        // The title is the row's own text, so it always matches the categories array entry at that
        // position.
        intent.putExtra("title", (String) listView.getItemAtPosition(position));
        startActivity(intent);
    }
}
