/*
 * Holds one product row's title, details text, optional action and optional start icon.
 */
package app.ui5

import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo

data class ProductDetails(
    val title: String,
    val details: String,
    val action: ActionAbstract?,
    val startIcon: ImageInfo?,
)
