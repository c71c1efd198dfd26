package app.ui.binding;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.action.ActionHandler;
import app.image.ImageRequestBuilder;
import app.image.ImageRequestBuilder2;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GenericHeaderPickerItem;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.ImageRes;
import image.DrawableResult;
import image.ImageFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** An element binding shows its model through ViewBindings and hands the click to the presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElementBindingTest {

    /** Which image the binding asked the app's image loader to put into which view. */
    private final Map<View, ImageInfo> loaded = new HashMap<>();

    @After
    public void tearDown() {
        ImageFactory.Companion.setKoinSettings(null);
    }

    @Test
    public void headerItemShowsItsImagesAndItsActionReachesThePresenter() {
        ImageFactory.Companion.setKoinSettings(new ImageRequestBuilder() {
            @Override
            public ImageRequestBuilder2 createRequest(ImageInfo info, Context context) {
                return new ImageRequestBuilder2(context, info) {
                    public ImageRequestBuilder2 placeholder(Drawable drawable) { return this; }
                    public Drawable createPlaceholder(ImageInfo imageInfo) { return new ColorDrawable(); }
                    public void fetch(View view, Function1<? super DrawableResult, Unit> callback) { }
                    public void into(View view, Function1<? super DrawableResult, Unit> callback) { loaded.put(view, getImageInfo()); }
                };
            }
        });
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_header_generic_picker_item, null, false);
        GenericHeaderItemBinding binding = new GenericHeaderItemBinding(null, root);
        GenericHeaderPickerItem item = new GenericHeaderPickerItem();
        item.setBackground(image("header_background"));
        ActionAbstract action = new ActionAbstract();
        action.setImage(image("header_icon"));
        item.setPrimaryAction(action);
        List<ActionAbstract> handled = new ArrayList<>();
        ActionHandler presenter = handled::add;

        binding.setItem(item);
        binding.setPresenter(presenter);
        binding.executePendingBindings();

        assertEquals(View.VISIBLE, binding.mIcon.getVisibility());
        assertSame(action.getImage(), loaded.get(binding.mIcon));
        assertSame(item.getBackground(), loaded.get(binding.mCoordinator));
        binding.mIcon.performClick();
        assertEquals(singletonList(action), handled);
    }

    private static ImageRes image(String name) {
        ImageRes image = new ImageRes();
        image.setName(name);
        return image;
    }
}
