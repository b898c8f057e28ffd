/*
 * Checks QuizResult and QuizResultDetails. The tests reach them in one of two ways: by playing
 * series 1 on QuizDetails and following the started intent, or by starting QuizResult with
 * hand-made answer lists. Scoring compares userAnswerList with correctAnswerList index by index.
 * The grade text, the grade background colour and the colour of each grid cell all follow from
 * that count. The static color and shows helpers are shared with RandomQuizTest, which checks the
 * random quiz the same way.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class QuizResultTest extends AppScreens {

    /**
     * Resolves a colour resource to its ARGB int, so it can be compared with a ColorDrawable's
     * colour.
     */
    static int color(Activity activity, int colorId) {
        return activity.getResources().getColor(colorId);
    }

    /**
     * True only when the background is a ColorDrawable of exactly that colour. A null background
     * or any other drawable type gives false, so a view styled some other way never matches.
     */
    static boolean shows(View view, int color) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == color;
    }

    /** Series 1 answered "1", "13", "1", "2" against "1", "13", "24", "2". */
    private QuizResult seriesOneWithThreeRight() {
        consent("n");
        QuizDetails quiz = start(QuizDetails.class, intent(QuizDetails.class).putExtra("code", 1));
        // Question 2 is clicked a3 first and a1 second, yet its stored answer is still "13", in
        // option order, so it matches the key.
        int[][] answers = {{R.id.a1}, {R.id.a3, R.id.a1}, {R.id.a1}, {R.id.a2}};
        for (int[] answer : answers) {
            for (int option : answer) {
                click(quiz, option);
            }
            click(quiz, R.id.done);
        }
        return follow(QuizResult.class);
    }

    @Test
    public void theResultScoresTheSeriesAndACellOpensItsDetails() {
        QuizResult result = seriesOneWithThreeRight();
        idle(0);
        // Three of four keys match, so the grade is "3", and since that reaches the pass mark the
        // background takes the correctAnswer colour.
        assertEquals("3", ((TextView) result.findViewById(R.id.grade)).getText().toString());
        assertEquals("Series 1", result.getSupportActionBar().getTitle());
        assertTrue(shows(result.findViewById(R.id.gradeBackground), color(result, R.color.correctAnswer)));
        GridView grid = result.findViewById(R.id.gridView);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Cells are numbered from 1 and coloured by their own question: index 2, which is
            // question 3, is the one wrong answer.
            int expected = color(result, i == 2 ? R.color.wrongAnswer : R.color.correctAnswer);
            assertEquals(String.valueOf(i + 1), ((TextView) grid.getChildAt(i)).getText());
            assertTrue(shows(grid.getChildAt(i), expected));
        }

        // Clicking cell 1 opens the details of question 2, whose answer "13" equals its key.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        QuizResultDetails details = follow(QuizResultDetails.class);
        assertEquals("Question 2", details.getSupportActionBar().getTitle());
        int picked = color(details, R.color.userSelection);
        int right = color(details, R.color.correctAnswerDetailsResult);
        // On question 2, both the user row (a1 to a4) and the key row (c_a1 to c_a4) mark options
        // 1 and 3. Option 2 is marked in neither row, and the fourth option is GONE in both
        // because the question has three.
        assertTrue(shows(details.findViewById(R.id.a1), picked) && shows(details.findViewById(R.id.a3), picked));
        assertFalse(shows(details.findViewById(R.id.a2), picked));
        assertTrue(shows(details.findViewById(R.id.c_a1), right) && shows(details.findViewById(R.id.c_a3), right));
        assertFalse(shows(details.findViewById(R.id.c_a2), right));
        assertEquals(View.GONE, details.findViewById(R.id.a4).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.c_a4).getVisibility());
        // The details screen plays the question's sound once it opens, and the home arrow finishes
        // it.
        assertTrue(details.player.isPlaying());
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void theMenuRetriesSharesOrGoesHome() {
        QuizResult result = seriesOneWithThreeRight();
        // Retry asks first. Only the positive button of the AlertDialog restarts series 1 on
        // QuizDetails and finishes the result screen.
        shadowOf(result).clickMenuItem(R.id.retry);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, started(QuizDetails.class).getIntExtra("code", 0));
        assertTrue(result.isFinishing());

        shadowOf(result).clickMenuItem(R.id.share);
        // The share item starts a chooser, an intent with an action but no target class, so it is
        // read straight from the application's queue of started activities and the share intent is
        // unwrapped from EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text is checked: it must end with the app's package as the id
        // query parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=code.route.tunisie"));

        shadowOf(result).clickMenuItem(android.R.id.home);
        // Home leaves with NEW_TASK and CLEAR_TASK, dropping the result screen from the back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(MainActivity.class).getFlags());
    }

    @Test
    public void theSeriesPassMarkIsThreeQuarters() {
        // Four keys of "1" make the pass mark concrete: three matches colour the grade
        // correctAnswer, and two colour it wrongAnswer.
        ArrayList<String> correct = new ArrayList<>(Arrays.asList("1", "1", "1", "1"));
        Intent threeRight = intent(QuizResult.class).putExtra("tvSeries", "Series 1")
                .putStringArrayListExtra("correctAnswerList", correct)
                .putStringArrayListExtra("userAnswerList", new ArrayList<>(Arrays.asList("1", "1", "1", "2")));
        QuizResult pass = start(QuizResult.class, threeRight);
        assertTrue(shows(pass.findViewById(R.id.gradeBackground), color(pass, R.color.correctAnswer)));

        Intent twoRight = new Intent(threeRight)
                .putStringArrayListExtra("userAnswerList", new ArrayList<>(Arrays.asList("1", " 1 ", "3", "2")));
        QuizResult fail = start(QuizResult.class, twoRight);
        assertEquals("2", ((TextView) fail.findViewById(R.id.grade)).getText().toString());
        assertTrue(shows(fail.findViewById(R.id.gradeBackground), color(fail, R.color.wrongAnswer)));
    }
}
