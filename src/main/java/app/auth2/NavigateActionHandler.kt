/*
 * Dispatches static navigate actions by their tag. Tags cover a rating prompt, a security check,
 * the app's store page and the activation screen. Any other tag is ignored.
 */
package app.auth2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.jalnevel.JalnevelHelper
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import navigation.ActionNavigator
import app.review.AppRatingHelper

object NavigateActionHandler : ActionNavigator {
    override fun navigate(action: ActionNavigateStatic, context: Context) {
        when (action.tag) {
            "rate_app" -> {
                // The rating prompt needs the screen manager activity; for any other context it
                // silently does nothing.
                val target = (context as? BulbankAEScreenManagerActivity) ?: return
                AppRatingHelper.requestReview(target)
            }
            "jalnevel/settings" -> {
                JalnevelHelper.startSecurityCheck(context)
            }
            "app/update" -> {
                // The store app's market link is tried first. If no app handles that scheme,
                // ActivityNotFoundException is caught and the same listing opens as a web URL.
                try {
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=hr.telleza.android.jimba.mUCI.bg")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=hr.telleza.android.jimba.mUCI.bg")
                        )
                    )
                }
            }
            "activation" -> {
                (context as? BulbankAEScreenManagerActivity)?.apply {
                    // When it is launched from the screen manager, that activity finishes with
                    // RESULT_OK before activation starts; from any other context, the activation
                    // screen is simply started on top.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                context.startActivity(ActivationActivity.createIntent(context, true))
            }
        }
    }
}
