package com.drararen.thisorthat.sync;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.google.gson.JsonObject;
import com.drararen.thisorthat.data.source.remote.ContentResponse;
import com.drararen.thisorthat.sync.model.UpdateCountRequest;

import okhttp3.RequestBody;

/**
 * Paths are relative to serverUrl, which Retrofit requires to end in "/". getNewQuestions takes a
 * prebuilt body whose media type the caller sets.
 */
public interface SyncApi {

    // Retrieves new questions for the provided timestamp
    @POST("phpScripts/get_new_questions.php")
    Call<ContentResponse> getNewQuestions(@Body RequestBody params);

    // Updates the count for a set of question id's
    @Headers("Content-Type: application/json")
    @POST("phpScripts/updateCount.php")
    Call<JsonObject> updateCount(@Body UpdateCountRequest updateCountRequest);
}
