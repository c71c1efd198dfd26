/*
 * Exposes Android Resources through the ResourceProvider interface and adds no members.
 */
package platform2

import android.content.res.Resources
import app.map.ResourceProvider

class ResourcesProvider(private val resources: Resources) : ResourceProvider
