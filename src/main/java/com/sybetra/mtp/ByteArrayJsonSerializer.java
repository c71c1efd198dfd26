/*
 * Gson adapter that writes a CryptoKey as one JSON string holding its Base64 form and reads it
 * back through CryptoKey.fromBase64, so a key round-trips through JSON as a single string value
 * rather than an array of numbers.
 */
package com.sybetra.mtp;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class ByteArrayJsonSerializer implements JsonSerializer<CryptoKey>, JsonDeserializer<CryptoKey>
{
    public ByteArrayJsonSerializer()
    {
    }

    @Override
    public JsonElement serialize(CryptoKey src, Type typeOfSrc, JsonSerializationContext context)
    {
        return new JsonPrimitive(src.toBase64());
    }

    @Override
    public CryptoKey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        return CryptoKey.fromBase64(json.getAsString());
    }
}
