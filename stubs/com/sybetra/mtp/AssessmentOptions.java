// Stand-in for the wallet SDK's missing internals: options of a transaction assessment (none is read here).
package com.sybetra.mtp;

class AssessmentOptions {
}
