// Stand-in for the wallet SDK's missing internals: base of the JSON models read from server answers.
package com.sybetra.mtp;

abstract class BaseModel {
}
