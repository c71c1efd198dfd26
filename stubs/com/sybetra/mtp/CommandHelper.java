// Stand-in for the wallet SDK's missing internals: helper handed to server commands (none of its members is called here).
package com.sybetra.mtp;

interface CommandHelper {
}
