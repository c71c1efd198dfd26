package requests

/** What the biometric key store is asked to encrypt: a token's PIN key under a cipher. */
interface TokenRequest

/** What the biometric key store is asked to decrypt with. */
interface TokenArgs

/** A change of a token's biometric state, such as removing its key. */
interface FlagRequest
