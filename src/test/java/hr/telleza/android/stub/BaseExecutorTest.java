package hr.telleza.android.stub;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The wait-dialog fragment that runs loader 0 for its task. */
@RunWith(RobolectricTestRunner.class)
public class BaseExecutorTest {

    public static class Executor extends BaseExecutor<String> {
        Loader<String> loader;
        Object result;

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            loader = new Loader<>(getActivity());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            result = data;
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

    @Test
    public void anExecutorRecreatedAfterARotationStillPreHandlesItsResult() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Executor executor = new Executor();
        executor.preHandleResult = true;
        controller.get().getSupportFragmentManager().beginTransaction().add(executor, "executor").commitNow();

        controller.recreate();
        Executor recreated = (Executor) controller.get().getSupportFragmentManager().findFragmentByTag("executor");
        LoaderManager.getInstance(recreated).getLoader(0).deliverResult("done");

        assertNull(recreated.result);
    }
}
