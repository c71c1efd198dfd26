package policy

import app.token2.Serializer

/**
 * The PIN rules of a token: the length of its PIN. The token store reads and writes the token
 * through them, so they are also the token's [Serializer].
 */
interface PinRules : Serializer {
    val pinLength: Int
}
