/*
 * Builds a plain TextView for each question number of a result grid and colours it by whether that
 * number appears in a list of correct numbers. The list is held by reference, so entries added
 * after construction still affect cells drawn later. The public constructor uses QuizResult's
 * list, and the package constructor lets QuizRandomResultAdapter supply its own.
 */
package code.route.tunisie;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The result grid: a cell per question number, coloured correctAnswer when the question was
 * answered right and wrongAnswer otherwise.
 */
public class QuizResultAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> numbers;
    private final List<Integer> correctNumbers;

    public QuizResultAdapter(Context context, ArrayList<String> numbers) {
        this(context, numbers, QuizResult.correctQuestionNumbers);
    }

    /**
     * correctNumbers is the result screen's list, which it fills after handing it over.
     */
    QuizResultAdapter(Context context, ArrayList<String> numbers, List<Integer> correctNumbers) {
        this.context = context;
        this.numbers = numbers;
        this.correctNumbers = correctNumbers;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Every property is set again below, so no text or
        // colour carries over from a previous number.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        String number = numbers.get(position);
        cell.setText(number);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setTextColor(Color.WHITE);
        // The number must be a decimal string. "7" becomes Integer 7, so contains compares by
        // value against the Integer list; a non-numeric label throws here.
        boolean correct = correctNumbers.contains(Integer.valueOf(number));
        cell.setBackgroundColor(context.getResources().getColor(correct ? R.color.correctAnswer : R.color.wrongAnswer));
        return cell;
    }
}
