package app.json

import app.bridge.ExtendedHeaders
import app.auth.HmacPreparer
import app.rpc2.JsonRpcClient
import com.fasterxml.jackson.core.JsonFactory
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionCheckPin
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEButton
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.ActionBack
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import json.JsonStreamReader
import okhttp3.OkHttpClient
import okhttp3.Request

class ModelDeserializerTest {

    // The bank service client is the app's reader; reading never reaches its authenticator.
    private val reader = JsonRpcClient(OkHttpClient(), null, Request.Builder(),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmacPreparer::class.java)) { _, _, _ -> null } as HmacPreparer)

    private fun parser(json: String) = JsonFactory().createParser(json.replace('\'', '"'))

    private val screen = """{'data#type':'AEScreenPanel','tag':'home','element':
        {'data#type':'AEGroupVertical','key':'g1','alignment':2,
         'logic':{'data#type':'LogicAnd','op1':{'data#type':'LogicValue','lookupKey':'k1','flag':true},
                                        'op2':{'data#type':'LogicFinal','value':true}},
         'elements':[
           {'data#type':'AELabel','maxLines':3,'text':{'data#type':'StyledString','value':'Hello'},'unknownField':{'a':[1,2]}},
           {'data#type':'AEButton','button':{'data#type':'Button','buttonStyle':{'data#type':'ButtonStyleAbstract'},
              'action':{'data#type':'ActionWithSideActions','label':'Go',
                 'mainAction':{'data#type':'ActionBack'},
                 'sideActions':[{'data#type':'ActionBack','description':'side'},
                   {'data#type':'ActionCheckPin','title':'PIN','postSuccessAction':{'data#type':'ActionBack'}}]}}}]}}"""

    @Test
    fun readsScreenWithNestedGroupActionsAndLogic() {
        val model = reader.parseAEScreenAbstract(null, parser(screen))
        assertEquals("AEScreenPanel", model.typeName)
        assertEquals("home", model.getTag())
        val group = model.element as AEGroupVertical
        assertEquals("g1", group.key)
        assertEquals(2, group.alignment)
        val logic = group.logic as LogicAnd
        assertEquals("k1", (logic.op1 as LogicValue).lookupKey)
        assertTrue((logic.op1 as LogicValue).flag)
        assertTrue((logic.op2 as LogicFinal).value)
        assertEquals(2, group.elements.size)
        val label = group.elements[0] as AELabel
        assertEquals("Hello", label.text.value)
        assertEquals(3, label.maxLines)
        val action = (group.elements[1] as AEButton).button.action as ActionWithSideActions
        assertEquals("Go", action.label)
        assertTrue(action.mainAction is ActionBack)
        assertEquals("side", (action.sideActions[0] as ActionBack).description)
        // An action of this app, read by the client's own reader for it.
        val pin = action.sideActions[1] as ActionCheckPin
        assertEquals("PIN", pin.label)
        assertTrue(pin.action is ActionBack)
    }

    @Test
    fun errorPaths() {
        // An object without its leading "data#type" is refused with 1001.
        val missingType = assertThrows(ExtendedHeaders.ApiException2::class.java) {
            reader.parseAdaptiveElement(null, parser("{'key':'x'}"))
        }
        assertEquals(1001, missingType.errorCode)
        // A type the app doesn't know is read as the type asked for.
        val unknown = reader.parseAdaptiveElement(null, parser("{'data#type':'AEFuture','label':'l'}"))
        assertSame(AdaptiveElement::class.java, unknown.javaClass)
        assertEquals("l", unknown.label)
        // A required field missing: the model's validate() refuses it.
        val missing = assertThrows(RuntimeException::class.java) {
            reader.parseAEGroupVertical(null, parser("{'data#type':'AEGroupVertical','key':'g'}"))
        }
        assertEquals("Required response field elements of type AEGroupAbstract is missing", missing.message)
    }

    @Test
    fun tokenServicesReaderDecodesAUnicodeEscape() {
        assertEquals("Caf\u00e9", JsonStreamReader("\"Caf\\u00e9\"".byteInputStream()).readString())
    }
}
