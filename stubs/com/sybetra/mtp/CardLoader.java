// Stand-in for the wallet SDK's missing internals: loads the wallet's cards.
package com.sybetra.mtp;

import java.util.List;

final class CardLoader {
    private CardLoader() {
    }

    /** The cards the platform holds (the data store has no card list of its own here). */
    static List<MeaCard> loadCards(LocalDataStore store, boolean includeInactive) throws StorageException {
        return MeaTokenPlatform.heldCards();
    }
}
