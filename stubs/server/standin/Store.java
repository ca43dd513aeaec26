// Stand-in for the insurer's server: its state, seeded from stubs/server/data and changed by the calls.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/** The stand-in's state: every top-level key of the seed files in one JSON tree, changed by the calls. */
public class Store {

    final File dir;
    String host = "";
    JsonObject root;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** SMS codes by mobile or staff code; the stand-in's console stands in for the phone. */
    final Map<String, String> codes = new HashMap<>();

    Store(File dir) throws IOException {
        this.dir = dir;
        reset();
    }

    /** Makes a 6-digit code kept under key and sends it with text to the mobile (the console). */
    synchronized void sendCode(String key, String mobile, String text) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(key, code);
        System.out.println("SMS to " + mobile + ": " + text + code);
    }

    /** Reloads the seed data, dropping what the calls changed. */
    public synchronized void reset() throws IOException {
        root = new JsonObject();
        codes.clear();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JsonObject part = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
            for (Entry<String, JsonElement> e : part.entrySet()) {
                root.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The list under name, made empty when missing. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public synchronized JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    /** The first entry of the list whose key has the value, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        List<JsonObject> all = all(name, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    public synchronized List<JsonObject> all(String name, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** A new number from the named counter. */
    public synchronized long next(String counter) {
        JsonObject counters = root.has("counters") ? root.getAsJsonObject("counters") : new JsonObject();
        root.add("counters", counters);
        long n = counters.has(counter) ? counters.get(counter).getAsLong() + 1 : 1;
        counters.addProperty(counter, n);
        return n;
    }

    /** A string member, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An object of the one member key. */
    public static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** A date in the shape the app's DateVO reads. */
    public static JsonObject date(long millis) {
        JsonObject d = new JsonObject();
        d.addProperty("time", millis);
        return d;
    }

    String withHost(String text) {
        return text.replace("{host}", host);
    }
}
