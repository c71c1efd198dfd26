/*
 * Looks for an object of a requested type near a fragment, trying in turn the fragment itself, a
 * fragment found by tag in its manager, its parent, its target and its activity, and returns the
 * first match cast to that type or null. findInstance passes no tag, so the tag lookup is skipped.
 */
package app.codec;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentUtil {

    public static Object findInstance(Fragment child, Class type) {
        return findInstanceIn(null, child, type);
    }

    public static Object findInstanceIn(String tag, Fragment child, Class type) {
        if (type.isInstance(child))
            return type.cast(child);
        // A null tag skips the manager lookup; the fragment must be attached for
        // getFragmentManager to return a manager.
        if (tag != null)  {
            Fragment found = child.getFragmentManager().findFragmentByTag(tag);
            if (type.isInstance(found))
                return type.cast(found);
        }
        Fragment found = child.getParentFragment();
        if (type.isInstance(found))
            return type.cast(found);
        found = child.getTargetFragment();
        if (type.isInstance(found))
            return type.cast(found);
        FragmentActivity activity = child.getActivity();
        if (type.isInstance(activity))
            return type.cast(activity);
        return null;
    }
}
