package com.drararen.thisorthat.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.format.DateUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.data.Category;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.LocalDataSource;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;
import com.drararen.thisorthat.data.source.remote.ContentResponse;
import com.drararen.thisorthat.sync.interceptor.RequestInterceptor;
import com.drararen.thisorthat.sync.interceptor.ResponseLogger;
import com.drararen.thisorthat.sync.model.UpdateCountRequest;
import com.drararen.thisorthat.util.AppPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import util.log.Logger;

/**
 * Fetches new questions at most once per 24 hours and uploads locally stored votes on every sync.
 */
public class QuestionSyncAdapter extends AbstractThreadedSyncAdapter {
    private String serverUrl;

    public QuestionSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        FirebaseApp.initializeApp(context);
        FirebaseRemoteConfig remoteConfig =  FirebaseRemoteConfig.getInstance();
        // Defaults make getString return the XML value before any fetch; the fallback below covers
        // an empty value.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        serverUrl = remoteConfig.getString("server_base_url");
        if(null == serverUrl || serverUrl.isEmpty()) {
            serverUrl = "http://203.0.113.10/~thisthat/";
            Logger.logWarning("Server base url returned from firebase remote configs was null or empty!");
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Logger.log("onPerformSync");

        if(isUpdateDue()) {
            updateQuestions();
        }

        // Runs on every sync, whether or not questions were due.
        uploadAnswers();
    }

    private void updateQuestions() {
        Logger.log("updateQuestions");

        LocalDataSourceImpl dataSource = LocalDataSourceImpl.getInstance(getContext());

        // Create parameters for request
        // If this is the first sync, send the zero epoch timestamp to fetch everything
        // Else use the last timestamp stored by the data source
        boolean firstUpdate = AppPreferences.isFirstQuestionUpdate(getContext());
        String timestamp = firstUpdate ? "1970-01-01 00:00:00" : dataSource.getLastTimestamp();
        RequestInterceptor requestInterceptor = new RequestInterceptor(new ResponseLogger());
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .build();

        // Connect to API and retrieve new questions
        SyncApi api = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SyncApi.class);

        // The map becomes a JSON object, e.g. {"timestamp":"1970-01-01 00:00:00","hl":"de"}; key
        // order can vary.
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        params.put("hl", getContext().getString(R.string.language_code));

        // Execute the call and retrieve questions
        Call<ContentResponse> call = api.getNewQuestions(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString()));
        try {
            Response<ContentResponse> response = call.execute();
            if(response.isSuccessful()) {
                ContentResponse content = response.body();
                // Any non-null body, even one without questions, records the update time and
                // delays the next fetch by 24 hours. An HTTP error or IOException records nothing,
                // so the next sync tries again.
                if(null != content) {
                    List<Category> categories = content.getCategories();
                    List<Question> questions = content.getQuestions();

                    if(null != categories && !categories.isEmpty()) {
                        // Save categories
                        dataSource.saveCategories(categories);
                    }
                    if(null != questions && !questions.isEmpty()) {
                        // Refresh the questions table with the new questions
                        dataSource.refreshQuestions(questions);
                        // After the first successful sync the timestamp is used from now on
                        if(firstUpdate) {
                            // The flag clears only when questions actually arrived, so an empty
                            // first reply keeps the full-history timestamp for the next attempt.
                            AppPreferences.setFirstQuestionUpdate(getContext(), false);
                        }
                    }

                    // Store last update time for checking with sync due
                    AppPreferences.setQuestionUpdateTime(getContext(), System.currentTimeMillis());
                }
            }
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    private void uploadAnswers() {
        Logger.log("uploadAnswers");

        LocalDataSource dataSource = LocalDataSourceImpl.getInstance(getContext());
        Map<Integer, List<Integer>> selectionMap =  dataSource.getSelectionMap();
        // Key 1 holds the this-votes and key 2 the that-votes; both lists are expected to be
        // present, possibly empty.
        List<Integer> thisIds = selectionMap.get(1);
        List<Integer> thatIds = selectionMap.get(2);

        // Only send request if any one of the lists is not empty
        if(!thisIds.isEmpty() || !thatIds.isEmpty()) {
            Logger.log("Upload Answers: #ThisVotes = " + thisIds.size() + " #ThatVotes = " + thatIds.size());
            // Create api
            SyncApi api = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(SyncApi.class);

            String languageCode = getContext().getString(R.string.language_code);
            UpdateCountRequest request = new UpdateCountRequest(languageCode,
                    thisIds.toArray(new Integer[thisIds.size()]),
                    thatIds.toArray(new Integer[thatIds.size()]));

            Call<JsonObject> call = api.updateCount(request);
            try {
                Response<JsonObject> response = call.execute();

                int code = response.code();
                if(code == 200) {
                    JsonObject body = response.body();

                    // responseCode must be a bare JSON number. Gson's toString gives 100 as "100",
                    // but a quoted value keeps its quotes and parseInt rejects it.
                    int dbResponse = Integer.parseInt(body.get("responseCode").toString());
                    Logger.log("dbResponse = " + dbResponse);

                    // Once the server accepted the votes, hand the uploaded ids back to the data source
                    if (dbResponse == 100) {
                        // Any other code, HTTP status or IOException skips saveSelection for these
                        // ids.
                        List<Integer> allSelections = new ArrayList<>();
                        allSelections.addAll(thisIds);
                        allSelections.addAll(thatIds);
                        dataSource.saveSelection(allSelections);
                    }
                }
            } catch (IOException io) {
                Logger.log("Exception during upload: " + io.toString());
            }
        } else {
            Logger.log("Nothing to upload");
        }
    }

    public static void requestSync(Context context) {
        Bundle bundle = new Bundle();
        // Expedited puts this sync ahead of others; manual makes it run despite sync settings and
        // backoff.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(getSyncAccount(context),
                context.getString(R.string.content_authority),
                bundle);
    }

    /**
     * The account name comes from app_name and its type from sync_account_type. Returns null only
     * when adding the account fails.
     */
    private static Account getSyncAccount(Context context) {
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);

        // Create the account type and default account
        Account newAccount = new Account(
                context.getString(R.string.app_name), context.getString(R.string.sync_account_type));

        // If the password doesn't exist, the account doesn't exist
        if (null == accountManager.getPassword(newAccount)) {

        /*
         * Add the account and account type, no password or user data
         * If adding fails, return null.
         */
            if (!accountManager.addAccountExplicitly(newAccount, "", null)) {
                return null;
            }
        }
        return newAccount;
    }

    /**
     * Checks if enough time has passed since our last sync to sync again.
     * @return return 'true' if it is time for update, else false
     */
    private boolean isUpdateDue() {
        long currentTime = System.currentTimeMillis();
        long lastUpdate = AppPreferences.getQuestionUpdateTime(getContext());
        Logger.log("Current Time: " + currentTime);
        Logger.log("Last Update Time: " + lastUpdate);
        // The check is strict. A clock set backwards gives a negative elapsed time, so no update
        // runs until 24 hours past the stored time.
        long elapsedTime = currentTime - lastUpdate;
        Logger.log("Elapsed Time Since Update: " + elapsedTime);
        // 24 hours
        return elapsedTime > DateUtils.DAY_IN_MILLIS;
    }
}
