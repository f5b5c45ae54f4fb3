// Stand-in for the game's question server (can't be had here). It keeps its own categories and
// questions, loaded from a data file, and answers the app's two requests for real:
// phpScripts/get_new_questions.php and phpScripts/updateCount.php.
package questionserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionServer {

    public static final String DATA_FILE = "stubs/questionserver/questions.json";

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;

    private QuestionServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 at the given port, with the data of the given file. */
    public static QuestionServer start(int port, File dataFile) throws IOException {
        QuestionServer questionServer = new QuestionServer(port, dataFile);
        questionServer.server.start();
        return questionServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored this-count or that-count of a question, or -1 when there is no such question. */
    public synchronized int count(String language, int questionId, boolean thisSide) {
        JsonObject question = findQuestion(language, questionId);
        return question == null ? -1 : question.get(thisSide ? "thiscount" : "thatcount").getAsInt();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = gson.fromJson(reader, JsonObject.class);
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (request != null && path.endsWith("/phpScripts/get_new_questions.php")) {
            answer = newContent(request.get("hl").getAsString(), request.get("timestamp").getAsString());
        } else if (request != null && path.endsWith("/phpScripts/updateCount.php")) {
            answer = updateCount(request);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The categories and questions of a language whose timestamps are newer than the given one. */
    private JsonObject newContent(String language, String timestamp) {
        JsonObject answer = new JsonObject();
        answer.add("categories", newerThan(language, "categories", timestamp));
        answer.add("questions", newerThan(language, "questions", timestamp));
        return answer;
    }

    private JsonArray newerThan(String language, String kind, String timestamp) {
        JsonArray newer = new JsonArray();
        if (data.has(language)) {
            for (JsonElement element : data.getAsJsonObject(language).getAsJsonArray(kind)) {
                // The app's timestamps are fixed width, so text order is time order.
                if (element.getAsJsonObject().get("timestamp").getAsString().compareTo(timestamp) > 0) {
                    newer.add(element);
                }
            }
        }
        return newer;
    }

    /** Adds one vote to each uploaded question; a changed question gets a new timestamp. */
    private JsonObject updateCount(JsonObject request) {
        String language = request.get("hl").getAsString();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        addVotes(language, request.getAsJsonArray("thisIds"), "thiscount", now);
        addVotes(language, request.getAsJsonArray("thatIds"), "thatcount", now);
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", data.has(language) ? 100 : 0);
        return answer;
    }

    private void addVotes(String language, JsonArray ids, String countField, String now) {
        for (JsonElement id : ids) {
            JsonObject question = findQuestion(language, id.getAsInt());
            if (question != null) {
                question.addProperty(countField, question.get(countField).getAsInt() + 1);
                question.addProperty("timestamp", now);
            }
        }
    }

    private JsonObject findQuestion(String language, int questionId) {
        if (data.has(language)) {
            for (JsonElement element : data.getAsJsonObject(language).getAsJsonArray("questions")) {
                if (element.getAsJsonObject().get("id").getAsInt() == questionId) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Runs the server on its own: arguments are the port (8089) and the data file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataFile = new File(args.length > 1 ? args[1] : DATA_FILE);
        start(port, dataFile);
        System.out.println("Question server on http://127.0.0.1:" + port + "/~thisthat/ with " + dataFile);
    }
}
