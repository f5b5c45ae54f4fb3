/*
 * Gson target for a response that carries category and question lists. The constructor starts both
 * as empty lists, so a key missing from the JSON leaves an empty list rather than null.
 */
package com.drararen.thisorthat.data.source.remote;

import com.google.gson.annotations.SerializedName;
import com.drararen.thisorthat.data.Category;
import com.drararen.thisorthat.data.Question;

import java.util.ArrayList;
import java.util.List;

public class ContentResponse {
    @SerializedName("categories")
    private List<Category> categories;
    @SerializedName("questions")
    private List<Question> questions;

    public ContentResponse() {
        categories = new ArrayList<>();
        questions = new ArrayList<>();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
