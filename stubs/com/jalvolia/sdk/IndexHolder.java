// Stand-in for the liveness SDK's shared index holder (part of its string hiding, not served):
// the reflectively called helpers move index.
package com.jalvolia.sdk;

final class IndexHolder {
    int index;
}
