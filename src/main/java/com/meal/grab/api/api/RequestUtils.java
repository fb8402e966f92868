/*
 * Builds request bodies for the JSON API: Gson serializes a map of strings into a JSON object,
 * sent with a UTF-8 JSON content type.
 */
package com.meal.grab.api.api;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * The map as a JSON object body.
     */
    public static RequestBody createMapBody(Map<String, String> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
