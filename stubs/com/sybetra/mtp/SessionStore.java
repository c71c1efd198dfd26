// Stand-in for the wallet SDK's missing internals: where the local data store keeps the wallet server session.
package com.sybetra.mtp;

interface SessionStore {
    /** The stored session, or null. */
    StorageSession loadSession() throws StorageException;
}
