/*
 * Builds a single-line text button for an action bar from the action held by an
 * ActionLogicWrapper. The action's optional label, icon and colour string set the button's text,
 * start drawable and text colour. Two LogicEvaluators built on the screen's presenter are observed
 * with the screen as lifecycle owner, and they keep the button's visibility and enabled state in
 * step with the screen's logic. A click hands the same action back to the screen for handling.
 */
package hr.telleza.android.muci.ui.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.utils.TypefaceLoader
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.R
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import image.ImageFactory
import app.logic.LogicEvaluator
import app.ui.dpToPxInt
import app.ui.setRelativeDrawables

@SuppressLint("ViewConstructor")
class ActionBarButton(val screen: ScreenView, private val actionWrapper: ActionLogicWrapper) :
	AppCompatTextView(screen.requireContext()), View.OnClickListener {

	/**
	 * The enabled state follows the wrapper's second logic and visibility follows its first.
	 */
	val enablingLogic = LogicEvaluator(screen.getPresenter(), actionWrapper.getSecondLogic())
	val visibilityLogic = LogicEvaluator(screen.getPresenter(), actionWrapper.getLogic())

	init {
		id = View.generateViewId()
		val sidePadding = dpToPxInt(4, context)
		setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)

		actionWrapper.getAction().label?.let { setText(it) }
		typeface = TypefaceLoader.loadTypeface(context, R.font.action_bar_button)
		setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.action_bar_button_text_size))
		ellipsize = TextUtils.TruncateAt.END
		includeFontPadding = false
		isSingleLine = true
		letterSpacing = 0.03f

		actionWrapper.getAction().image?.let { icon ->
			val imageBuilder = ImageFactory.getSettings()
			// The icon is fetched asynchronously, so it appears as the start drawable only when
			// the request completes, after construction.
			imageBuilder.createRequest(icon, context).fetch { result -> setRelativeDrawables(null, result.drawable, null, null) }
		}
		// The description is treated as a colour string, and Color.parseColor throws
		// IllegalArgumentException if it cannot be parsed.
		actionWrapper.getAction().description?.let { color ->
			setTextColor(Color.parseColor(color))
		}

		// The button is hidden only on an explicit false, and a null logic or null value keeps it
		// visible.
		visibilityLogic.observe(screen, Observer { logic -> visibility = GONE.takeIf { logic?.value == false } ?: VISIBLE })
		enablingLogic.observe(screen, Observer { logic -> isEnabled = logic.value })

		setOnClickListener(this)
	}

	override fun onClick(v: View?) {
		screen.handleAction(actionWrapper.getAction())
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Horizontal centring is reapplied after every measure pass.
		gravity = Gravity.CENTER_HORIZONTAL
	}
}
