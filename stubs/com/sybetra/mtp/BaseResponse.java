// Stand-in for the wallet SDK's missing internals: base of the server's JSON answers.
package com.sybetra.mtp;

abstract class BaseResponse {
}
