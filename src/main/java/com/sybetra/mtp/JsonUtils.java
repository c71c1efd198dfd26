/*
 * Builds the Gson instances the SDK uses and pretty-prints JSON text. Both factories start from a
 * builder that has the CryptoKey adapter; createGson also disables HTML escaping and adds a
 * Currency adapter, while createCompactGson keeps Gson's defaults. prettyPrintJson prefixes every
 * line with a number of tabs and falls back to the raw input when parsing fails.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Currency;

final class JsonUtils {

    private static final String TAG = "g4";

    private static GsonBuilder createBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CryptoKey.class, new ByteArrayJsonSerializer());
        return gsonBuilder;
    }

    public static Gson createGson() {
        GsonBuilder gsonBuilder = createBuilder();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.registerTypeAdapter(Currency.class, new CurrencyJsonSerializer());
        return gsonBuilder.create();
    }

    public static Gson createCompactGson() {
        return createBuilder().create();
    }

    public static String prettyPrintJson(String input, int nrOfTabs) {
        String pretty = "";

        // Null or empty input returns an empty string instead of the input itself.
        if (TextUtils.isEmpty(input)) {
            return pretty;
        }

        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            pretty = gson.toJson(new JsonParser().parse(input));

            StringBuilder sbDelims = new StringBuilder();

            for (int idx = 0; idx < nrOfTabs; idx++) {
                sbDelims.append("\t");
            }

            // "(?m)^" matches the start of every line, so with nrOfTabs 2 each line of the pretty
            // output gains two leading tabs, and with 0 nothing changes.
            pretty = pretty.replaceAll("(?m)^", sbDelims.toString());
        } catch (JsonSyntaxException syntaxException) {
            SdkLogger.logWithErrorCode(TAG,
                    501,
                    "Failed to create pretty JSON string from: %s, exception: %s",
                    new Object[]{input, syntaxException.getMessage()});
            // Fall back to the unformatted input
            pretty = input;
        }

        return pretty;
    }
}
