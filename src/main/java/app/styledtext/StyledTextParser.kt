/*
 * Converts a StyledString's markup into an Android Spanned by pull-parsing it as XML. Text is
 * appended to a SpannableStringBuilder, and StyledNode handlers apply spans over the ranges their
 * tags enclose. Handlers come from the Koin-injected AdaptiveProvider during init, so Koin must be
 * running before construction. Open handlers live on a stack: a start tag records the current
 * length as spanStart, and an end tag pops the top handler, sets spanEnd and applies it.
 */
package app.styledtext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.SparseArray
import app.extensions2.AdaptiveProvider
import hr.telleza.services.ae.core.android.model.StyledString
import java.io.StringReader
import java.util.ArrayDeque
import java.util.NoSuchElementException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import styledtext.BackgroundNode
import styledtext.FontNode
import styledtext.LinkNode
import styledtext.StrikethroughNode
import styledtext.StyledNode
import styledtext.SuperscriptNode
import styledtext.UnderlineNode

class StyledTextParser : KoinComponent {

    companion object {
        private var instance: StyledTextParser? = null

        // The cached instance is never assigned, so a new parser is created when none is set
        fun getInstance(): StyledTextParser = instance ?: StyledTextParser()
    }

    private val configLazy = inject<AdaptiveProvider>()
    private val configProvider: AdaptiveProvider
        get() = configLazy.value
    /**
     * Keyed by each handler's hashCode, so if two handlers have equal hash codes, only the last
     * one registered is kept.
     */
    private val handlers = SparseArray<StyledNode>()

    init {
        val config = configProvider.getTypefaceProvider()
        registerHandler(UnderlineNode(config))
        registerHandler(StrikethroughNode(config))
        registerHandler(SuperscriptNode(config))
        registerHandler(LinkNode(config))
        registerHandler(BackgroundNode(config))
        registerHandler(FontNode(configProvider))
    }

    fun registerHandler(handler: StyledNode): StyledTextParser {
        handlers.put(handler.hashCode(), handler)
        return this
    }

    /**
     * Scans in key order, and the first handler whose matchesTagName accepts the name wins. A null
     * result means the tag is ignored, though its text is still kept.
     */
    fun findHandler(tagName: String): StyledNode? {
        for (i in 0 until handlers.size()) {
            val handler = handlers.valueAt(i)
            handler?.let {
                if (it.matchesTagName(tagName)) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Returns a fresh instance of the same handler class so a nested tag of the same kind gets its
     * own span bounds. Unrecognised classes get the same instance back.
     */
    private fun newHandler(handler: StyledNode): StyledNode {
        val config = configProvider.getTypefaceProvider()
        return when (handler.javaClass) {
            UnderlineNode::class.java -> UnderlineNode(config)
            StrikethroughNode::class.java -> StrikethroughNode(config)
            SuperscriptNode::class.java -> SuperscriptNode(config)
            LinkNode::class.java -> LinkNode(config)
            BackgroundNode::class.java -> BackgroundNode(config)
            FontNode::class.java -> FontNode(configProvider)
            else -> handler
        }
    }

    /**
     * An empty stack yields null instead of throwing, so an unmatched end tag applies nothing.
     */
    fun popHandler(stack: ArrayDeque<StyledNode>): StyledNode? = try {
        stack.pop()
    } catch (e: NoSuchElementException) {
        null
    }

    fun toSpanned(styledString: StyledString): Spanned {
        val ssb = SpannableStringBuilder()
        val tagStack = ArrayDeque<StyledNode>()
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        // The wrapping root element lets plain text or several sibling tags parse as one
        // well-formed document.
        parser.setInput(StringReader("<f>${styledString.value}</f>"))
        var eventType = parser.eventType

        while (eventType != XmlPullParser.END_DOCUMENT) {
            val tagName = parser.name

            when (eventType) {
                XmlPullParser.START_TAG -> {
                    findHandler(tagName!!)?.let { found ->
                        val handler = if (tagStack.any { it === found }) newHandler(found) else found
                        handler.spanStart = ssb.length
                        // Attributes must be read now, while the parser still sits on this start
                        // tag.
                        handler.parseAttributes(parser)
                        tagStack.push(handler)
                    }
                }
                XmlPullParser.END_TAG -> {
                    findHandler(tagName!!)?.let {
                        // Pops the top handler whatever its kind, so spans are right only for
                        // properly nested tags. For "a<u>b</u>c" the span runs from 1 to 2,
                        // covering "b".
                        popHandler(tagStack)?.apply {
                            spanEnd = ssb.length
                            applySpans(ssb)
                        }
                    }
                }
                XmlPullParser.TEXT -> {
                    parser.text?.let { text ->
                        ssb.append(text)
                    }
                }
            }
            eventType = parser.next()
        }

        // Close any unclosed tags in FILO order
        while (!tagStack.isEmpty()) {
            popHandler(tagStack)?.apply {
                spanEnd = ssb.length
                applySpans(ssb)
            }
        }

        return ssb
    }
}
