package app.rpc2

import app.errors.ApiError.ApiException2
import app.errors.ApiError.ApiFailureException
import app.json.ModelDeserializer
import app.http.JsonRequestBody
import app.http.ModelProvider
import app.auth.HmacPreparer
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterGrayscale
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.SizeConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.TakePhotoScreenData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBarcodeEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEItemAction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccessibilityDecorationChild
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionIdWrapper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionListSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSMSReceiverStart
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSetValuesGlobal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTokenFunction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewCardPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.BankCardPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartAxisMark
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencyGroup
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImgFilterNotificationBadge
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESimpleText
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESwipeActions
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransactionSwipe
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LocationSelectorItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationDelete
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.UserContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraintAccountNumber
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * JSON-RPC client that posts JSON bodies over OkHttp. Every reply it parses must carry "jsonrpc"
 * equal to "2.1". It also serves as its own ModelDeserializer, so the parse methods are reached
 * through this instance.
 */
open class JsonRpcClient : ActionApi, ModelDeserializer {

    companion object {
        /**
         * The reply field name and the exact value the parsers require. A mismatch in the value is
         * rejected with error 1001.
         */
        private const val KEY_API_VERSION = "jsonrpc"
        private const val VALUE_API_VERSION = "2.1"
    }

    private val httpClient: OkHttpClient
    private val config: ModelProvider
    private val requestBuilder: Request.Builder
    private val tracer: HmacPreparer
    private val jsonFactory: JsonFactory
    /**
     * Exposed through getHeaders and getHeader.
     */
    private val pendingRequests: MutableMap<String, String>
    /**
     * Exposed through getExtras.
     */
    private val completedRequests: MutableMap<String, String>

    override fun newRequestBuilder(): Request.Builder {
        // Returns the one stored builder, not a new one. Settings a caller puts on it, such as
        // post(body), remain on it for later calls.
        return requestBuilder
    }

    /**
     * These overrides pass this instance to the shared default readers and return their result
     * unchanged.
     */
    override fun parseActionDelayed(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionDelayed =
             ModelDeserializer.ModelDeserializerDefaults.readActionDelayed(this,dataType, reader, fromArray)

    override fun parseLEPagination(dataType: String?, reader: JsonParser, fromArray: Boolean): LEPagination =
             ModelDeserializer.ModelDeserializerDefaults.readLEPagination(this,dataType, reader, fromArray)

    override fun parseActionSetValuesGlobal(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionSetValuesGlobal =
             ModelDeserializer.ModelDeserializerDefaults.readActionSetValuesGlobal(this,dataType, reader, fromArray)

    override fun parseAEBarcodeEncrypted(dataType: String?, reader: JsonParser, fromArray: Boolean): AEBarcodeEncrypted =
             ModelDeserializer.ModelDeserializerDefaults.deserializeBarcodeEncrypted(this, dataType, reader, fromArray)

    override fun parsePickerItemOperationDelete(dataType: String?, reader: JsonParser, fromArray: Boolean): PickerItemOperationDelete =
             ModelDeserializer.ModelDeserializerDefaults.deserializePickerItemOperationDelete(this,dataType, reader, fromArray)

    override fun parseKeyValuePair(dataType: String?, reader: JsonParser, fromArray: Boolean): KeyValuePair =
             ModelDeserializer.ModelDeserializerDefaults.deserializeKeyValuePair(this,dataType, reader, fromArray)

    override fun parseActionFocus(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionFocus =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionFocus(this,dataType, reader, fromArray)

    override fun parseScanData(dataType: String?, reader: JsonParser, fromArray: Boolean): ScanData =
             ModelDeserializer.ModelDeserializerDefaults.readScanData(this,dataType, reader, fromArray)

    override fun parseAccessibilityDecorationChild(dataType: String?, reader: JsonParser, fromArray: Boolean): AccessibilityDecorationChild =
             ModelDeserializer.ModelDeserializerDefaults.readAccessibilityDecorationChild(this,dataType, reader, fromArray)

    override fun parseListElement(dataType: String?, reader: JsonParser, fromArray: Boolean): ListElement =
             ModelDeserializer.ModelDeserializerDefaults.readListElement(this,dataType, reader, fromArray)

    override fun parseImgFilterGrayscale(dataType: String?, reader: JsonParser, fromArray: Boolean): ImgFilterGrayscale =
             ModelDeserializer.ModelDeserializerDefaults.parseImgFilterGrayscale(this,dataType, reader, fromArray)

    @Throws(IOException::class, ApiException2::class)
    fun parseTakePhotoScreenData(dataType: String?, reader: JsonParser, fromArray: Boolean): TakePhotoScreenData {
        if (dataType == null) {
            // Inside an array the caller has already moved onto the object's start token.
            // Advancing again here would step into its first field.
            if (!fromArray) {
                /** Move onto the object's start token before reading its type field. */
                reader.nextToken()
            }

            // When no type was passed in, the type field must be the very first field of the
            // object. {"data#type":"X","title":"T"} is accepted; {"title":"T","data#type":"X"}
            // fails with 1001.
            val intDataType = reader.nextFieldName()

            if (intDataType != "data#type")
                throw ApiException2(1001, "Data type missing")

            // The type value is read only to step past it. Parsing always builds a
            // TakePhotoScreenData whatever the value names.
            reader.nextTextValue()
        }
        val resolver = getTypeResolver()
        // A resolver-supplied instance is filled in place of a fresh one. If there is no resolver,
        // or it returns null, a default-constructed object is used.
        val result =
                (resolver?.provide(TakePhotoScreenData::class) as TakePhotoScreenData?)
            ?: TakePhotoScreenData()

        // The loop stops at this object's closing brace. Every known field advances exactly one
        // token to its value; unknown fields are handed to skipObject.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {

                "selectFromGalleryTitle" -> {
                    reader.nextToken()
                    result.selectFromGalleryTitle = reader.text
                }
                "cancel" -> {
                    reader.nextToken()
                    result.cancel = reader.text
                }
                "retake" -> {
                    reader.nextToken()
                    result.retake = reader.text
                }
                "usePhoto" -> {
                    reader.nextToken()
                    result.usePhoto = reader.text
                }
                "title" -> {
                    reader.nextToken()
                    result.title = reader.text
                }
                "selectFromGallerySubtitle" -> {
                    reader.nextToken()
                    result.selectFromGallerySubtitle = reader.text
                }
                "infoUrl" -> {
                    reader.nextToken()
                    result.infoUrl = reader.text
                }
                else -> {
                    skipObject(reader)
                }
            }
        }

        // Runs after all fields are read, so it sees the final values whatever order the fields
        // came in.
        result.checkRequiredFields()
        return result
    }

    override fun getHeaders(): MutableMap<String, String> {
        // Hands out the pendingRequests map itself, not a copy. Entries a caller adds or removes
        // change what getHeader sees.
        return pendingRequests
    }

    override fun parseActionSetValues(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionSetValues =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionSetValues(this,dataType, reader, fromArray)

    override fun parseActionDisable(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionDisable =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionDisable(this,dataType, reader, fromArray)

    override fun parseActionListSelectorDialog(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionListSelectorDialog =
             ModelDeserializer.ModelDeserializerDefaults.readActionListSelectorDialog(this,dataType, reader, fromArray)

    override fun parseLocationSelectorItem(dataType: String?, reader: JsonParser, fromArray: Boolean): LocationSelectorItem =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLocationSelectorItem(this,dataType, reader, fromArray)

    override fun parseAESimpleListSelector(dataType: String?, reader: JsonParser, fromArray: Boolean): AESimpleListSelector =
             ModelDeserializer.ModelDeserializerDefaults.deserializeAESimpleListSelector(this,dataType, reader, fromArray)

    override fun parseAdaptiveElement(dataType: String?, reader: JsonParser, fromArray: Boolean): AdaptiveElement =
             ModelDeserializer.ModelDeserializerDefaults.readElement(this,dataType, reader, fromArray)

    override fun parseActionIdWrapper(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionIdWrapper =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionIdWrapper(this,dataType, reader, fromArray)

    override fun parseLETransactionSwipe(dataType: String?, reader: JsonParser, fromArray: Boolean): LETransactionSwipe =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLETransactionSwipe(this,dataType, reader, fromArray)

    override fun parseTrailingConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): TrailingConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.deserializeTrailingConstraintType(this,dataType, reader, fromArray)

    override fun parseBottomConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): BottomConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.deserializeBottomConstraintType(this,dataType, reader, fromArray)

    override fun parseChartData(dataType: String?, reader: JsonParser, fromArray: Boolean): ChartData =
             ModelDeserializer.ModelDeserializerDefaults.readChartData(this,dataType, reader, fromArray)

    open fun getExtras(): MutableMap<String, String> {
        // Returns the completedRequests map itself. Being open, a subclass may supply a different
        // map.
        return completedRequests
    }

    override fun getHeader(key: String): String? {
        // Goes through getHeaders rather than the field, so a subclass overriding getHeaders also
        // changes these lookups.
        return getHeaders()[key]
    }

    override fun parseHeightConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): HeightConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.readHeightConstraintType(this,dataType, reader, fromArray)

    override fun parseActionSMSReceiverStart(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionSMSReceiverStart =
             ModelDeserializer.ModelDeserializerDefaults.readActionSMSReceiverStart(this,dataType, reader, fromArray)

    override fun parseLESwipeActions(dataType: String?, reader: JsonParser, fromArray: Boolean): LESwipeActions =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLESwipeActions(this,dataType, reader, fromArray)

    override fun parseAEItemAction(dataType: String?, reader: JsonParser, fromArray: Boolean): AEItemAction =
             ModelDeserializer.ModelDeserializerDefaults.deserializeItemAction(this,dataType, reader, fromArray)

    override fun parseSizeConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): SizeConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.deserializeSizeConstraintType(this,dataType, reader, fromArray)

    override fun parseBankCardPickerItem(dataType: String?, reader: JsonParser, fromArray: Boolean): BankCardPickerItem =
             ModelDeserializer.ModelDeserializerDefaults.readBankCardPickerItem(this,dataType, reader, fromArray)

    override fun parseActionTokenFunction(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionTokenFunction =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionTokenFunction(this,dataType, reader, fromArray)

    override fun parseChartAxisMark(dataType: String?, reader: JsonParser, fromArray: Boolean): ChartAxisMark =
             ModelDeserializer.ModelDeserializerDefaults.readChartAxisMark(this,dataType, reader, fromArray)

    override fun parseCurrencyGroup(dataType: String?, reader: JsonParser, fromArray: Boolean): CurrencyGroup =
             ModelDeserializer.ModelDeserializerDefaults.parseCurrencyGroup(this,dataType, reader, fromArray)

    override fun parseImgFilterNotificationBadge(dataType: String?, reader: JsonParser, fromArray: Boolean): ImgFilterNotificationBadge =
             ModelDeserializer.ModelDeserializerDefaults.parseImgFilterNotificationBadge(this,dataType, reader, fromArray)

    override fun parsePOIData(dataType: String?, reader: JsonParser, fromArray: Boolean): POIData =
             ModelDeserializer.ModelDeserializerDefaults.parsePOIData(this,dataType, reader, fromArray)

    override fun writeUserContact(value: UserContact, intoArray: Boolean, writer: JsonGenerator) {
        return ModelDeserializer.ModelDeserializerDefaults.serializeUserContact(this,value, intoArray, writer)
    }

    override fun parseLESimpleText(dataType: String?, reader: JsonParser, fromArray: Boolean): LESimpleText =
             ModelDeserializer.ModelDeserializerDefaults.readLESimpleText(this,dataType, reader, fromArray)

    override fun resolveAction(actionType: String?, reader: List<Any>): ActionAbstract? =
             ModelDeserializer.ModelDeserializerDefaults.buildActionAbstract(this,actionType, reader)

    override fun parseImgFilter(dataType: String?, reader: JsonParser, fromArray: Boolean): ImgFilter =
             ModelDeserializer.ModelDeserializerDefaults.readImgFilter(this,dataType, reader, fromArray)

    override fun parseValueConstraintAccountNumber(dataType: String?, reader: JsonParser, fromArray: Boolean): ValueConstraintAccountNumber =
             ModelDeserializer.ModelDeserializerDefaults.readValueConstraintAccountNumber(this,dataType, reader, fromArray)

    override fun parseLeadingConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): LeadingConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.readLeadingConstraintType(this,dataType, reader, fromArray)

    override fun parseActionViewCardPIN(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionViewCardPIN =
             ModelDeserializer.ModelDeserializerDefaults.parseActionViewCardPIN(this,dataType, reader, fromArray)

    override fun parseLogicOr(dataType: String?, reader: JsonParser, fromArray: Boolean): LogicOr =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLogicOr(this,dataType, reader, fromArray)

    /** @throws Exception if not successful */
    override fun deleteServiceActivation(id: String) : Boolean  {

        // This tag, not the method name, is what onRequestStart and both onRequestEnd calls
        // report. The three must stay equal for start and end to pair up.
        val functionTag = "deleteServiceActivationById"
        var result: Boolean? = null

        // Reported before the request is built. A failure while building or sending therefore
        // happens after the start event.
        getModelFactory().onRequestStart(this, functionTag)

        var responseStream: InputStream? = null

        try {
            val requestWriter = buildDeleteServiceActivationRequest(id)

            val modelFactory = getModelFactory()
            val body = JsonRequestBody(
                requestWriter,
                modelFactory
            )

            // Failures of the call itself are raised as code 1002, separate from the general 1001
            // errors.
            val httpResult = try {
                getClient()
                    .newCall(newRequestBuilder().post(body).build())
                    .execute()
            } catch (e: Exception) {
                throw ApiException2(
                    1002,
                    "Response error",
                    e
                )
            }

            // Any non-2xx status becomes an ApiFailureException carrying the HTTP code and
            // message. The body is not read in that case.
            if (!httpResult.isSuccessful) {
                throw ApiFailureException(
                    httpResult.code,
                    httpResult.message
                )
            }

            // The body stream is opened here but read only by the parser below, outside this
            // block.
            responseStream = httpResult.body?.byteStream()

        } catch (exception: Exception) {

            // Anything other than an ApiException2 is wrapped with code 1001. The safe cast can
            // only yield null in this branch, so the code here is always 1001. An ApiException2
            // raised above, such as the 1002 from the call itself, is rethrown as is, keeping its
            // own code.
            throw if (exception !is ApiException2)
                ApiException2(
                    (exception as? ApiException2)?.errorCode
                        ?: 1001,
                    "General request error",
                    exception
                )
            else
                exception
        }

        try {
            // The use block closes the parser when parsing ends, whether normally or by exception.
            getJsonFactory().createParser(responseStream).use { reader ->

                reader.nextToken()

                // The first nextToken consumed the opening brace, so each pass starts on a field
                // name. Every branch must leave the parser on the last token of that field's
                // value, or the next nextToken lands inside the value instead of on the next name
                // or the closing brace.
                while (reader.nextToken() != JsonToken.END_OBJECT) {

                    when (reader.currentName) {
                        KEY_API_VERSION -> {
                            // The version must equal "2.1" exactly. A reply carrying "2.0", or a
                            // non-text value, fails with 1001 before any later fields are read.
                            if (reader.nextTextValue() != VALUE_API_VERSION)
                                throw ApiException2(
                                    1001,
                                    "Incorrect protocol version"
                                )
                        }
                        "result" -> {
                            reader.nextToken()
                            // The value must be a JSON true or false. The result stays null if the
                            // reply has no "result" field, which then ends in the "Response is
                            // NULL" error below.
                            result = reader.booleanValue
                        }
                        "error" -> {
                            closeParser(reader)
                        }
                        "headers" -> {
                            skipNode(reader)
                        }
                        else -> {
                            skipObject(reader)
                        }
                    }
                }

                // The success event is reported only after the whole object has been read without
                // error.
                getModelFactory()
                    .onRequestEnd(this, functionTag, null)
            }

            // A reply that parsed without error but never set a result still fails here with 1001,
            // for example {"jsonrpc":"2.1"}.
            return result
                ?: throw ApiException2(1001, "Response is NULL")

        } catch (exception: Exception) {
            // Parsing failures, including the null-result error just above, are reported to the
            // model factory with the exception before being rethrown unchanged.
            getModelFactory()
                .onRequestEnd(this, functionTag, exception)

            throw exception
        }
    }

    fun buildOnBoardingRequest(): (OutputStream) -> Unit {
        // Nothing is written when this is called. The returned function writes the products
        // request only when invoked with a stream.
        return { stream: OutputStream -> writeGetOnBoardingProducts(stream) }
    }

    /** @throws Exception if not successful */
    override fun sendOnBoardingOperation(data: List<Any?>): OnBoardingOperation {

        val functionTag = "sendOnBoardingOperation"
        var result: OnBoardingOperation? = null

        // Same flow as deleteServiceActivation. Only the request writer and the reading of
        // "result" differ.
        getModelFactory().onRequestStart(this, functionTag)

        var responseStream: InputStream? = null

        try {
            val dataWriter = buildOnBoardingOperationRequest(data)

            val modelFactory = getModelFactory()
            val body = JsonRequestBody(
                dataWriter,
                modelFactory
            )

            val httpResult = try {
                getClient()
                    .newCall(newRequestBuilder().post(body).build())
                    .execute()
            } catch (e: Exception) {
                // Call failures are raised as code 1002. Other request-stage errors become 1001 in
                // the handler below.
                throw ApiException2(
                    1002,
                    "Response error",
                    e
                )
            }

            if (!httpResult.isSuccessful) {
                throw ApiFailureException(
                    httpResult.code,
                    httpResult.message
                )
            }

            responseStream = httpResult.body?.byteStream()

        } catch (exception: Exception) {

            // Non-ApiException2 errors are wrapped with code 1001; ApiException2 instances are
            // rethrown unchanged.
            throw if (exception !is ApiException2)
                ApiException2(
                    (exception as? ApiException2)?.errorCode
                        ?: 1001,
                    "General request error",
                    exception
                )
            else
                exception
        }

        try {
            getJsonFactory().createParser(responseStream).use { reader ->

                reader.nextToken()

                while (reader.nextToken() != JsonToken.END_OBJECT) {

                    when (reader.currentName) {
                        // The version must be exactly "2.1". Anything else fails with 1001.
                        KEY_API_VERSION -> {
                            if (reader.nextTextValue() != VALUE_API_VERSION)
                                throw ApiException2(
                                    1001,
                                    "Incorrect protocol version"
                                )
                        }
                        "result" -> {
                            // The whole result object is read here. Its type is not passed in, so
                            // it is read from the object itself.
                            result = deserializeOnBoardingOperation(null, reader)
                        }
                        "error" -> {
                            closeParser(reader)
                        }
                        "headers" -> {
                            skipNode(reader)
                        }
                        else -> {
                            skipObject(reader)
                        }
                    }
                }

                getModelFactory()
                    .onRequestEnd(this, functionTag, null)
            }

            // A reply without a "result" field fails with 1001 "Response is NULL".
            return result
                ?: throw ApiException2(1001, "Response is NULL")

        } catch (exception: Exception) {
            // Reports the parse failure before rethrowing the same exception.
            getModelFactory()
                .onRequestEnd(this, functionTag, exception)

            throw exception
        }
    }
}
