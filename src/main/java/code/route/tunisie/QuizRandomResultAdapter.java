/*
 * Shows the same grid as QuizResultAdapter but checks cells against a reference to
 * QuizRandomResult's list of correct numbers.
 */
package code.route.tunisie;

import android.content.Context;

import java.util.ArrayList;

/**
 * The result grid of a random quiz, coloured from QuizRandomResult's correct question numbers.
 */
public class QuizRandomResultAdapter extends QuizResultAdapter {

    public QuizRandomResultAdapter(Context context, ArrayList<String> numbers) {
        super(context, numbers, QuizRandomResult.correctQuestionNumbers);
    }
}
