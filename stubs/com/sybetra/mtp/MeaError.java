// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): an error the platform reports.
package com.sybetra.mtp;

public interface MeaError {
    int getCode();

    String getMessage();
}
