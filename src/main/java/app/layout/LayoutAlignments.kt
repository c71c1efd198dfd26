/*
 * Maps each paragraph's Layout.Alignment to an absolute TextAlignment, turning direction-relative
 * NORMAL and OPPOSITE into LEFT or RIGHT, and reduces all lines to one value.
 */
package app.layout

import android.text.Layout

/**
 * Zero lines gives LEFT. One distinct value is returned as is, and several give MIXED, so lines
 * CENTER, CENTER, RIGHT yield MIXED.
 */
fun Layout.alignmentOf(): TextAlignment {
    if (lineCount == 0) return TextAlignment.LEFT
    val perLineAlignments: List<TextAlignment> =
        (0 until lineCount)
            .mapNotNull { line -> paragraphAlignmentAt(line) }
    val unique = perLineAlignments.distinct()
    return when {
        unique.size > 1 -> TextAlignment.MIXED
        else -> unique.firstOrNull() ?: TextAlignment.LEFT
    }
}

fun Layout.paragraphAlignmentAt(line: Int): TextAlignment? {
    if (line < 0 || line >= lineCount) return null
    val direction = getParagraphDirection(line)
    val isLtr = direction == Layout.DIR_LEFT_TO_RIGHT
    val raw: Layout.Alignment = getParagraphAlignment(line)
    return when {
        raw.name == "ALIGN_RIGHT" -> TextAlignment.RIGHT
        raw.name == "ALIGN_LEFT" -> TextAlignment.LEFT
        raw == Layout.Alignment.ALIGN_CENTER -> TextAlignment.CENTER
        isLtr && raw == Layout.Alignment.ALIGN_NORMAL -> TextAlignment.LEFT
        isLtr && raw == Layout.Alignment.ALIGN_OPPOSITE -> TextAlignment.RIGHT
        // Reached only for right-to-left paragraphs, where NORMAL means RIGHT. OPPOSITE there
        // falls through to LEFT.
        raw == Layout.Alignment.ALIGN_NORMAL -> TextAlignment.RIGHT
        else -> TextAlignment.LEFT
    }
}
