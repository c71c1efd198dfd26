package hr.telleza.android.fatbundle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import java.util.TreeSet

/**
 * An Intent capable to store large Bundle-Data
 *
 * This works by storing all extras in the intent as a new FatParcelable object.
 * When restored the FatParcelable data needs to be restored into the intent extras.
 * The FatAppCompatActivity and FatFragmentActivity handle that automatically, you need to do
 * this yourself if you use your own base activity class:
 *
 * YourActivity.onCreate():
 *     FatIntent.restoreFromIntent(getIntent())
 *
 * YourActivity.onActivityResult():
 *     FatIntent.restoreFromIntent(data);
 *
 * YourActvitiy.onNewIntent():
 *     FatIntent.restoreFromIntent(intent);
 */
class FatIntent : Intent {
	constructor() {}

	constructor(packageContext: Context, cls: Class<*>) : super(packageContext, cls) {}

	/**
	 * Moves every extra into one FatParcelable under "$$FAT_BUNDLE" before parceling.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		var extras = extras
		if (extras != null) {
			// A second write of the same intent finds only the wrapper, so it reuses the earlier
			// copy instead of wrapping the wrapper.
			if (extras.containsKey("\$\$FAT_BUNDLE") && extras.size() == 1)
				extras = savedExtras
			else
				savedExtras = Bundle(extras)

			// The keys are copied, so removing extras does not change the set being looped over.
			val keys = TreeSet<String>(extras!!.keySet())
			val parcelable = FatParcelable(Bundle(extras))
			for (key in keys)
				removeExtra(key)

			putExtra("\$\$FAT_BUNDLE", parcelable)
		}

		super.writeToParcel(out, flags)
	}

	/**
	 * Holds the original extras from the first write, for use in later writes.
	 */
	private var savedExtras: Bundle? = null

	companion object {
		/**
		 * Restores extras passed in using the FatIntent into the intents regular extras Bundle.
		 */
		fun restoreFromIntent(intent: Intent?) {
			if (intent != null) {
				val extras = intent.extras
				if (extras != null) {
					val parcelable = extras.getParcelable<FatParcelable>("\$\$FAT_BUNDLE")
					if (parcelable != null) {
						intent.removeExtra("\$\$FAT_BUNDLE")
						// intent.extras returns a copy. The key is removed from both, otherwise
						// putExtras would add it back.
						extras.remove("\$\$FAT_BUNDLE")
						parcelable.restoreInto(extras)
						intent.putExtras(extras)
					}
				}
			}
		}
	}
}
