// Stand-in for Microblink's pool factory: makes a new scan listener when the pool is empty.
package com.microblink.secured;

public interface ObjectFactory {
    ScanListener create();
}
