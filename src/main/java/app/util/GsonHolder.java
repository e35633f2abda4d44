/*
 * Lazily builds one shared Gson with HTML escaping off, so characters such as < > & = stay literal
 * in output.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }
        return gson;
    }
}
