/*
 * A dialog fragment that shows an indeterminate progress dialog while loader 0 runs.
 * preHandleResult is saved in instance state and restored in onCreate before initLoader. Its value
 * decides whether the fragment itself or the PreHandleLoaderCallbacks wrapper receives the loader
 * callbacks. findHost locates a collaborator by type. It tries a fragment tagged in the arguments
 * first, then the parent fragment, the target fragment, the activity and the application. The
 * constructor creates an empty arguments bundle, so getWaitMessage and findHost can read arguments
 * without a null check.
 */
package hr.telleza.android.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import app.context.ContextCaster;

public abstract class BaseExecutor<R> extends DialogFragment implements LoaderCallbacks {
    /**
     * Empty marker interfaces, used only as the types that findHost and ContextCaster.findInstance
     * search for.
     */
    public interface HostResolver {
    }

    public interface ActivityRequirement {
    }

    /**
     * Kept across recreation through the "prehandleResult" key in onSaveInstanceState and
     * onCreate.
     */
    public boolean preHandleResult = false;

    public BaseExecutor() {
        // Ensure arguments are present...
        ensureArguments(true);
    }

    /**
     * Returns null only when no bundle is set and createIfEmpty is false; otherwise it returns the
     * existing or newly attached bundle.
     */
    public Bundle ensureArguments(boolean createIfEmpty) {
        Bundle arguments = getArguments();

        if (arguments == null && createIfEmpty) {
            arguments = new Bundle();
            setArguments(arguments);
        }

        return arguments;
    }

    /**
     * parameter is the name of an argument whose value is a fragment tag; null skips the tag
     * lookup. The first candidate that is an instance of clazz wins, and null is returned when
     * none matches.
     */
    public <T> T findHost(String parameter, Class<T> clazz) {
        if (parameter != null) {
            String resultHostTag = getArguments().getString(parameter);
            FragmentManager resultFm = getFragmentManager();

            if (resultHostTag != null && resultFm != null) {
                Fragment fragment = resultFm.findFragmentByTag(resultHostTag);
                if (clazz.isInstance(fragment)) {
                    return clazz.cast(fragment);
                }
            }
        }
        // isInstance is false for null, so a missing parent, target or activity falls through to
        // the next candidate.
        Fragment parentFragment = getParentFragment();
        if (clazz.isInstance(parentFragment)) {
            return clazz.cast(parentFragment);
        }
        Fragment targetFragment = getTargetFragment();
        if (clazz.isInstance(targetFragment)) {
            return clazz.cast(targetFragment);
        }
        Activity activity = getActivity();
        if (clazz.isInstance(activity)) {
            return clazz.cast(activity);
        }
        if (activity != null) {
            Application application = activity.getApplication();
            if (clazz.isInstance(application)) {
                return clazz.cast(application);
            }
        }
        return null;
    }

    public static boolean isPreHandleResult(BaseExecutor<?> taskExecutor) {
        return taskExecutor.preHandleResult;
    }

    /**
     * Delegates loader creation to the outer fragment. When preHandleResult is set, it also passes
     * the HostResolver found by findHost, possibly null, to a_2.a. Its finish and reset callbacks
     * do nothing.
     */
    public class PreHandleLoaderCallbacks implements LoaderCallbacks<R> {
        @Override
        public Loader<R> onCreateLoader(int id, Bundle args) {
            Loader<R> loader = BaseExecutor.this.onCreateLoader(id, args);
            if (isPreHandleResult(BaseExecutor.this)) {
                android.support.v4.media.a_2.a(findHost(null, HostResolver.class));
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<R> loader, R data) {
        }

        @Override
        public void onLoaderReset(Loader<R> loader) {
        }
    }

    public final String getWaitMessage() {
        Bundle arguments = getArguments();

        // With no "waitMessage" argument, the id is 0, so the string resource named
        // task_waiting_message is looked up by name. getIdentifier returns 0 when that resource is
        // absent, which leads to the literal fallback. Needs an attached activity.
        int waitMessage = arguments.getInt("waitMessage", 0);
        if (waitMessage == 0) {
            waitMessage = getActivity().getResources().getIdentifier("task_waiting_message", "string", getActivity().getPackageName());
        }

        if (waitMessage != 0) {
            return getString(waitMessage);
        }

        return "Please wait...";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.preHandleResult = savedInstanceState.getBoolean("prehandleResult", false);
        }

        LoaderManager lm = getLoaderManager();
        // Loader id 0; the callbacks are picked from the preHandleResult value restored above, as
        // onAttach runs before onCreate restores it.
        lm.initLoader(0, null, preHandleResult ? new PreHandleLoaderCallbacks() : this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v4.media.a_2.a(ContextCaster.findInstance(getActivity(), ActivityRequirement.class));

        // Built fresh on each dialog creation; it has an indeterminate spinner, and a touch
        // outside the dialog does not cancel it.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getWaitMessage());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(true);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate; otherwise the flag resets to false after
        // recreation.
        outState.putBoolean("prehandleResult", preHandleResult);
    }
}
