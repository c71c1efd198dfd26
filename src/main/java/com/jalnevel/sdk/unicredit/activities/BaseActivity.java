/*
 * Base for the SDK's activities, which all show their screens in the single container
 * ViewIds.fragment_container. onCreate must run before anything else, because it prepares the
 * locale, the typeface cache, the progress dialog and the global JalvoLiaSDK theme that later
 * screens use; onResume reapplies only the locale. pushFragment stacks a screen on top, while
 * replaceFragment first empties the back stack, and both leave exactly one new entry, which
 * onBackPressed counts to decide between popping and finishing. A JalnevelBaseFragment that
 * reports isInBackground gets back presses before any stack handling.
 */
package com.jalnevel.sdk.unicredit.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;

import com.jalvolia.sdk.JalvoLiaAuditTrailType;
import com.jalvolia.sdk.JalvoLiaCustomization;
import com.jalvolia.sdk.JalvoLiaGuidanceCustomization;
import com.jalvolia.sdk.JalvoLiaOvalCustomization;
import com.jalvolia.sdk.JalvoLiaSDK;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ViewIds;

import androidx.core.content.ContextCompat;

import api.ProgressDialogManager;
import api.LocaleHelper;
import api.TypefaceCache;

/**
 * Applies locale, typefaces, the progress dialog and the JalvoLia look on creation, and provides
 * the fragment navigation helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // region Helpers
    private void applyJalvoLiaCustomization() {
        // Colours are resolved from this activity's resources. JalvoLiaSDK.setCustomization is a
        // static call, so each activity created overwrites the previous settings.
        JalvoLiaCustomization customization = new JalvoLiaCustomization();
        // Button text uses the foreground colour in all three states, and the disabled background
        // equals the normal one, so only the highlighted background differs visually.
        customization.getGuidanceCustomization().backgroundColors = ContextCompat.getColor( this, ColorIds.background );
        customization.getGuidanceCustomization().foregroundColor = ContextCompat.getColor( this, ColorIds.foreground );
        customization.getGuidanceCustomization().buttonTextNormalColor = ContextCompat.getColor( this, ColorIds.foreground );
        customization.getGuidanceCustomization().buttonTextHighlightColor = ContextCompat.getColor( this, ColorIds.foreground );
        customization.getGuidanceCustomization().buttonTextDisabledColor = ContextCompat.getColor( this, ColorIds.foreground );
        customization.getGuidanceCustomization().buttonBackgroundNormalColor = ContextCompat.getColor( this, ColorIds.button_background );
        customization.getGuidanceCustomization().buttonBackgroundHighlightColor = ContextCompat.getColor( this, ColorIds.button_highlight );
        customization.getGuidanceCustomization().buttonBackgroundDisabledColor = ContextCompat.getColor( this, ColorIds.button_background );
        customization.getOverlayCustomization().backgroundColor = ContextCompat.getColor( this, ColorIds.background );
        // The image fields take drawable resource ids directly, while every colour field takes a
        // value already resolved through ContextCompat.
        customization.getOverlayCustomization().brandingImage = DrawableIds.branding_image;
        customization.getOvalCustomization().progressColor1 = ContextCompat.getColor( this, ColorIds.accent );
        customization.getOvalCustomization().progressColor2 = ContextCompat.getColor( this, ColorIds.accent );
        customization.getOvalCustomization().strokeColor = ContextCompat.getColor( this, ColorIds.accent );
        customization.getFrameCustomization().backgroundColor = ContextCompat.getColor( this, ColorIds.background );
        customization.getFrameCustomization().borderWidth = 0;
        customization.getFeedbackCustomization().textColor = ContextCompat.getColor( this, ColorIds.foreground );
        customization.getFeedbackCustomization().backgroundColors = ContextCompat.getColor( this, ColorIds.accent );
        customization.getResultScreenCustomization().backgroundColors = ContextCompat.getColor( this, ColorIds.background );
        customization.getResultScreenCustomization().foregroundColor = ContextCompat.getColor( this, ColorIds.foreground );
        customization.getResultScreenCustomization().uploadProgressFillColor = ContextCompat.getColor( this, ColorIds.accent );
        customization.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor( this, ColorIds.button_background );
        customization.getResultScreenCustomization().resultAnimationBackgroundColor = ContextCompat.getColor( this, ColorIds.button_background );
        customization.getResultScreenCustomization().resultAnimationForegroundColor = ContextCompat.getColor( this, ColorIds.accent );
        customization.getResultScreenCustomization().activityIndicatorColor = ContextCompat.getColor( this, ColorIds.button_background );
        customization.getCancelButtonCustomization().customImage = DrawableIds.cancel_image;
        customization.getGuidanceCustomization().cameraPermissionsScreenImage =  DrawableIds.camera_permission_image;
        JalvoLiaSDK.setCustomization( customization );
        // The audit-trail type is also a static, process-wide setting, applied right after the
        // customization.
        JalvoLiaSDK.setAuditTrailType( JalvoLiaAuditTrailType.HEIGHT_640 );
    }
    // endregion

    public void hideKeyboard() {
        // Passes false, so the focused view keeps its focus; call clearFocusAndHideKeyboard(true)
        // to drop focus as well.
        clearFocusAndHideKeyboard( false );
    }

    public void pushFragment(Fragment fragment) {
        hideKeyboard();

        // The fragment tag and the back-stack entry name are both the simple class name, so two
        // instances of one class share the same names.
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(ViewIds.fragment_container, fragment, tag );
        // Recording the replace on the back stack lets a back press undo it and restore the
        // previous screen.
        fragmentTransaction.addToBackStack( tag );
        fragmentTransaction.commit();
    }

    public void clearFocusAndHideKeyboard( boolean clearFocus ) {
        View v = getCurrentFocus();
        // With no focused view there is no window token to pass, so the method does nothing.
        if ( v != null ) {
            InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
            // The 0 passes no extra hide flags.
            imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
            if ( clearFocus ) {
                v.clearFocus();
            }
        }
    }

    public void replaceFragment(Fragment fragment) {
        hideKeyboard();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping inclusively from the first entry's id removes every entry; e.g. with three
        // entries all three go, and the new screen becomes the only one.
        if ( fragmentManager.getBackStackEntryCount() > 0 ) {
            fragmentManager.popBackStack( fragmentManager.getBackStackEntryAt( 0 ).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE );
        }
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Zero ids turn off enter, exit, pop-enter and pop-exit animations for this swap.
        fragmentTransaction.setCustomAnimations( 0, 0, 0, 0 );
        fragmentTransaction.replace( ViewIds.fragment_container, fragment, tag );
        // The new root screen is still recorded, so the back stack holds one entry and
        // onBackPressed finishes the activity from it instead of popping to an empty container.
        fragmentTransaction.addToBackStack( tag );
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Whatever fragment occupies the container is checked here, not only a video
        // identification screen.
        Fragment videoIdentificationFragment = getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);

        if(videoIdentificationFragment instanceof JalnevelBaseFragment) {
            JalnevelBaseFragment jalnevelFragment = (JalnevelBaseFragment) videoIdentificationFragment;

            // While the fragment reports isInBackground, back goes to its onOptionalHook only; the
            // stack is not popped and the activity does not finish.
            if (jalnevelFragment.isInBackground()) {
                jalnevelFragment.onOptionalHook();
                return;
            }
        }

        // Otherwise the activity finishes when at most the root screen's entry is left, so back
        // never leaves an empty container; with more entries the default handling pops one.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // region Overrides
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // applyLocale runs here and again in onResume, so the locale is reapplied each time the
        // activity returns to the foreground.
        LocaleHelper.getInstance().applyLocale( this );
        TypefaceCache.getInstance().setAssetManager( getAssets() );
        // The progress dialog manager is created with this activity, so each new activity
        // re-creates it with its own context.
        ProgressDialogManager.getInstance().create( this );
        applyJalvoLiaCustomization();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleHelper.getInstance().applyLocale( this );
    }
    // endregion
}
