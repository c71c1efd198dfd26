package app.rpc2

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import hr.telleza.services.ae.core.android.model.ActionQuit
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImgFilterResize
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.YAxisConstraintType
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAnimation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarOverviewHorizontal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEIconPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInput
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputCheckbox
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProgressBar
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerWithButton
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenInstantPayment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenScanCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionDialogWrapper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionNavigateSignedPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPersistElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPersistSessionSecure
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTokenFunctionMAC
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataLine
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GooglePayWalletData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.KeyImagePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataReference
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanScreenActionSelectFile
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackDataAction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareValue
import app.json.ModelDeserializer
import app.http.JsonRequestBody
import app.http.ModelProvider
import okhttp3.OkHttpClient
import java.text.SimpleDateFormat

/**
 * Serves the RPC call and also acts as its own ModelDeserializer. Most parse methods hand this
 * instance, as the deserializer, to the matching ModelDeserializerDefaults routine. Reading any of
 * the lateinit fields below before it is assigned throws UninitializedPropertyAccessException.
 */
open class JsonRpcClient : ActionApi, ModelDeserializer {

    private lateinit var dateFormat: SimpleDateFormat
    private lateinit var httpClient: OkHttpClient
    private lateinit var jsonFactory: JsonFactory
    private lateinit var config: ModelProvider
    /**
     * Filled by skipNode from a response's "headers" object. It is never cleared here, so entries
     * carry over between calls and a later response overwrites a key it repeats.
     */
    private val headers = mutableMapOf<String, String>()

    companion object {
        // Compared for exact string equality with the response's "jsonrpc" value, so "2.1" matches
        // but "2.10" is rejected.
        const val PROTOCOL_VERSION = "2.1"
    }

    /**
     * Resend activation code.
     *
     * @return result of the call
     */
    override fun resendActivationCode(data: List<Any?>): String {
        modelFactory.requestStarted(this, "resendActivationCode")

        // The request goes out in two layers. Only the call itself is wrapped as code 1002, and
        // the outer catch turns any other non-ApiException into code 1001.
        val stream = try {
            val cmd = createBodyWriter(data)
            val body = JsonRequestBody(cmd, modelFactory)

            val response = try {
                httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                // Covers failures while executing the call. A non-2xx status is not an exception
                // here and is handled next.
                throw ApiException(1002, "Response error", e)
            }

            if (!response.isSuccessful) {
                throw ApiFailureException(response.code, response.message)
            }

            // This is null when the response has no body, and the null stream is what reaches the
            // parser below.
            response.body?.byteStream()
        } catch (e: Exception) {
            // ApiException, including the 1002 wrapper above, is rethrown unchanged so its code is
            // not masked by the generic 1001.
            if (e !is ApiException) {
                throw ApiException(1001, "General request error", e)
            } else {
                throw e
            }
        }

        // From here on, every failure is reported through requestFinished before it is rethrown.
        val parser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            modelFactory.requestFinished(this, "resendActivationCode", e)
            throw e
        }

        return try {
            // use closes the parser on every exit path, including the version and null-result
            // throws.
            parser.use {
                var result: String? = null
                // Consumes the top-level START_OBJECT, so the loop below starts at the first field
                // name.
                parser.nextToken()

                // Each branch must leave the parser on the last token of its field's value. The
                // next nextToken then lands on the following field name or on the closing brace.
                while (parser.nextToken() != JsonToken.END_OBJECT) when (parser.currentName) {
                    "jsonrpc" -> if (parser.nextTextValue() != PROTOCOL_VERSION) {
                        // A response without a "jsonrpc" field is not checked at all. Only a
                        // present but different value fails.
                        throw ApiException(1001, "Incorrect protocol version")
                    }
                    "error" -> closeParser(parser)

                    "result" -> {
                        // Only a scalar result is read. A JSON null gives the text "null", not a
                        // Kotlin null.
                        parser.nextToken(); result = parser.text
                    }

                    "headers" -> skipNode(parser)
                    else -> skipObject(parser)
                }

                // This runs whenever the loop ends normally. If no "result" field was seen, the
                // elvis below throws and the catch reports again, this time with that exception.
                modelFactory.requestFinished(this, "resendActivationCode", null)
                result
            } ?: throw ApiException(1001, "Response is NULL")
        } catch (e: Exception) {
            modelFactory.requestFinished(this, "resendActivationCode", e)
            throw e
        }
    }

    @Throws(java.io.IOException::class)
    override fun skipNode(reader: JsonParser) {
        while (reader.nextToken() != JsonToken.END_OBJECT) headers[reader.currentName] = reader.text
    }

    override fun parseActionLEOperation(type: String?, parser: JsonParser, fallback: Boolean): ActionLEOperation {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionLEOperation(this, type, parser, fallback)
    }

    override fun parseActionDialogWrapper(type: String?, parser: JsonParser, fallback: Boolean): ActionDialogWrapper {
        return ModelDeserializer.ModelDeserializerDefaults.readActionDialogWrapper(this, type, parser, fallback)
    }

    override fun parseActionPersistElement(type: String?, parser: JsonParser, fallback: Boolean): ActionPersistElement {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionPersistElement(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseAEAnimation(type: String?, parser: JsonParser, fallback: Boolean): AEAnimation {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEAnimation(this, type, parser, fallback)
    }

    override fun parseBackStackNavigate(type: String?, parser: JsonParser, fallback: Boolean): BackStackNavigate {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeBackStackNavigate(this, type, parser, fallback)
    }

    override fun parseFileInfo(type: String?, parser: JsonParser, fallback: Boolean): FileInfo {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeFileInfo(this, type, parser, fallback)
    }

    override fun parseActionPersistSessionSecure(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ActionPersistSessionSecure {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionPersistSessionSecure(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseScanDataReference(type: String?, parser: JsonParser, fallback: Boolean): ScanDataReference {
        return ModelDeserializer.ModelDeserializerDefaults.readScanDataReference(this, type, parser, fallback)
    }

    override fun parseImgFilterResize(type: String?, parser: JsonParser, fallback: Boolean): ImgFilterResize {
        return ModelDeserializer.ModelDeserializerDefaults.parseImgFilterResize(this, type, parser, fallback)
    }

    /**
     * When type is null, the "data#type" discriminator has not been consumed yet, and this method
     * reads and discards it. A non-null type means the caller already did.
     */
    fun readSybeTraData(type: String?, reader: JsonParser, fallback: Boolean): SybeTraData {
        if (type == null) {
            // With fallback, the parser is already past START_OBJECT, so stepping again would skip
            // the first field name.
            if (!fallback) {
                reader.nextToken()
            }

            // The discriminator must be the object's first field. Any other order fails with 1001.
            if (reader.nextFieldName() != "data#type") {
                throw ApiException(1001, "Data type missing")
            }

            reader.nextTextValue()
        }

        // typeResolver may supply a subclass instance. Otherwise the plain model is used.
        val instance = typeResolver?.provide(SybeTraData::class) ?: SybeTraData()

        // Fields may arrive in any order. Unknown fields go to skipObject so extra server fields
        // do not break parsing, and absent fields keep the instance's defaults.
        while (reader.nextToken() != JsonToken.END_OBJECT) when (reader.currentName) {
            "startLine1" -> instance.setTitleText(deserializeStyledString(null, reader))
            "startLine2" -> instance.setSubtitleText(deserializeStyledString(null, reader))
            "startLine3" -> instance.setNoteText(deserializeStyledString(null, reader))
            "logoImage" -> instance.setSecondaryImage(readImageInfo(null, reader))
            "tokenRefIds" -> {
                // A fresh list replaces any earlier value, so a repeated "tokenRefIds" keeps only
                // the last array. An empty array yields an empty list.
                instance.setTokenRefIds(ArrayList())
                // Steps onto START_ARRAY. The inner loop then reads each element's text until
                // END_ARRAY.
                reader.nextToken()
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    (instance.getTokenRefIds() as MutableList<String>).add(reader.text)
                }
            }

            "cardImage" -> instance.setPrimaryImage(readImageInfo(null, reader))
            "ccId" -> {
                reader.nextToken(); instance.setCcId(reader.text)
            }

            "endLine3" -> instance.setFooterText(deserializeStyledString(null, reader))
            "cardOrientation" -> {
                reader.nextToken(); instance.setExtraData(reader.text)
            }

            "cardId" -> {
                reader.nextToken(); instance.setCardId(reader.text)
            }

            "cardSecret" -> {
                reader.nextToken(); instance.setCardSecret(reader.text)
            }

            "cardType" -> {
                reader.nextToken(); instance.setCardType(reader.text)
            }

            "fetchData" -> instance.setFetchData(deserializeFetchData(null, reader))
            else -> skipObject(reader)
        }

        // Runs once, after all fields are set, so any derived state sees the complete object.
        instance.afterDeserialize()
        return instance
    }

    override fun parseActionNavigateSignedPIN(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ActionNavigateSignedPIN {
        return ModelDeserializer.ModelDeserializerDefaults.readActionNavigateSignedPIN(this, type, parser, fallback)
    }

    override fun parseConstraintType(type: String?, parser: JsonParser, fallback: Boolean): ConstraintType {
        return ModelDeserializer.ModelDeserializerDefaults.parseConstraintType(this, type, parser, fallback)
    }

    override fun parseActionNavigate(type: String?, parser: JsonParser, fallback: Boolean): ActionNavigate {
        return ModelDeserializer.ModelDeserializerDefaults.readActionNavigate(this, type, parser, fallback)
    }

    override fun parseGooglePayWalletData(type: String?, parser: JsonParser, fallback: Boolean): GooglePayWalletData {
        return ModelDeserializer.ModelDeserializerDefaults.readGooglePayWalletData(this, type, parser, fallback)
    }

    override fun parseActionProxySigned(type: String?, parser: JsonParser, fallback: Boolean): ActionProxySigned {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionProxySigned(this, type, parser, fallback)
    }

    override fun parseActionQuit(type: String?, parser: JsonParser, fallback: Boolean): ActionQuit {
        return ModelDeserializer.ModelDeserializerDefaults.readQuit(this, type, parser, fallback)
    }

    override fun parseChartDataLine(type: String?, parser: JsonParser, fallback: Boolean): ChartDataLine {
        return ModelDeserializer.ModelDeserializerDefaults.readChartDataLine(this, type, parser, fallback)
    }

    override fun buildQuery(list: List<Any?>): String {
        return ModelDeserializer.ModelDeserializerDefaults.buildQuery(this, list)
    }

    override fun parseListOperationInsert(type: String?, parser: JsonParser, fallback: Boolean): ListOperationInsert {
        return ModelDeserializer.ModelDeserializerDefaults.parseListOperationInsert(this, type, parser, fallback)
    }

    override fun parseAEProgressBar(type: String?, parser: JsonParser, fallback: Boolean): AEProgressBar {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEProgressBar(this, type, parser, fallback)
    }

    override fun parseValueBoundCompareValue(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ValueBoundCompareValue {
        return ModelDeserializer.ModelDeserializerDefaults.readValueBoundCompareValue(this, type, parser, fallback)
    }

    /**
     * The same SimpleDateFormat instance is returned each time, and that class is not thread-safe.
     */
    override fun getDateFormat(): SimpleDateFormat = dateFormat

    override fun parseAEScreenInstantPayment(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEScreenInstantPayment {
        return ModelDeserializer.ModelDeserializerDefaults.parseAEScreenInstantPayment(this, type, parser, fallback)
    }

    override fun parseKeyImagePair(type: String?, parser: JsonParser, fallback: Boolean): KeyImagePair {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeKeyImagePair(this, type, parser, fallback)
    }

    override fun parseAEDecoratorConstraint(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEDecoratorConstraint {
        return ModelDeserializer.ModelDeserializerDefaults.readDecoratorConstraint(this, type, parser, fallback)
    }

    /**
     * Follows the same discriminator rules as readSybeTraData. Without a type, "data#type" must
     * be the first field.
     */
    fun readOnBoardingOperation(type: String?, reader: JsonParser, fallback: Boolean): OnBoardingOperation {
        if (type == null) {
            if (!fallback) {
                reader.nextToken()
            }

            if (reader.nextFieldName() != "data#type") {
                throw ApiException(1001, "Data type missing")
            }

            reader.nextTextValue()
        }

        // typeResolver may substitute a subclass. Otherwise the plain model is used.
        val instance = typeResolver?.provide(OnBoardingOperation::class) ?: OnBoardingOperation()

        // All three known fields are read as scalar text, including statusCode. Any other field is
        // skipped.
        while (reader.nextToken() != JsonToken.END_OBJECT) when (reader.currentName) {
            "statusMessage" -> {
                reader.nextToken(); instance.setStatusMessage(reader.text)
            }

            "encryptedResponseBody" -> {
                reader.nextToken(); instance.setEncryptedResponseBody(reader.text)
            }

            "statusCode" -> {
                reader.nextToken(); instance.setStatusCode(reader.text)
            }

            else -> skipObject(reader)
        }

        // Called after all fields are read, just before the instance is returned.
        instance.afterDeserialize()
        return instance
    }

    override fun parseAEInputCheckbox(type: String?, parser: JsonParser, fallback: Boolean): AEInputCheckbox {
        return ModelDeserializer.ModelDeserializerDefaults.readAEInputCheckbox(this, type, parser, fallback)
    }

    override fun parseAEIconPicker(type: String?, parser: JsonParser, fallback: Boolean): AEIconPicker {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEIconPicker(this, type, parser, fallback)
    }

    override fun parseScanScreenActionSelectFile(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ScanScreenActionSelectFile {
        return ModelDeserializer.ModelDeserializerDefaults.fillScanScreenActionSelectFile(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseTrackDataAction(type: String?, parser: JsonParser, fallback: Boolean): TrackDataAction {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeTrackDataAction(this, type, parser, fallback)
    }

    override fun parseCenterXConstraintType(type: String?, parser: JsonParser, fallback: Boolean): CenterXConstraintType {
        return ModelDeserializer.ModelDeserializerDefaults.readCenterXConstraintType(this, type, parser, fallback)
    }

    override fun parseYAxisConstraintType(type: String?, parser: JsonParser, fallback: Boolean): YAxisConstraintType {
        return ModelDeserializer.ModelDeserializerDefaults.readYAxisConstraintType(this, type, parser, fallback)
    }

    override fun parseAEGroupHorizontal(type: String?, parser: JsonParser, fallback: Boolean): AEGroupHorizontal {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEGroupHorizontal(this, type, parser, fallback)
    }

    override fun parseAEInput(type: String?, parser: JsonParser, fallback: Boolean): AEInput {
        return ModelDeserializer.ModelDeserializerDefaults.readAEInput(this, type, parser, fallback)
    }

    override fun parseAEScreenScanCode(type: String?, parser: JsonParser, fallback: Boolean): AEScreenScanCode {
        return ModelDeserializer.ModelDeserializerDefaults.parseAEScreenScanCode(this, type, parser, fallback)
    }

    override fun parseAEPromoBannerWithButton(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEPromoBannerWithButton {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEPromoBannerWithButton(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseImageColor(type: String?, parser: JsonParser, fallback: Boolean): ImageColor {
        return ModelDeserializer.ModelDeserializerDefaults.readImageColor(this, type, parser, fallback)
    }

    override fun parseAEScreenSwipeableHeaders(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEScreenSwipeableHeaders {
        return ModelDeserializer.ModelDeserializerDefaults.readScreenSwipeableHeaders(this, type, parser, fallback)
    }

    override fun parseAEScreenGenerateCode(type: String?, parser: JsonParser, fallback: Boolean): AEScreenGenerateCode {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeScreenGenerateCode(this, type, parser, fallback)
    }

    override fun parseActionTokenFunctionMAC(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ActionTokenFunctionMAC {
        return ModelDeserializer.ModelDeserializerDefaults.parseActionTokenFunctionMAC(this, type, parser, fallback)
    }

    override fun parseAEChartBarOverviewHorizontal(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEChartBarOverviewHorizontal {
        return ModelDeserializer.ModelDeserializerDefaults.readAEChartBarOverviewHorizontal(
            this,
            type,
            parser,
            fallback
        )
    }

}
