// Stand-in for the wallet SDK's missing internals: a JSON model the server sends or receives (its fields are read by no code here).
package com.sybetra.mtp;

class CardKey {
}
