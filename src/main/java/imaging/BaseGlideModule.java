package imaging;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Base of the app's Glide module: Glide's own defaults, with no options or components added.
 */
public abstract class BaseGlideModule extends AppGlideModule {
}
