/*
 * Base holding a weak reference and a ResourceHolder. Its helper loads a string resource and lets
 * an optional NameResolver override the text by the resource's entry name.
 */
package app.ui4;

import android.content.Context;
import android.content.res.Resources;

import device.ResourceHolder;

import java.lang.ref.WeakReference;

public abstract class ResolvableBase {
  public WeakReference ref;
  public ResourceHolder holder = new ResourceHolder();

  public WeakReference getRef() {
    return ref;
  }

  public String resolveString(Context context, NameResolver resolver, int stringId) {
    String value = context.getString(stringId);
    if (resolver != null) {
      Resources r = context.getResources();
      // The resolver is keyed by entry name, so an id declared as R.string.title is looked up as
      // "title".
      String name = r.getResourceEntryName(stringId);
      String newValue = resolver.resolve(name);
      if (newValue != null) {
        value = newValue;
      }
    }
    return value;
  }
}
