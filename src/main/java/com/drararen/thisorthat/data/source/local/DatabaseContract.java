/*
 * Column-name arrays used as projections for the category and question tables, with _ID taken from
 * BaseColumns. The full category and question arrays list their columns in the same order as the
 * Category and Question constructor parameters.
 */
package com.drararen.thisorthat.data.source.local;

import android.provider.BaseColumns;

/**
 * Define database schema
 */
public class DatabaseContract {
    // Inner class that defines the table contents
    public static abstract class CategoryColumns implements BaseColumns {
        public final static String[] PROJECTION = {
                _ID, "name", "description", "prize",
                "sortorder", "timestamp",
                "unlocked", "selected"};
    }


    public static abstract class QuestionColumns implements BaseColumns {
        public final static String[] PROJECTION = {
                _ID, "this", "that",
                "thiscount", "thatcount",
                "category", "timestamp",
                "usedflag", "vote"
        };
    }

    /**
     * Table-qualified names for queries that join the questions table with another table, where a
     * bare name such as _id could match more than one table.
     */
    public static abstract class QuestionJoinColumns implements BaseColumns {
        public final static String[] QUESTION_PROJECTION = {
                "questions._id",
                "questions.this",
                "questions.that",
                "questions.thiscount",
                "questions.thatcount",
                "questions.category",
                "questions.timestamp",
                "questions.usedflag",
                "questions.vote"
        };

        /**
         * Holds only the id and the recorded vote of each question.
         */
        public final static String[] VOTE_PROJECTION = {
                "questions._id",
                "questions.vote"
        };
    }
}
