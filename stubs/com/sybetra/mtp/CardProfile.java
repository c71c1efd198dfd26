// Stand-in for the wallet SDK's missing internals: the card profile the server sends to provision a card (the card source's parts: its EMV applications, PPSE FCI and wallet data).
package com.sybetra.mtp;

class CardProfile extends PaymentCardSource {
}
