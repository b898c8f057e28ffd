/*
 * Checks the random quiz. QuizRandomDetails opened with code 20 draws 30 questions, records one
 * answer per draw, and hands the answers, the keys and the drawn indices to QuizRandomResult. The
 * keys are checked against QuizDatabaseHelper at the drawn indices, so the test holds whatever the
 * draw was. The result and details screens are then opened from that same intent, and a last test
 * sets the pass mark with hand-made lists.
 */
package code.route.tunisie;

import static code.route.tunisie.QuizResultTest.color;
import static code.route.tunisie.QuizResultTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class RandomQuizTest extends AppScreens {

    @Test
    public void thirtyDrawnQuestionsLeadToTheResultAndItsDetails() {
        consent("p");
        QuizRandomDetails quiz = start(QuizRandomDetails.class, intent(QuizRandomDetails.class).putExtra("code", 20));
        assertEquals("Series 20", ((TextView) quiz.findViewById(R.id.SeriesName)).getText().toString());
        // a1 is chosen once, before the loop, so only question 1 carries an answer. Question 2 is
        // left to run out its 60 s, and every other question is submitted with nothing chosen.
        click(quiz, R.id.a1);
        for (int i = 1; i <= 30; i++) {
            assertEquals("Q " + i + "/30", ((TextView) quiz.findViewById(R.id.QuestionNumber)).getText().toString());
            if (i == 2) {
                idle(60_000);
            } else {
                click(quiz, R.id.done);
            }
        }
        Intent end = started(QuizRandomResult.class);
        List<String> answers = end.getStringArrayListExtra("userAnswerList");
        ArrayList<String> keys = end.getStringArrayListExtra("correctAnswerList");
        ArrayList<Integer> drawn = end.getIntegerArrayListExtra("randomItems");
        assertEquals(30, answers.size());
        // Question 1 gives "1", and the timed-out question 2 gives an empty string.
        assertEquals("1", answers.get(0));
        assertEquals("", answers.get(1));
        List<String> allKeys = new QuizDatabaseHelper(app).getAnswerKeys();
        for (int i = 0; i < 30; i++) {
            // randomItems holds indices into the helper's full key list, so the key passed at i is
            // the one at drawn.get(i). For example, if the first draw is 7, keys.get(0) must equal
            // allKeys.get(7).
            assertEquals(allKeys.get(drawn.get(i)), keys.get(i));
        }

        QuizRandomResult result = start(QuizRandomResult.class, end);
        idle(0);
        GridView grid = result.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        QuizRandomResultDetails details = follow(QuizRandomResultDetails.class);
        assertEquals("Question 1", details.getSupportActionBar().getTitle());
        // getAnswerCounts gives each question's number of options as a string; for a question with
        // 3 options, c_a4 must be GONE.
        int count = Integer.parseInt(new QuizDatabaseHelper(app).getAnswerCounts().get(drawn.get(0)));
        int[] correctButtons = {R.id.c_a1, R.id.c_a2, R.id.c_a3, R.id.c_a4};
        for (int i = 0; i < 4; i++) {
            View button = details.findViewById(correctButtons[i]);
            assertEquals(i < count ? View.VISIBLE : View.GONE, button.getVisibility());
            // A key button is coloured when the key string contains its number: key "24" colours
            // c_a2 and c_a4 only.
            assertEquals(keys.get(0).contains(String.valueOf(i + 1)), shows(button, color(details, R.color.correctAnswerDetailsResult)));
        }
        assertTrue(shows(details.findViewById(R.id.a1), color(details, R.color.userSelection)));
    }

    @Test
    public void aClosedRewardedAdReplaysTheSoundOfTheDrawnQuestionOnScreen() {
        QuizRandomDetails quiz = start(QuizRandomDetails.class, intent(QuizRandomDetails.class).putExtra("code", 20));
        // The drawn sound name is resolved to a raw resource id by name, so the expected URI
        // follows the first drawn question, whichever it is.
        String drawn = new QuizDatabaseHelper(app).getSoundNames().get(quiz.randomItems.get(0));
        quiz.onRewardedVideoAdClosed();
        assertEquals(DataSource.toDataSource("android.resource://code.route.tunisie/" + app.getResources().getIdentifier(drawn, "raw", app.getPackageName())),
                shadowOf(quiz.mMediaPlayer).getDataSource());
    }

    @Test
    public void theRandomPassMarkIsHalf() {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> fifteenRight = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // All 30 keys are "2" and the first 15 answers match, which must still pass: half is
            // enough.
            keys.add("2");
            fifteenRight.add(i < 15 ? "2" : "1");
        }
        Intent intent = intent(QuizRandomResult.class).putExtra("tvSeries", "Series 20")
                .putStringArrayListExtra("correctAnswerList", keys)
                .putStringArrayListExtra("userAnswerList", fifteenRight);
        QuizRandomResult pass = start(QuizRandomResult.class, intent);
        assertTrue(shows(pass.findViewById(R.id.gradeBackground), color(pass, R.color.correctAnswer)));

        ArrayList<String> fourteenRight = new ArrayList<>(fifteenRight);
        // Spoiling the first answer leaves 14 of 30, which fails and shows grade "14".
        fourteenRight.set(0, "1");
        QuizRandomResult fail = start(QuizRandomResult.class, new Intent(intent).putStringArrayListExtra("userAnswerList", fourteenRight));
        assertEquals("14", ((TextView) fail.findViewById(R.id.grade)).getText().toString());
        assertTrue(shows(fail.findViewById(R.id.gradeBackground), color(fail, R.color.wrongAnswer)));
    }
}
