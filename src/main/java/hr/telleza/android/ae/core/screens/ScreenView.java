/*
 * Describes what a screen host exposes: screen data, an AdaptiveProvider, context, fragment and
 * lifecycle access, an EventBus presenter and a permission check, on top of action handling and
 * its own lifecycle. DefaultImpls gives callers a static bridge to notifyInitialState for when the
 * action-id argument is left out.
 */
package hr.telleza.android.ae.core.screens;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.action.ActionHandler;
import app.event.EventBus;
import app.extensions2.AdaptiveProvider;

import java.util.List;

public interface ScreenView extends ActionHandler, LifecycleOwner {

	AEScreenData getScreenData2();

	AdaptiveProvider getProvider();

	Context requireContext();

	FragmentManager getFragmentManager();

	LifecycleOwner getViewLifecycleOwner();

	List getData();

	Context getContext();

	FragmentActivity getActivity();

	EventBus getPresenter();

	boolean hasPermission(String permission);

	void notifyInitialState(String actionId[]);

	abstract class DefaultImpls {
		// Default-argument bridge: bit 0 of mask means actionId was omitted and defaults to null
		public static void notifyInitialState$default(ScreenView screenView, String[] actionId, int mask, Object marker) {
			// Any non-null marker is refused, so only direct calls that use the default argument
			// get through.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyInitialState");
			}
			screenView.notifyInitialState((mask & 1) != 0 ? null : actionId);
		}
	}
}
