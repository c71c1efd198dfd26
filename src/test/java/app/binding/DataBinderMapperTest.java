package app.binding;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hr.telleza.android.ae.core.DataBinderMapperImpl;
import hr.telleza.android.jimba.mUCI.bg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** DataBindingUtil finds a layout's binding through the app's mappers; a mapper refuses a foreign tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {

    @Test
    public void inflatingALayoutReachesItsBindingThroughTheMappers() {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.view_adaptive_unknown, null, false);

        assertTrue(binding instanceof SpaceBinding);
        assertSame(binding.getRoot(), ((SpaceBinding) binding).spacer);
    }

    @Test
    public void aViewTaggedForAnotherLayoutIsRefused() {
        View view = new Space(RuntimeEnvironment.getApplication());
        view.setTag("layout/view_adaptive_group_vertical_0");
        try {
            new DataBinderMapperImpl().getDataBinder(null, view, R.layout.view_adaptive_unknown);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for view_adaptive_unknown is invalid. Received: layout/view_adaptive_group_vertical_0",
                    e.getMessage());
        }
    }
}
