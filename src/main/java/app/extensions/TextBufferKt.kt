package app.extensions

import app.codec.DestroyableChars

/** The string's characters in a buffer that can be wiped after use. */
fun String.toTextBuffer(): DestroyableChars = DestroyableChars(toCharArray())

/** The buffer's characters as a string. */
fun DestroyableChars.toStringValue(): String = String(value)
