/*
 * Wraps the copied quiz database and returns one column of the questions table as strings, ordered
 * by id. The per-series getters filter on the series column and the others return every row. Both
 * kinds go through read, which opens its own read-only connection and closes it before returning.
 * Lists from different getters line up by index, since they share the same selection and order.
 */
package code.route.tunisie;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads the quiz questions from the copy of assets/quiz.sqlite that the quiz screens write. Each
 * list is in row order.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file that the screens copy the bundled database to.
     */
    static final String DB_PATH = "/data/data/code.route.tunisie/databases/quiz.sqlite";

    public QuizDatabaseHelper(Context context) {
        // The schema version is 1, and onCreate and onUpgrade do nothing, so this helper never
        // builds or migrates tables.
        super(context, DB_PATH, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The questions come with the copied file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<String> getQuestionImages(int series) {
        return read("image", series);
    }

    public ArrayList<String> getQuestionAudios(int series) {
        return read("sound", series);
    }

    public ArrayList<String> getOptionCounts(int series) {
        return read("answer_count", series);
    }

    public ArrayList<String> getCorrectAnswers(int series) {
        return read("correct_answer", series);
    }

    public ArrayList<String> getImageNames() {
        return read("image", null);
    }

    public ArrayList<String> getSoundNames() {
        return read("sound", null);
    }

    public ArrayList<String> getAnswerCounts() {
        return read("answer_count", null);
    }

    public ArrayList<String> getAnswerKeys() {
        return read("correct_answer", null);
    }

    /**
     * One column of the series' rows, or of all rows when series is null. The file is opened
     * afresh, since the screens overwrite it after this helper first opened it.
     */
    private ArrayList<String> read(String column, Integer series) {
        ArrayList<String> values = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        // A null series passes no selection, so the query returns all rows. Otherwise the series
        // number is bound as a string argument: 3 becomes "3".
        String selection = series == null ? null : "series = ?";
        String[] selectionArgs = series == null ? null : new String[]{String.valueOf(series)};
        Cursor cursor = db.query("questions", new String[]{column}, selection, selectionArgs, null, null, "id");
        // The finally block closes the cursor and the database even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                // Index 0 is the single requested column. Numeric columns come back as text, which
                // callers parse with Integer.parseInt.
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return values;
    }
}
