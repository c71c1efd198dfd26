/*
 * Asks the user to rate the app through whichever store installed it. requestReview checks the
 * installer package: for the Play Store it runs the Play Core review flow, and for the other store
 * it opens that store's comment screen. Otherwise it does nothing. If the Play review request
 * fails, it opens the app's Play Store page instead. All steps after the first run in asynchronous
 * task callbacks, so requestReview returns before any review UI appears.
 */
package app.review

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object AppRatingHelper {

    /**
     * At most one branch runs, because an installer can match only one of the two package names.
     */
    fun requestReview(activity: Activity) {
        if (isPlayStore(activity)) {
            val manager = ReviewManagerFactory.create(activity)
            val request: Task<ReviewInfo> = manager.requestReviewFlow()

            // The listener fires for both success and failure, so launchReviewFlow has to check
            // isSuccessful itself.
            request.addOnCompleteListener { task ->
                launchReviewFlow(manager, activity, task)
            }
        } else if (isHuaweiStore(activity)) {
            openHuaweiAppGallery(activity)
        }
    }

    private fun launchReviewFlow(manager: ReviewManager, activity: Activity, task: Task<ReviewInfo>) {
        // task.result is read only on success, because reading it from a failed task throws.
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo = task.result

            val flow = manager.launchReviewFlow(activity, reviewInfo)

            flow.addOnCompleteListener { flowTask ->
                onReviewComplete(flowTask)
            }
        } else {
            openPlayStore(activity)
        }
    }

    private fun onReviewComplete(task: Task<Void>) {
        // Completion of the review flow needs no handling
    }

    /**
     * Uses an explicit action and package, so only that store's app can receive the intent.
     */
    fun openHuaweiAppGallery(activity: Activity) {
        val intent = Intent("com.huawei.appmarket.intent.action.guidecomment")
        intent.setPackage("com.huawei.appmarket")
        activity.startActivity(intent)
    }

    /**
     * Compares the recorded installer of this app's package with the Play Store package. On API 30
     * and later it uses getInstallSourceInfo, and on older versions it uses the deprecated
     * getInstallerPackageName.
     */
    fun isPlayStore(context: Context): Boolean {
        val installer = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo("hr.telleza.android.jimba.mUCI.bg").installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName("hr.telleza.android.jimba.mUCI.bg")
            }
        } catch (e: Throwable) {
            ""
        }

        // A null installer from sideloading, or the empty string from a caught error, makes the
        // expression false. For example, "com.android.vending" gives true.
        return installer?.lowercase()?.equals("com.android.vending", false) == true
    }

    /**
     * Same lookup as isPlayStore, but it matches the other store's installer package.
     */
    fun isHuaweiStore(context: Context): Boolean {
        val installer = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo("hr.telleza.android.jimba.mUCI.bg").installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName("hr.telleza.android.jimba.mUCI.bg")
            }
        } catch (e: Throwable) {
            ""
        }

        return installer?.lowercase()?.equals("com.huawei.appmarket", false) == true
    }

    /**
     * Tries the market: scheme first, which normally opens the store app. The NO_HISTORY,
     * NEW_DOCUMENT and MULTIPLE_TASK flags keep the store out of this app's back stack.
     */
    fun openPlayStore(context: Context) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=hr.telleza.android.jimba.mUCI.bg")
                ).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            )
        } catch (_: ActivityNotFoundException) {
            // If no activity handles market: links, the same listing opens over https, usually in
            // a browser.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=hr.telleza.android.jimba.mUCI.bg")
                )
            )
        }
    }
}
