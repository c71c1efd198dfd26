/*
 * Maps one-letter symbols to charset kinds; fromSymbol returns NUMERIC for 'n' and for any
 * unrecognised symbol.
 */
package biometric

enum class CharsetType(val symbol: Char) {
    NUMERIC('n'),
    ALPHANUMERIC('a'),
    HEX('h');

    companion object {
        fun fromSymbol(symbol: Char) = when (symbol) {
            'a' -> ALPHANUMERIC
            'h' -> HEX
            else -> NUMERIC
        }
    }
}
