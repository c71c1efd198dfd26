// Stand-in for the wallet SDK's missing internals: a record of the local data store (its fields are read by no code here).
package com.sybetra.mtp;

class CardRecord {
}
