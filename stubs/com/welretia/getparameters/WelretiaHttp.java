package com.welretia.getparameters;

import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Welretia parameter client, whose server can't be had here. The parameters are
 * one JSON object read from the location in system property "welretia.params": a file path
 * (relative to the working folder) or a URL on this machine.
 */
public class WelretiaHttp {
    private static final WelretiaHttp instance = new WelretiaHttp();
    private JSONObject json;

    public static WelretiaHttp getInstance() {
        return instance;
    }

    /** Reads the parameters anew; when nothing can be read, every key is absent. */
    public void getParameters() {
        json = null;
        String location = System.getProperty("welretia.params");
        if (location == null) {
            return;
        }
        try (InputStream in = new URL(new File("").toURI().toURL(), location).openStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.d("WelretiaHttp", "parameters not read: " + e);
        }
    }

    /** The key's string value, or null when it is absent. */
    public String ParseJson(String key) {
        return json == null || !json.has(key) ? null : json.optString(key);
    }
}
