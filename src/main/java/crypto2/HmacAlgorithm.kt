/*
 * Lists HMAC algorithms as enum constants, each holding its algorithm name string in
 * algorithmName, covering SHA-1, SHA-2 and SHA-3 variants.
 */
package crypto2

enum class HmacAlgorithm(val algorithmName: String) {

    HMmacSHA1("HMacSHA1"), HMacSHA224("HMacSHA224"), HMacSHA256("HmacSHA256"), HMacSHA384("HMacSHA384"),
    HMacSHA512("HMacSHA512"), HMacSHA3_224 ("HMacSHA3-224"), HMacSHA3_256("HMacSHA3-256"), HMacSHA3_384("HMacSHA3-384"),
    HMacSHA3_512("HMacSHA3-512");

    companion object {

    }
}
