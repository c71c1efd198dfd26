/*
 * Adapts view clicks to a callback, passing the position fixed at construction along with the
 * clicked view.
 */
package listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int position;

    public interface ClickCallback {
        void onViewClicked(int position, View view);
    }

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each click triggers one callback call.
        this.callback.onViewClicked(this.position, view);
    }
}
