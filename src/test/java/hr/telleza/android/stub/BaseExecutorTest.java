package hr.telleza.android.stub;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wait-dialog fragment that runs loader 0 for its task. */
@RunWith(RobolectricTestRunner.class)
public class BaseExecutorTest {

    public static class Executor extends BaseExecutor<String> {
        Loader<String> loader;

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            loader = new Loader<>(getActivity());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    }

    @Test
    public void anExecutorThatPreHandlesItsResultStartsItsLoaderWhenAttached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Executor executor = new Executor();
        executor.preHandleResult = true;

        activity.getSupportFragmentManager().beginTransaction().add(executor, "executor").commitNow();

        assertSame(executor.loader, LoaderManager.getInstance(executor).getLoader(0));
    }
}
