// Stand-in for the wallet SDK's missing internals: logger handed to server commands (none of its members is called here).
package com.sybetra.mtp;

interface CommandLogger {
}
