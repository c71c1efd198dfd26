// Stand-in for the wallet SDK's missing internals: HTTP methods of server commands.
package com.sybetra.mtp;

enum MeaHttpMethod {
    GET, POST
}
