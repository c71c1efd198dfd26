package app.keys

/** A key chosen by the caller for signing one request; null signs with the client's own key. */
interface KeyHandle
