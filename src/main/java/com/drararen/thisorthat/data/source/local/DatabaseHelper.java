package com.drararen.thisorthat.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararen.thisorthat.data.Category;
import com.drararen.thisorthat.data.Question;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Keeps one SQLite file per game, holding that game's questions, categories and vote history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String gameName;

    /**
     * Constructor.
     *
     * @param context sets the context for this database connection
     * @param gameName name of the game instance for which this DB stores data
     */
    public DatabaseHelper(final Context context, final String gameName) {
        // The file name comes from gameName, so "Game_" plus the name plus ".db" is one database
        // per game. onUpgrade is empty, so raising the version from 1 leaves existing tables
        // unchanged.
        super(context, "Game_" + gameName + ".db", null, 1);
        this.context = context;
        this.gameName = gameName;
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        Timber.d("Creating a new database ...");
        // TIMESTAMP_TYPE contains none of SQLite's type keywords, so the column gets NUMERIC
        // affinity. Timestamp strings that don't parse as numbers are stored as text.
        String createQuestionsTable = "CREATE TABLE IF NOT EXISTS questions (_id INTEGER PRIMARY KEY,"
                + "this TEXT,that TEXT,thiscount INTEGER,thatcount INTEGER,category INTEGER,"
                + "timestamp TIMESTAMP_TYPE,usedflag INTEGER,vote INTEGER )";
        database.execSQL(createQuestionsTable);

        String createCategoryTable = "CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY,"
                + "name TEXT,description TEXT,prize INTEGER,sortorder INTEGER,"
                + "timestamp TIMESTAMP_TYPE,unlocked INTEGER,selected INTEGER )";
        database.execSQL(createCategoryTable);

        String createHistoryTable = "CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY,"
                + "question_id INTEGER NOT NULL, synced_vote INTEGER DEFAULT 0, voting_ts TIMESTAMP, "
                + " FOREIGN KEY (question_id) REFERENCES questions (_id) )";
        database.execSQL(createHistoryTable);

        // Categories and questions are seeded from the raw resources "category_<gameName>" and
        // "questions_<gameName>". getIdentifier returns 0 when a resource is missing, and opening
        // id 0 throws, so a game needs both files to create its database.
        populateCategories(database);
        populateQuestions(database);
        Timber.d("... finished");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database,
                          final int oldDbVersion,
                          final int newDbVersion) {
    }

    /**
     * Method to write a list of freshly downloaded categories into the database.
     * Checks each category Id whether it is already contained in the local DB and,
     * if so, update the corresponding row. Otherwise insert a new row into the database.
     *
     * @param categories list of freshly received category objects
     */
    public void upsertCategories(final List<Category> categories) {
        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        try {
            for (int i = 0; i < categories.size(); i++) {
                final Category category = categories.get(i);
                final ContentValues values = new ContentValues();
                values.put("_id", category.getCategoryId());
                values.put("name", category.getName());
                values.put("description", category.getDescription());
                values.put("prize", category.getPrize());
                values.put("sortorder", category.getSortOrder());
                values.put("timestamp", category.getTimestamp());
                // Update first, and insert only when no row has this id. unlocked and selected are
                // set only on insert, so a refresh keeps the player's unlock and selection state
                // for existing categories.
                final int rows = database.update("category", values,
                        "_id = ?",
                        new String[] { Integer.toString(category.getCategoryId()) });
                if (rows == 0) {
                    // New rows unlock and select only category 1. A new category with any other id
                    // starts locked and unselected.
                    values.put("unlocked", category.getCategoryId() == 1 ? 1 : 0);
                    values.put("selected", category.getCategoryId() == 1 ? 1 : 0);
                    database.insert("category", null, values);
                }
            }
            // Without this call, endTransaction rolls back every row written so far, so a failure
            // partway through leaves the table as it was.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Method to write a list of freshly downloaded questions into the database.
     * Checks each question Id whether it is already contained in the local DB and,
     * if so, update the corresponding row. Otherwise insert a new row into the database.
     *
     * @param questions list of freshly received question objects
     */
    public void upsertQuestions(final List<Question> questions) {
        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        try {
            for (int i = 0; i < questions.size(); i++) {
                final Question question = questions.get(i);
                final ContentValues values = new ContentValues();
                values.put("_id", question.getQuestionId());
                values.put("this", question.getThisText());
                values.put("that", question.getThatText());
                values.put("thiscount", question.getThisCount());
                values.put("thatcount", question.getThatCount());
                values.put("category", question.getCategory());
                values.put("timestamp", question.getTimestamp());
                // usedflag and vote are written only on insert, so refreshing a question keeps the
                // player's answer and used state.
                final int rows = database.update("questions", values,
                        "_id = ?",
                        new String[] { Integer.toString(question.getQuestionId()) });
                if (rows == 0) {
                    values.put("usedflag", 0);
                    values.put("vote", 0);
                    database.insert("questions", null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Method to get the currently selected category from the database.
     *
     * @return a Category object, if a row can be found, null otherwise
     */
    public Category getSelectedCategory() {
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor query = db.query("category",
                DatabaseContract.CategoryColumns.PROJECTION,
                "selected = ?",
                new String[] { Integer.toString(1) },
                null, null, null);
        // If several rows have selected = 1, only the first one the cursor returns is used. Null
        // means no row is selected.
        Category category = null;
        if (query.moveToFirst()) {
            category = readCategory(query);
        } else {
            Timber.d("Couldn't get the default category. Cursor was empty");
        }
        query.close();
        return category;
    }

    /**
     * Method to select a category based on a category Id.
     *
     * @param categoryId the id of the category to be selected
     *
     * @return the newly selected category
     */
    public Category selectCategory(final int categoryId) {
        final SQLiteDatabase database = getWritableDatabase();

        // Compile and bind a statement
        // a) to select the category that matches the given Id
        // b) make sure only that category will be selected
        final SQLiteStatement updateStatement = database.compileStatement("UPDATE category SET "
                + "selected = (CASE WHEN _id = ? THEN 1 ELSE 0 END) WHERE _id = ? OR selected = 1");
        updateStatement.bindLong(1, categoryId);
        updateStatement.bindLong(2, categoryId);

        // Run the statement and log the number of rows changed; at least one row
        // is expected to change
        final int rowsChanged = updateStatement.executeUpdateDelete();
        updateStatement.close();
        Timber.d("Rows affected by selectCategory(%d): %d", categoryId, rowsChanged);
        // Zero rows means no row has this id and none was selected. If the id is unknown but
        // another row was selected, that selection is cleared and the method returns null.
        if (rowsChanged < 1) {
            Timber.e("Failed to select category: " + categoryId);
        }
        return getSelectedCategory();
    }

    /**
     * Method to get all questions of the selected category that have not been used yet.
     * This method requires the category table to be populated.
     *
     * @return a list of questions
     */
    public List<Question> getUnusedQuestions() {
        final SQLiteDatabase database = getReadableDatabase();
        final Category currentCategory = getSelectedCategory();
        // Without a selection this falls back to category 1 and selects it. That makes a write
        // from a read path.
        int currentCategoryId = 1;
        if (currentCategory != null) {
            currentCategoryId = currentCategory.getCategoryId();
        } else {
            // In case something has gone wrong, reset the selected category
            selectCategory(1);
        }
        final Cursor query = database.query("questions",
                DatabaseContract.QuestionColumns.PROJECTION,
                "category = ? AND usedflag = 0",
                new String[] { Integer.toString(currentCategoryId) },
                null, null, "_id ASC");
        final List<Question> questions = new ArrayList<>();
        while (query.moveToNext()) {
            final Question question = readQuestion(query);
            questions.add(question);
        }
        query.close();
        return questions;
    }

    /**
     * Method to get all questions that have already been used.
     *
     * @return a list of questions
     */
    public List<Question> getUsedQuestions() {
        final SQLiteDatabase database = getReadableDatabase();
        // Covers every category, unlike getUnusedQuestions.
        final Cursor query = database.query("questions",
                DatabaseContract.QuestionColumns.PROJECTION,
                "usedflag = 1",
                null, null, null, "_id ASC");
        final List<Question> questions = new ArrayList<>();
        while (query.moveToNext()) {
            final Question question = readQuestion(query);
            questions.add(question);
        }
        query.close();
        return questions;
    }

    /**
     * Returns a list of all questions that were previously voted on.
     *
     * @return list of questions
     */
    public List<Question> getVotedQuestions() {
        final SQLiteDatabase db = getReadableDatabase();
        final String sql = "history JOIN questions ON history.question_id = questions._id";
        // Newest vote first. recordVote keeps one history row per question, so a question voted on
        // again appears once, at its latest position.
        final Cursor query = db.query(sql,
                DatabaseContract.QuestionJoinColumns.QUESTION_PROJECTION,
                null, null, null, null, "history.voting_ts DESC");
        final List<Question> questions = new ArrayList<>();
        while (query.moveToNext()) {
            final Question question = readQuestion(query);
            questions.add(question);
        }
        query.close();
        return questions;
    }

    /**
     * Method to load votes that have not been synced to the server yet. This can include one
     * or more votes for current and or past questions. This method returns a Java map with
     * vote ids as keys and lists of question ids as values.
     *
     * @return a map including lists of unsynced votes
     */
    public Map<Integer, List<Integer>> getUnsyncedVotes() {
        final SQLiteDatabase database = getReadableDatabase();
        final String sql = "history JOIN questions ON history.question_id = questions._id";
        final Cursor query = database.query(sql,
                DatabaseContract.QuestionJoinColumns.VOTE_PROJECTION,
                "synced_vote = ?",
                new String[] { "0" },
                null, null, "history._id ASC");

        // Run the query and populate two lists of ids, one for votes on the first choice
        // and one for votes on the second choice
        final Map<Integer, List<Integer>> map = new HashMap<>();
        final List<Integer> thisIds = new ArrayList<>();
        final List<Integer> thatIds = new ArrayList<>();
        // Values other than 1 or 2 are left out of both lists.
        while (query.moveToNext()) {
            final int id = query.getInt(
                    query.getColumnIndexOrThrow("_id"));
            final int vote = query.getInt(
                    query.getColumnIndexOrThrow("vote"));
            if (vote == 1) {
                thisIds.add(id);
            }
            if (vote == 2) {
                thatIds.add(id);
            }
        }

        // Move the lists into a map with the vote as key and close the query
        map.put(1, thisIds);
        map.put(2, thatIds);
        query.close();
        return map;
    }

    /**
     * Method takes a list of question ids and marks these questions
     * as synced in the local database.
     *
     * @param ids is a List of question ids to be marked as synced
     */
    public void markVotesSynced(final List<Integer> ids) {
        final SQLiteDatabase database = getWritableDatabase();

        // Wrap the whole update into a transaction
        database.beginTransaction();
        try {
            // Each id is matched against history.question_id. An unknown id changes nothing, and
            // an empty list commits an empty transaction.
            for (int i = 0; i < ids.size(); i++) {
                final int id = ids.get(i);
                final ContentValues values = new ContentValues();
                values.put("synced_vote", 1);
                database.update("history", values,
                        "question_id = ?",
                        new String[] { Integer.toString(id) });
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Method to vote on the current question.
     *
     * @return a long indicating the success of the operation.
     */
    public long voteOnCurrentQuestion(final int questionId, final int vote) {
        final SQLiteDatabase database = getWritableDatabase();

        // Compile and bind a statement to update the corresponding question record.
        final SQLiteStatement updateStatement = database.compileStatement(
                "UPDATE questions SET usedflag = 1, vote = ?  WHERE _id = ?");
        updateStatement.bindLong(1, vote);
        updateStatement.bindLong(2, questionId);
        final int rows = updateStatement.executeUpdateDelete();
        updateStatement.close();
        // Anything other than exactly one row is only logged. The history entry is recorded
        // anyway.
        if (rows <= 0 || rows > 1) {
            Timber.e("Rows affected by voteOnCurrQuestion(%d): %d", questionId, rows);
        }
        // Returns the new history row id on a first vote, or -1 when an existing entry was
        // refreshed or the insert failed.
        return recordVote(questionId);
    }

    /**
     * Helper method to get the timestamp for the latest changed question.
     *
     * @return timestamp
     */
    public String getLatestTimestamp() {
        final SQLiteDatabase database = getReadableDatabase();
        // Compares the stored strings, which gives chronological order only when every timestamp
        // has the same fixed-width format. MAX always yields one row, whose value is NULL when the
        // table is empty.
        final SQLiteStatement statement = database.compileStatement(
                "SELECT MAX (timestamp) FROM questions");
        final String timestamp = statement.simpleQueryForString();
        statement.close();
        return timestamp;
    }

    // ----------------------------------------
    // PRIVATE HELPER METHODS FOR DATA HANDLING
    // ----------------------------------------

    /**
     * Method to read a category record from a Cursor object
     * and turn it into a Category object.
     *
     * @param query is the Cursor object
     * @return the Category object
     */
    private Category readCategory(final Cursor query) {
        // Columns are looked up by name, so any projection passed in must include every column
        // read here. Otherwise getColumnIndexOrThrow throws.
        final int id = query.getInt(
                query.getColumnIndexOrThrow("_id"));
        final String name = query.getString(
                query.getColumnIndexOrThrow("name"));
        final String description = query.getString(
                query.getColumnIndexOrThrow("description"));
        final int prize = query.getInt(
                query.getColumnIndexOrThrow("prize"));
        final int sortOrder = query.getInt(
                query.getColumnIndexOrThrow("sortorder"));
        final String timestamp = query.getString(
                query.getColumnIndexOrThrow("timestamp"));
        final int unlocked = query.getInt(
                query.getColumnIndexOrThrow("unlocked"));
        final int selected = query.getInt(
                query.getColumnIndexOrThrow("selected"));
        return new Category(id, name, description, prize, sortOrder, timestamp, unlocked, selected);
    }

    /**
     * Method to populate the category table when the database is created.
     * Data is loaded from a JSON file contained in the app's resources.
     */
    private void populateCategories(final SQLiteDatabase database) {
        Timber.d("... populate category table ...");

        // Inject data from JSON array, initialize local variables
        final Gson gson = new GsonBuilder().create();
        final String resource = "category_" + gameName;
        final Resources resources = context.getResources();
        // A missing resource gives 0, and openRawResource then throws.
        final int id = resources.getIdentifier(resource, "raw", context.getPackageName());

        // Transform into a list of categories and insert them into the database
        final Category[] categoryArray;
        try (InputStreamReader reader = new InputStreamReader(resources.openRawResource(id))) {
            categoryArray = gson.fromJson(reader, Category[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final List<Category> categories = new ArrayList<>(Arrays.asList(categoryArray));
        insertCategories(database, categories);
    }

    /**
     * Inserts a list of Category objects into the local database.
     *
     * @param categories list of category objects
     */
    private void insertCategories(final SQLiteDatabase db, final List<Category> categories) {
        // Runs inside the open-helper's transaction when called from onCreate.
        db.beginTransaction();
        try {
            for (int i = 0; i < categories.size(); i++) {
                final Category category = categories.get(i);
                final ContentValues values = new ContentValues();
                values.put("_id", category.getCategoryId());
                values.put("name", category.getName());
                values.put("description", category.getDescription());
                values.put("prize", category.getPrize());
                values.put("sortorder", category.getSortOrder());
                values.put("timestamp", category.getTimestamp());
                // unlocked and selected are set by id here and are not read from the JSON, so
                // category 1 always starts as the only selected category.
                values.put("unlocked", category.getCategoryId() == 1 ? 1 : 0);
                values.put("selected", category.getCategoryId() == 1 ? 1 : 0);
                // insert returns -1 on a failed row instead of throwing, so a duplicate _id in the
                // seed file is skipped and the others are still stored.
                db.insert("category", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Method to read a question record from a Cursor object
     * and turn it into a Question object.
     *
     * @param query is the Cursor object
     * @return the Question object
     */
    private Question readQuestion(final Cursor query) {
        // Same name-based lookup as readCategory. The join projections must expose these exact
        // names.
        final int id = query.getInt(
                query.getColumnIndexOrThrow("_id"));
        final String thisText = query.getString(
                query.getColumnIndexOrThrow("this"));
        final String thatText = query.getString(
                query.getColumnIndexOrThrow("that"));
        final int thisCount = query.getInt(
                query.getColumnIndexOrThrow("thiscount"));
        final int thatCount = query.getInt(
                query.getColumnIndexOrThrow("thatcount"));
        final int category = query.getInt(
                query.getColumnIndexOrThrow("category"));
        final String timestamp = query.getString(
                query.getColumnIndexOrThrow("timestamp"));
        final int usedFlag = query.getInt(
                query.getColumnIndexOrThrow("usedflag"));
        final int vote = query.getInt(
                query.getColumnIndexOrThrow("vote"));
        return new Question(id, thisText, thatText,
                thisCount, thatCount, category, timestamp, usedFlag, vote);
    }

    /**
     * Method to populate the question table when the database is created.
     * Data is loaded from a JSON file contained in the app's resources.
     */
    private void populateQuestions(final SQLiteDatabase database) {
        Timber.d("... populate question table ...");

        // Inject data from JSON array, initialize local variables
        final Gson gson = new GsonBuilder().create();
        final String resource = "questions_" + gameName;
        final Resources resources = context.getResources();
        final int id = resources.getIdentifier(resource, "raw", context.getPackageName());

        // Transform into a list of questions and insert them into the database
        final Question[] questionArray;
        try (InputStreamReader reader = new InputStreamReader(resources.openRawResource(id))) {
            questionArray = gson.fromJson(reader, Question[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final List<Question> questions = new ArrayList<>(Arrays.asList(questionArray));
        insertQuestions(database, questions);
    }

    /**
     * Inserts a list of Question objects into the local database.
     *
     * @param questions list of question objects
     */
    private void insertQuestions(final SQLiteDatabase db, final List<Question> questions) {
        db.beginTransaction();
        try {
            for (int i = 0; i < questions.size(); i++) {
                final Question question = questions.get(i);
                final ContentValues values = new ContentValues();
                values.put("_id", question.getQuestionId());
                values.put("this", question.getThisText());
                values.put("that", question.getThatText());
                values.put("thiscount", question.getThisCount());
                values.put("thatcount", question.getThatCount());
                values.put("category", question.getCategory());
                values.put("timestamp", question.getTimestamp());
                values.put("usedflag", 0);
                values.put("vote", 0);
                // As with categories, a duplicate question id is skipped without stopping the
                // seeding.
                db.insert("questions", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Method to record a vote in the history table. The method checks if there is
     * an existing entry for the respective question and inserts or updates the
     * timestamp accordingly.
     *
     * @param questionId the id of the question that was voted on
     * @return the generated row Id for a successful insert or -1, if an existing
     *         row was updated
     */
    private long recordVote(final int questionId) {
        final SQLiteDatabase database = getWritableDatabase();
        // Every field is zero-padded and fixed width from year down to milliseconds, so sorting
        // these strings as text sorts them by time. That is what the voting_ts DESC ordering
        // needs. The time uses the device's default time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        final Date date = new Date();
        final ContentValues values = new ContentValues();
        values.put("question_id", questionId);
        values.put("voting_ts", sdf.format(date));
        // Re-voting only refreshes voting_ts. synced_vote is left as it is, so a question already
        // marked synced stays synced even after its vote changes.
        final int rows = database.update("history",
                values,
                "question_id = ?",
                new String[] { Integer.toString(questionId) });
        long rowId = -1;
        // On insert, synced_vote takes its default of 0, so the vote is picked up by
        // getUnsyncedVotes.
        if (rows == 0) {
            rowId = database.insert("history", null, values);
        }
        return rowId;
    }
}
