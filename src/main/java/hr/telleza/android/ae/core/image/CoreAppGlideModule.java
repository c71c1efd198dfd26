/*
 * A final, empty subclass that takes all of its behavior from BaseGlideModule.
 */
package hr.telleza.android.ae.core.image;

import imaging.BaseGlideModule;

public final class CoreAppGlideModule extends BaseGlideModule {}
