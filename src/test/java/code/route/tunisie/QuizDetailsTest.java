/*
 * Drives the QuizDetails screen under the Robolectric host that AppScreens sets up, clicking
 * answer views and idling the clock the way a user and the question timer would. The main test
 * walks series 1 through its four questions and checks the intent handed to QuizResult. The other
 * tests cover the rewarded-ad sound replay, a database copy that fails, a series with no
 * questions, and the dialog shown on back. The two nested subclasses change only the asset
 * manager, so the real screens run without their database.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

public class QuizDetailsTest extends AppScreens {

    /**
     * Every test here opens a series through this extra, and the screen titles itself "Series "
     * plus the number, so series(1) shows "Series 1".
     */
    private QuizDetails series(int code) {
        return start(QuizDetails.class, intent(QuizDetails.class).putExtra("code", code));
    }

    private static String text(QuizDetails quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * The first count option views must be VISIBLE and the rest GONE, not INVISIBLE: with count 2,
     * a1 and a2 show while a3 and a4 take no space.
     */
    private static void assertOptionsShown(QuizDetails quiz, int count) {
        int[] options = {R.id.a1, R.id.a2, R.id.a3, R.id.a4};
        for (int i = 0; i < options.length; i++) {
            assertEquals(i < count ? View.VISIBLE : View.GONE, quiz.findViewById(options[i]).getVisibility());
        }
    }

    @Test
    public void aSeriesRunsToItsResultWithTheAnswersInOptionOrder() {
        consent("p");
        QuizDetails quiz = series(1);
        assertEquals("Series 1", text(quiz, R.id.SeriesName));
        assertEquals("Q 1/4", text(quiz, R.id.QuestionNumber));
        // The question image is set as the background of R.id.image, and the shadow reports which
        // drawable resource built it.
        assertEquals(R.drawable.question_1, shadowOf(quiz.findViewById(R.id.image).getBackground()).getCreatedFromResId());
        assertTrue(quiz.mediaPlayer.isPlaying());
        // The sound must come from the raw resource addressed by an android.resource URI made of
        // the package name and the numeric resource id.
        assertEquals(DataSource.toDataSource("android.resource://code.route.tunisie/" + R.raw.sound_1),
                shadowOf(quiz.mediaPlayer).getDataSource());
        assertOptionsShown(quiz, 2);
        click(quiz, R.id.a1);
        click(quiz, R.id.done);

        assertEquals("Q 2/4", text(quiz, R.id.QuestionNumber));
        assertOptionsShown(quiz, 3);
        // Cancel clears the a2 choice, so only a3 and a1 count, and they are kept in option order:
        // the answer becomes "13", not "31".
        click(quiz, R.id.a2);
        click(quiz, R.id.cancel);
        click(quiz, R.id.a3);
        click(quiz, R.id.a1);
        click(quiz, R.id.done);

        assertEquals("Q 3/4", text(quiz, R.id.QuestionNumber));
        assertOptionsShown(quiz, 4);
        // Question 3 gets no click. It is still showing after 59 s and has moved on one second
        // later, so its time limit falls past 59 s and by 60 s, and the unanswered question is
        // recorded as an empty string.
        idle(59_000);
        assertEquals("Q 3/4", text(quiz, R.id.QuestionNumber));
        idle(1_000);

        assertEquals("Q 4/4", text(quiz, R.id.QuestionNumber));
        click(quiz, R.id.a2);
        click(quiz, R.id.done);

        assertTrue(quiz.isFinishing());
        Intent result = started(QuizResult.class);
        // Answers line up with the keys by index: "1", "13" and "2" match, while the timed-out
        // question 3 gives "" against "24".
        assertEquals(Arrays.asList("1", "13", "", "2"), result.getStringArrayListExtra("userAnswerList"));
        assertEquals(Arrays.asList("1", "13", "24", "2"), result.getStringArrayListExtra("correctAnswerList"));
        assertEquals(1, result.getIntExtra("code", 0));
        assertEquals("Series 1", result.getStringExtra("tvSeries"));
        // The elapsed time is minutes, a colon and two-digit seconds, such as "0:07" or "12:30".
        // The value depends on the clock, so only its form is checked.
        assertTrue(result.getStringExtra("totalTime").matches("\\d+:\\d\\d"));
    }

    @Test
    public void aClosedRewardedAdReplaysTheSoundOfTheQuestionOnScreen() {
        QuizDetails quiz = series(1);
        // Closing the rewarded ad is simulated by calling the callback directly; afterwards the
        // player's data source must be the sound of question 1, the question still on screen.
        quiz.onRewardedVideoAdClosed();
        assertEquals(DataSource.toDataSource("android.resource://code.route.tunisie/" + R.raw.sound_1),
                shadowOf(quiz.mediaPlayer).getDataSource());
    }

    /** The quiz screens on a device whose install lacks the bundled database, so the copy fails. */
    public static class QuizWithoutTheDatabaseAsset extends QuizDetails {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * Same swap for the random quiz screen: the system asset manager holds only framework assets,
     * so the app's bundled database cannot be opened.
     */
    public static class RandomQuizWithoutTheDatabaseAsset extends QuizRandomDetails {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void aFailedDatabaseCopyOutlivesThePopupDelayOnBothQuizScreens() {
        QuizDetails quiz = start(QuizWithoutTheDatabaseAsset.class, intent(QuizWithoutTheDatabaseAsset.class).putExtra("code", 1));
        QuizRandomDetails random = start(RandomQuizWithoutTheDatabaseAsset.class, intent(RandomQuizWithoutTheDatabaseAsset.class).putExtra("code", 20));
        // Idles for the integer in R.string.time times 30,000 ms. The test passes only if neither
        // screen throws during that wait, and both must be left with questionCount 0.
        idle(Integer.parseInt(quiz.getString(R.string.time)) * 30 * 1000);
        assertEquals(0, quiz.questionCount);
        assertEquals(0, random.questionCount);
    }

    @Test
    public void anEmptySeriesSaysSo() {
        QuizDetails quiz = series(4);
        // Series 4 has no questions: a toast says so, yet the screen still opens and names the
        // series.
        assertEquals("Seems there are no data in the series", ShadowToast.getTextOfLatestToast());
        assertEquals("Series 4", text(quiz, R.id.SeriesName));
    }

    @Test
    public void backAsksBeforeLeavingTheQuiz() {
        QuizDetails quiz = series(2);
        quiz.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // R.id.back in the exit dialog only dismisses it; the quiz keeps running.
        exit.findViewById(R.id.back).performClick();
        assertFalse(exit.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.show).performClick();
        assertFalse(exit.isShowing());
        // R.id.show goes to MainActivity with NEW_TASK and CLEAR_TASK together, so the quiz and
        // everything under it are dropped from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(MainActivity.class).getFlags());
    }
}
