/*
 * Keeps a static, lazily created list of RegionSpec entries and looks them up by name. lookupOrAdd
 * creates a spec from the name and appends it whenever it is non-null, without checking for an
 * existing entry, so a repeated name resolves to the earliest spec added. find scans the list in
 * order and returns the first match, or null when nothing matches or nothing has been registered.
 * getDefault and getWithOptions look up the scenario value read from o1_2.a0().d().
 */
package registry;

import com.ralnevio.documentreader.api.o1_2;

import java.util.ArrayList;
import java.util.List;

import valvono.processing.LookupOptions;

import app.result.model.RegionSpec;

public abstract class TypeRegistry {

    public static List registered;

    public static RegionSpec lookupOrAdd(String name) {
        // The list is created on the first add; until then, find treats the missing list as having
        // no entries.
        if (registered == null) {
            registered = new ArrayList();
        }
        RegionSpec spec = RegionSpec.fromName(name);
        if (spec != null) {
            registered.add(spec);
        }
        return spec;
    }

    public static RegionSpec getDefault() {
        return get(o1_2.a0().d().scenario);
    }

    public static RegionSpec getWithOptions(LookupOptions options) {
        return find(o1_2.a0().d().scenario, options);
    }

    public static RegionSpec get(String name) {
        return find(name, null);
    }

    public static RegionSpec find(String name, LookupOptions options) {
        RegionSpec regionSpec = null;
        List list = registered;
        if (list == null) {
            return null;
        }
        for (RegionSpec region : (List<RegionSpec>) list) {
            // equals is called on the stored name, so each registered spec needs a non-null name,
            // while a null lookup name simply matches nothing.
            if (region.name.equals(name)) {
                regionSpec = region;
                break;
            }
        }
        return regionSpec;
    }
}
