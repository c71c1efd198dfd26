/*
 * Declares storage operations for CountryDigest records: insert one, update one, read all.
 */
package ixritor;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest;

import java.util.List;

public interface CountryDigestDao {
    void insert(CountryDigest countryDigest);

    void update(CountryDigest countryDigest);

    List<CountryDigest> getAll();

}
