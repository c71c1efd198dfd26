/*
 * Builds a fresh raw list of strategies by testing each quirk's static check against the current
 * device. Entries follow a fixed order, and DefaultQuirk's check always returns true, so the list
 * is never empty.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

public abstract class StrategyFactory {

    public static List buildStrategies() {
        List strategies = new ArrayList<>();

        if (VendorQuirk.isApplicable()) {
            strategies.add(new VendorQuirk());
        }
        if (DefaultQuirk.isApplicable()) {
            strategies.add(new DefaultQuirk());
        }
        if (SamsungG981Quirk.isQuirkDevice()) {
            strategies.add(new SamsungG981Quirk());
        }
        if (ModelBlocklist.isListedModel()) {
            strategies.add(new ModelBlocklist());
        }
        if (BrandQuirk.isApplicable()) {
            strategies.add(new BrandQuirk());
        }
        if (A24Quirk.isA24()) {
            strategies.add(new A24Quirk());
        }
        return strategies;
    }
}
