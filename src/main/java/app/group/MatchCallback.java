/*
 * Single-method predicate that decides whether an item id matches a list of adaptive elements.
 */
package app.group;

import java.util.List;

public interface MatchCallback {
  boolean matches(String itemId, List<hr.telleza.services.ae.core.android.model.AdaptiveElement> keyValues);
}
