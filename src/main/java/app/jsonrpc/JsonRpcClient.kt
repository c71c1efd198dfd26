/*
 * Sends three JSON-RPC calls, getChallenge, storeHMAC and authenticate, as OkHttp POST requests
 * and parses their replies with Jackson. Each call first tells the authenticator which method is
 * being prepared, then builds a body-writing lambda. That lambda streams JSON through a MAC or
 * digest stream that hashes only the "headers" through "params" section, and stores the encoded
 * result as a footer written after it. Replies are read token by token: "headers" objects
 * overwrite the shared headers map, which is then sent with later requests; an "error" object
 * always throws; and "result" is turned into a model object. After parsing, the authenticator's
 * handleFailure gets null on the normal path, or gets the exception before it is rethrown.
 */
package app.jsonrpc

import app.auth.HmacPreparer
import app.bridge.ExtendedHeaders
import app.bridge.ExtendedHeaders.ApiException2
import app.http.JsonRequestBody
import app.http.ModelProvider
import app.stream.DigestOutputStream
import app.stream.MacOutputStream
import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.ChallengeResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The same Request.Builder is reused by every call; post replaces its method and body each time,
 * so URL and builder headers are shared by all three calls.
 */
open class JsonRpcClient(
    private val httpClient: OkHttpClient,
    private val objectFactory: ModelProvider?,
    private val request: Request.Builder,
    private val authenticator: HmacPreparer
) : RpcService {

    /**
     * Written into every request's signed section, and overwritten by "headers" objects read from
     * replies, so values a server returns are sent back on the next call.
     */
    override val headers = mutableMapOf<String, String>()
    /**
     * Written after the signed section; entries are never removed, so a key set while building one
     * request stays in later requests.
     */
    private val footers = mutableMapOf<String, String>()
    /**
     * Minute precision in UTC, with a literal Z suffix rather than an offset.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").also {
        it.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * One factory creates both the request generators and the reply parsers.
     */
    private val jsonFactory = JsonFactory()

    override fun getHeader(key: String): String? = headers[key]

    override fun setHeader(key: String, value: String) {
        headers[key] = value
    }

    /**
     * Stores into the footers map, the same as setFooter, so the entry lands after the signed
     * section and outside the MAC or digest.
     */
    override fun setExtraHeader(key: String, value: String) {
        footers[key] = value
    }

    override fun setFooter(key: String, value: String) {
        footers[key] = value
    }

    /**
     * Opens the root object and writes the protocol version; each builder writes the method name
     * later, inside the signed section.
     */
    fun writeRequestStart(
        methodName: String,
        writer: JsonGenerator
    ) {
        writer.writeStartObject()
        writer.writeStringField("jsonrpc", "2.1")
    }

    fun writeFooters(
        footers: MutableMap<String, String>,
        writer: JsonGenerator
    ) {
        // With no footers, the "footers" field is left out entirely.
        if (footers.isNotEmpty()) {
            writer.writeFieldName("footers")

            writer.writeStartObject("footers")
            footers.forEach {
                writer.writeStringField(it.key, it.value)
            }
            writer.writeEndObject()
        }
    }

    /**
     * Footers must already be set, because they are written here after the signed section. Closing
     * the generator, with Jackson's default settings, also closes the stream it writes to.
     */
    fun finishRequest(id: Long, writer: JsonGenerator) {
        writeFooters(footers, writer)
        writer.writeNumberField("id", id)
        writer.writeEndObject()
        writer.close()
    }

    /**
     * Called with the parser on a field name: nextToken consumes a scalar value, while for an
     * object or array skipChildren moves to its matching end, so the caller's next nextToken lands
     * on the following field name.
     */
    fun skipValue(reader: JsonParser) {
        val token = reader.nextToken()
        if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
            reader.skipChildren()
        }
    }

    /**
     * The first nextToken moves from the "headers" name onto its START_OBJECT. Each entry is seen
     * twice: for {"a":"x"}, the FIELD_NAME token stores a→"a", then the VALUE_STRING token, whose
     * current name is still "a", overwrites it with a→"x". An empty object stops the loop at once.
     */
    fun readHeaders(reader: JsonParser) {
        reader.nextToken()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            headers[reader.currentName] = reader.text
        }
    }

    /**
     * Always throws once the error object ends. A missing or non-integer code becomes 1000, so
     * {"code":"x","message":"m"} throws ApiException2(1000, "m"); a missing message is passed on
     * as null.
     */
    fun readError(reader: JsonParser) {
        reader.nextToken()
        var errorCode: Int? = null
        var message: String? = null
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "code" -> {
                    reader.nextToken()
                    if (reader.currentToken == JsonToken.VALUE_NUMBER_INT) {
                        errorCode = reader.intValue
                    }
                }
                "message" -> message = reader.nextTextValue()
            }
        }

        throw ExtendedHeaders.ApiException2(errorCode ?: 1000, message)
    }

    fun writeHeaders(headers: Map<String, String>, writer: JsonGenerator) {
        // The "headers" field name is already written, so an empty map still needs its object.
        writer.writeStartObject("headers")
        // mutableMapOf keeps insertion order, so headers are written, and hashed, in the order
        // they were first set.
        headers.forEach {
            writer.writeStringField(it.key, it.value)
        }
        writer.writeEndObject()
    }

    @Throws(IOException::class)
    fun deserializeAuthenticationResult(
        data: String?,
        reader: JsonParser,
        insideArray: Boolean = false
    ): AuthenticationResult? {
        // A null data means the parser sits on the "result" field name: unless inside an array,
        // nextToken moves onto the object, and its first field must be "data#type" or 1001 is
        // thrown. The type value is read and discarded.
        if (data == null) {
            if (!insideArray) {
                reader.nextToken()
            }

            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }

            reader.nextTextValue()
        }

        // The model comes from the factory when one is supplied, otherwise from the no-argument
        // constructor.
        val result = (objectFactory?.createDataObject(AuthenticationResult::class) as AuthenticationResult?) ?: AuthenticationResult()

        // Only "authId" is kept; every other field's value is skipped, whatever its shape.
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "authId" -> {
                    reader.nextToken()
                    result.authId = reader.text
                }
                else -> skipValue(reader)
            }
        }

        // Validation runs before returning, so a failure leaves through authenticate's catch block
        // and reaches handleFailure.
        result!!.validate()

        return result
    }

    @Throws(IOException::class)
    fun deserializeChallengeResult(data: String?, reader: JsonParser, insideArray: Boolean = false): ChallengeResult? {
        // Same type-tag check as the authentication result, with "challenge" as the only field
        // kept.
        if (data == null) {
            if (!insideArray) {
                reader.nextToken()
            }
            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }

            reader.nextTextValue()
        }

        val result = (objectFactory?.createDataObject(ChallengeResult::class) as ChallengeResult?) ?: ChallengeResult()

        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "challenge" -> {
                    reader.nextToken()
                    result.challenge = reader.text
                }
                else -> skipValue(reader)
            }
        }
        result!!.validate()
        return result
    }

    @Throws(IOException::class)
    fun writeSecretPair(data: SecretPair, insideArray: Boolean, writer: JsonGenerator) {
        // Inside an array, only keyName and secret are written into an object the caller has
        // already opened, without the type tag; storeHmac passes false, so each element is a full
        // object starting with "data#type".
        if (!insideArray) {
            writer.writeStartObject()
            writer.writeStringField("data#type", data.typeName)
        }

        writer.writeStringField("keyName", data.keyName)
        writer.writeStringField("secret", data.secret)
        if (!insideArray) writer.writeEndObject()
    }

    override fun getChallenge(): ChallengeResult {
        // Both authenticator hooks run before the body is built, so headers they set are included
        // in the signed section.
        authenticator.onHeadersPrepared(this, "getChallenge")
        authenticator.removeHeader(this, "getChallenge")

        var dataStream: InputStream? = null
        try {
            val requestBody = JsonRequestBody(buildChallengeBody(), authenticator)
            // Failures from execute become code 1002. A non-2xx reply raises ApiFailureException
            // carrying the HTTP code and message. The outer catch rethrows ApiException2 unchanged
            // and wraps anything else as 1001.
            val response = try {
                httpClient.newCall(request.post(requestBody).build()).execute()
            } catch (e: Exception) {
                throw ExtendedHeaders.ApiException2(1002, "Response error", e)
            }
            if (response.isSuccessful) {
                dataStream = response.body?.byteStream()
            } else {
                throw ExtendedHeaders.ApiFailureException(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExtendedHeaders.ApiException2) {
                throw ExtendedHeaders.ApiException2(1001, "General request error", e)
            } else {
                throw e
            }
        }

        try {
            // use closes the parser, which with Jackson's default settings also closes the
            // response byte stream. The first nextToken enters the root object, and the loop then
            // reads its fields.
            val challengeResult = jsonFactory.createParser(dataStream).use { jsonParser ->
                var result: ChallengeResult? = null
                jsonParser.nextToken()

                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    when (jsonParser.currentName) {
                        "jsonrpc" -> if (jsonParser.nextTextValue() != "2.1") {
                            throw ApiException2(1001, "Incorrect protocol version")
                        }
                        "headers" -> readHeaders(jsonParser)
                        "result" -> result = deserializeChallengeResult(null, jsonParser)
                        "error" -> readError(jsonParser)
                        else -> skipValue(jsonParser)
                    }
                }
                authenticator.handleFailure(this, "getChallenge", null)
                result
            }
            // A reply with neither "result" nor "error" parses without failing and yields null,
            // which is turned into 1001 here.
            return challengeResult
                ?: throw ExtendedHeaders.ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, "getChallenge", e)
            throw e
        }
    }

    override fun storeHmac(keyId: String, secrets: MutableList<SecretPair>) {
        // No result is expected; success is reaching the end of the reply object without an
        // "error" field.
        authenticator.onHeadersPrepared(this, "storeHMAC")

        var data: InputStream? = null
        try {
            val requestBody = JsonRequestBody(
                buildStoreHmacBody(keyId, secrets),
                authenticator
            )
            val response = try {
                httpClient.newCall(
                    request.post(
                        requestBody
                    ).build()
                ).execute()
            } catch (e: Exception) {
                throw ExtendedHeaders.ApiException2(1002, "Response error", e)
            }
            if (response.isSuccessful) {
                data = response.body?.byteStream()
            } else {
                throw ExtendedHeaders.ApiFailureException(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExtendedHeaders.ApiException2) {
                throw ApiException2(1001, "General request error", e)
            } else {
                throw e
            }
        }

        try {
            // There is no "result" case, so a result field, if present, is skipped by skipValue.
            jsonFactory.createParser(data).use { jsonParser ->
                jsonParser.nextToken()

                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    when (jsonParser.currentName ) {
                        "jsonrpc" -> {
                            if (jsonParser.nextTextValue() != "2.1") {
                                throw ApiException2(1001, "Incorrect protocol version")
                            }}
                        "headers" -> readHeaders(jsonParser)
                        "error" -> readError(jsonParser)
                        else -> skipValue(jsonParser)
                    }
                }
                authenticator.handleFailure(this, "storeHMAC", null)
                return
            }
        } catch (e: Exception) {
            authenticator.handleFailure(this, "storeHMAC", e)
            throw e
        }
    }

    override fun authenticate(keyId: String, secret: String): AuthenticationResult {
        authenticator.onHeadersPrepared(this, "authenticate")

        var data: InputStream? = null
        try {
            // Same two-phase flow as getChallenge, using the digest-signed body and an
            // AuthenticationResult.
            val requestBody = JsonRequestBody(buildAuthenticateBody(keyId, secret), authenticator)
            val response = try {
                httpClient.newCall(request.post(requestBody)
                    .build())
                    .execute()
            } catch (e: Exception) {
                throw ExtendedHeaders.ApiException2(1002, "Response error", e)
            }
            if (response.isSuccessful) {
                data = response.body?.byteStream()
            } else {
                throw ExtendedHeaders.ApiFailureException(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExtendedHeaders.ApiException2) {
                throw ExtendedHeaders.ApiException2(1001, "General request error", e)
            } else {
                throw e
            }
        }

        try {
            val authenticationResult =
                jsonFactory.createParser(data).use { jsonParser ->
                    var result: AuthenticationResult? = null
                    jsonParser.nextToken()

                    while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                        when (jsonParser.currentName) {
                            "jsonrpc" -> {
                                if (jsonParser.nextTextValue() != "2.1") {
                                    throw ApiException2(1001, "Incorrect protocol version")
                                }
                            }
                            "headers" -> readHeaders(jsonParser)
                            "result" -> result = deserializeAuthenticationResult(null, jsonParser)
                            "error" -> readError(jsonParser)
                            else -> skipValue(jsonParser)
                        }
                    }
                    authenticator.handleFailure(this, "authenticate", null)
                    result
                }
            return authenticationResult
                ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, "authenticate", e)
            throw e
        }
    }

    /**
     * The returned lambda writes the whole body into whatever stream it is given, creating a fresh
     * MAC each time it runs.
     */
    fun buildChallengeBody(): (outputStream: OutputStream) -> Unit {
        return {
            val hmac = authenticator.createHmac(this)
            val digestOutputStream = MacOutputStream(it, hmac)
            digestOutputStream.enabled = false
            val gen = jsonFactory.createGenerator(digestOutputStream, JsonEncoding.UTF8)

            writeRequestStart("getChallenge", gen)

            gen.writeFieldName("headers")

            // The MAC covers the request from the "headers" field through "params".
            gen.flush()
            digestOutputStream.enabled = true
            digestOutputStream.update("\"headers\"".toByteArray())

            writeHeaders(headers, gen)

            gen.writeStringField("method", "getChallenge")

            gen.writeFieldName("params")
            gen.writeNull()

            // This flush must come before disabling; otherwise buffered "params":null bytes would
            // leave unhashed. In compact output, the MAC covers
            // "headers":{...},"method":"getChallenge","params":null.
            gen.flush()
            digestOutputStream.enabled = false
            // Set before finishRequest, so this request's footer carries its own MAC; the request
            // id is always 0.
            setFooter("shmac", authenticator.encodeMac(hmac))

            finishRequest(0, gen)
        }
    }

    fun buildStoreHmacBody(keyId: String, secrets: MutableList<SecretPair>): (outputStream: OutputStream) -> Unit {
        return { output ->
            val digest = authenticator.prepareDigestInput(this)
            val digestOutputStream = DigestOutputStream(output, digest)
            digestOutputStream.enabled = false
            val gen = jsonFactory.createGenerator(digestOutputStream, JsonEncoding.UTF8)
            writeRequestStart("storeHMAC", gen)

            gen.writeFieldName("headers")

            // The digest covers the request from the "headers" field through "params".
            gen.flush()
            digestOutputStream.enabled = true
            digestOutputStream.update("\"headers\"".toByteArray())

            writeHeaders(headers, gen)

            gen.writeStringField("method", "storeHMAC")

            gen.writeFieldName("params")
            // params is
            // {"keyId":...,"secrets":[{"data#type":...,"keyName":...,"secret":...},...]}; an empty
            // list gives an empty array.
            gen.writeStartObject()
            gen.writeStringField("keyId", keyId)
            gen.writeFieldName("secrets")
            gen.writeStartArray()
            for (secretPair in secrets) {
                writeSecretPair(secretPair, false, gen)
            }
            gen.writeEndArray()
            gen.writeEndObject()
            gen.flush()
            // Everything from "headers" through the closing brace of params is hashed, including
            // every secret pair.
            digestOutputStream.enabled = false
            setFooter("mac", authenticator.encodeDigest(digest))

            finishRequest(0, gen)
        }
    }

    fun buildAuthenticateBody(keyId: String, secret: String): (outputStream: OutputStream) -> Unit {
        return { output ->
            val digest = authenticator.prepareDigestInput(this)
            val digestOutputStream = DigestOutputStream(output, digest)
            digestOutputStream.enabled = false
            val gen = jsonFactory.createGenerator(digestOutputStream, JsonEncoding.UTF8)

            writeRequestStart("authenticate", gen)

            gen.writeFieldName("headers")

            // The digest covers the request from the "headers" field through "params".
            gen.flush()
            digestOutputStream.enabled = true
            digestOutputStream.update("\"headers\"".toByteArray())

            writeHeaders(headers, gen)

            gen.writeStringField("method", "authenticate")

            gen.writeFieldName("params")
            gen.writeStartObject()
            gen.writeStringField("keyId", keyId)
            gen.writeStringField("secret", secret)
            gen.writeEndObject()

            gen.flush()
            digestOutputStream.enabled = false
            setFooter("mac", authenticator.encodeDigest(digest))

            finishRequest(0, gen)
        }
    }

    /**
     * Exposes the authenticator whose hooks this client calls around every request.
     */
    fun getAuthenticator(): HmacPreparer = authenticator

    /**
     * Exposes the shared factory used for both request generators and reply parsers.
     */
    fun getJsonFactory(): JsonFactory {
        return jsonFactory
    }

    companion object
}
