/*
 * Changes the stored security context and checks whether the locally signed-up user is still
 * registered on the server. getInstance returns a lazily created shared instance, after first
 * calling AppPreferences.getInstance with the given Context. changeSecurityContext runs guard
 * checks that answer the callback on failure, then hashes the new value twice with the stored
 * agreement as salt and sends both hashes through JalnevelApi.changePin;
 * handleChangeSecurityContextResponse finishes the work when the response arrives. setUpUserOnline
 * has the same request-then-handler shape, using checkUser and handleSetUpOnlineResponse.
 */
package com.jalnevel.sdk.unicredit;

import android.content.Context;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.models.JalnevelChangeSecurityContextResult;
import com.jalnevel.sdk.unicredit.models.JalnevelUserSetUpOnlineResult;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;

import api.AppPreferences;
import api.JalnevelApi;

import app.callbacks.ResultCallback;
import app.callbacks.UserSetUpCallback;

import app.country.ApiResponse;
import app.country.UserProfile;

import app.util.CryptoUtils;

import java.util.HashMap;

public class JalnevelSDK extends JalnevelBaseFragment {

    /**
     * Set by the first getInstance call with a non-null Context and reused after that; it is
     * public, so other code can read or replace it directly.
     */
    public static JalnevelSDK instance;

    public static JalnevelSDK getInstance( final Context context) {
        // A null Context yields null instead of an instance, so callers must check the result
        // before using it.
        if ( context == null ) {
            return null;
        }

        if ( instance == null ) {
            // AppPreferences is obtained with this context before the SDK instance exists; the
            // returned object is discarded, so only the call itself matters here.
            AppPreferences.getInstance( context );
            instance = new JalnevelSDK();
        }

        return instance;
    }

    public void changeSecurityContext(
            final String oldContext
            , final String newContext
            , final Context context
            , final ResultCallback callback
    ) {
        // One result object serves every early exit and, on the request path, is carried into the
        // response handler, which decides setContextChanged.
        JalnevelChangeSecurityContextResult finalResult = new JalnevelChangeSecurityContextResult();

        // Guards run in order: not signed up, unusable inputs, then isMtcEnabled; the first
        // failure answers a non-null callback and returns before any request or saveConfiguration
        // call.
        if ( !isUserSetUp( context ) ) {
            finalResult.setResult( ResultCode.USER_NOT_SET_UP );
            finalResult.setContextChanged( false );
            if(callback != null){
                callback.onSecurityContextResult( finalResult );
            }
            return;
        }

        if ( !areInputsDifferent( oldContext, newContext, context ) ) {
            finalResult.setResult( ResultCode.ERROR_INPUT );
            finalResult.setContextChanged( false );
            if(callback != null) {
                callback.onSecurityContextResult(finalResult);
            }
            return;
        }

        // A false isMtcEnabled is reported with the same USER_NOT_SET_UP code as a user who never
        // signed up, so the result code alone does not tell the two apart.
        if ( !AppPreferences.getInstance( context ).isMtcEnabled() ) {
            finalResult.setResult( ResultCode.USER_NOT_SET_UP );
            finalResult.setContextChanged( false );
            if(callback != null) {
                callback.onSecurityContextResult(finalResult);
            }
            return;
        }

        // saveConfiguration is not declared in this class, so it comes from JalnevelBaseFragment;
        // it receives the old value before the request goes out.
        saveConfiguration( context, oldContext );

        String salt = AppPreferences.getInstance( context ).getAgreement();
        // Both hashes use the same input and salt but different CryptoUtils methods, Salted and
        // Mixed, so the two map entries differ.
        String hashedContext = CryptoUtils.hashSha256Salted( newContext, salt );
        String hashedRepeatContext = CryptoUtils.hashSha256Mixed( newContext, salt );

        HashMap< String, String > params = new HashMap<>();
        params.put( "NAH", hashedContext );
        params.put( "NPH", hashedRepeatContext );

        // OK is set before the request, and the response handler never changes it, so even a
        // failed server call reports OK; only contextChanged shows the outcome.
        finalResult.setResult( ResultCode.OK );

        // The lambda captures params, newContext and finalResult so the handler can store these
        // same hashes and encrypt the new value once the server answers.
        JalnevelApi.getInstance( context ).changePin( params, r -> handleChangeSecurityContextResponse(params, context, newContext, finalResult, callback, r));
    }

    /**
     * Returns true only when both strings are non-empty, the Context is non-null and the strings
     * differ; e.g. "1234" and "1234" give false, "1234" and "5678" give true.
     */
    public final boolean areInputsDifferent( final String oldContext, final String newContext, final Context context ) {
        if ( oldContext == null || oldContext.isEmpty() ) {
            return false;
        }

        if ( newContext == null || newContext.isEmpty() ) {
            return false;
        }

        if ( context == null ) {
            return false;
        }

        return !oldContext.equals( newContext );
    }

    public boolean isUserSetUp( final Context context ) {
        return AppPreferences.getInstance( context ).isSignedUp();
    }

    /**
     * A signed-up user is confirmed with the server; otherwise a non-null callback is answered at
     * once as verified but not registered, with no request.
     */
    public void setUpUserOnline(final Context context, final UserSetUpCallback callback) {
        JalnevelUserSetUpOnlineResult result = new JalnevelUserSetUpOnlineResult();

        if ( AppPreferences.getInstance( context ).isSignedUp() ) {
            HashMap< String, String > params = new HashMap<>();
            // The number from getUiFlags is sent as its decimal string under the userID key.
            params.put( "userID", String.valueOf( AppPreferences.getInstance( context ).getUiFlags() ) );
            JalnevelApi.getInstance( context ).checkUser( UserProfile.IdentifierType.USER_ID, params, r -> handleSetUpOnlineResponse(callback, result, context, r));

        } else {
            if(callback != null) {
                result.setVerified(true);
                result.setRegistered(false);
                callback.onUserSetUpResult(result);
            }
        }
    }

    public void setLanguage(Context context, String lang)
    {
        // Only "en" and "bg" are stored, through setLastNumber; null or any other value leaves the
        // stored setting unchanged.
        if ( lang != null && ( lang.equals("en") || lang.equals("bg") ) ) {

            if ( lang.equals("en") ) {
                AppPreferences.getInstance(context).setLastNumber( "en" );
            } else {
                AppPreferences.getInstance(context).setLastNumber( "bg" );
            }
        }
    }

    public static void handleChangeSecurityContextResponse(HashMap<String, String> params, Context context, String newContext, JalnevelChangeSecurityContextResult finalResult, ResultCallback callback, ApiResponse r) {
        // Only status 204 counts as success: the two hashes become the profile's process and
        // request ids, and newContext is encrypted once with getReferenceNumber and once with
        // getSessionToken, stored via setEtag and setOs.
        if ( r.getStatus() == ApiResponse.ApiStatus.CODE204 ) {
            UserProfile.getInstance().setProcessId( params.get( "NAH" ) );
            UserProfile.getInstance().setRequestId( params.get( "NPH" ) );
            AppPreferences.getInstance( context ).setEtag( CryptoUtils.aesEncrypt( context, UserProfile.getInstance().getReferenceNumber(), newContext ) );
            AppPreferences
                    .getInstance(context)
                    .setOs(CryptoUtils.aesEncrypt(context, UserProfile.getInstance().getSessionToken(), newContext));
            finalResult.setContextChanged( true );
            if(callback != null) {
                callback.onSecurityContextResult(finalResult);
            }

        } else {
            // Any other status stores nothing and reports contextChanged false while the result
            // code stays OK.
            finalResult.setContextChanged( false );
            if(callback != null) {
                callback.onSecurityContextResult(finalResult);
            }
        }
    }

    public static void handleSetUpOnlineResponse(UserSetUpCallback callback, JalnevelUserSetUpOnlineResult result, Context context, ApiResponse r) {
        // Status mapping: 200 and 447 give verified and registered, 438 gives verified but not
        // registered, and any other status gives neither.
        if(r.getStatus() == ApiResponse.ApiStatus.CODE200) {
            if (callback != null) {
                result.setVerified(true);
                result.setRegistered(true);
                callback.onUserSetUpResult(result);
            }
        } else if(r.getStatus() == ApiResponse.ApiStatus.CODE438) {
            // The local profile is reset on 438 even when the callback is null, so the reset does
            // not depend on a listener.
            UserProfile.getInstance().resetProfile(context);
            if (callback != null) {
                result.setVerified(true);
                result.setRegistered(false);
                callback.onUserSetUpResult(result);
            }
        } else if(r.getStatus() == ApiResponse.ApiStatus.CODE447) {
            if (callback != null) {
                result.setVerified(true);
                result.setRegistered(true);
                callback.onUserSetUpResult(result);
            }
        } else {
            if(callback != null) {
                result.setVerified(false);
                result.setRegistered(false);
                callback.onUserSetUpResult(result);
            }
        }
    }
}
