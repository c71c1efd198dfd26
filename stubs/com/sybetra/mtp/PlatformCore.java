// Stand-in for the wallet SDK's missing internals: the platform's core object (the wallet facade), as the platform holds it: its device manager.
package com.sybetra.mtp;

interface PlatformCore {
    WalletManager getDeviceManager();
}
