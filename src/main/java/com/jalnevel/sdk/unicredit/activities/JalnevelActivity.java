/*
 * Single activity that reads EXTRA_ACTIVITY_TYPE from its launching Intent and starts one flow:
 * profile setup, personal-data signing, opening one or a group of documents, a verification screen
 * for a security context, or one-time identification. Each handler reads its own extras with empty
 * or false defaults and checks them with the public validators here and InputValidator. Valid
 * input puts the first screen in the container; most invalid input finishes at once with an
 * ERROR_INPUT result under a flow-specific extra key, still sent as RESULT_OK. Each pause cancels
 * pending JalnevelApi requests on a background thread.
 */
package com.jalnevel.sdk.unicredit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.jalnevel.sdk.unicredit.models.JalnevelActivityResult;
import com.jalnevel.sdk.unicredit.models.JalnevelOnetimeIdentificationResult;
import com.jalnevel.sdk.unicredit.models.JalnevelOpenGroupDocumentsResult;
import com.jalnevel.sdk.unicredit.models.JalnevelOpenSingleDocumentResult;
import com.jalnevel.sdk.unicredit.models.JalnevelPersonalDataResult;
import com.jalnevel.sdk.unicredit.models.JalnevelSetupProfileResult;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.DocumentType;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;

import app.address.DocumentSigningFragment;
import app.country.CountryChoice.Country;
import app.country.RpcResponseParser;
import app.country.UserProfile;
import app.country.VerificationResult;
import app.flow.ConsentFragment;
import app.flow.IdentificationFragment;
import app.liveness.LivenessLauncher;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.scan.VerificationFragment;
import app.signing.SigningFragment;
import app.util.AppLog;
import app.util.InputValidator;

import api.JalnevelApi;

import java.util.Objects;

public class JalnevelActivity extends BaseActivity {

    // region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( LayoutIds.activity_jalnevel );

        Intent intent = getIntent();
        // A missing Intent, or one without extras, ends like an unknown type, through
        // finishWithInputError.
        if ( intent != null && intent.getExtras() != null )
        {
            Bundle data = intent.getExtras();
            // getInt returns 0 when the extra is absent, which matches no branch; 0, 105 and any
            // other unlisted value end in finishWithInputError.
            int activityType = data.getInt( "EXTRA_ACTIVITY_TYPE" );

            if ( activityType == 100 ) {
                handleSetupProfile(data);
            }
            else if ( activityType == 101 ) {
                handlePersonalData(data);
            }
            else if ( activityType == 102 ) {
                // 102 opens documents in group mode and 103 in single-document mode; the flag also
                // picks the result class and extra key on failure.
                handleOpenDocuments(data, false );
            }
            else if ( activityType == 103 ) {
                handleOpenDocuments(data, true );
            }
            else if ( activityType == 104 ) {
                handleRequestSecurityContext(data);
            } else if(activityType == 106) {
                handleOnetimeIdentification(data);
            }
            else {
                finishWithInputError();
            }
        }
        else {
            finishWithInputError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cancel runs on a new thread, off the main thread, and it runs on every pause, not
        // only when the activity is finishing.
        new Thread( this::stopSession ).start();
    }
    // endregion

    // region Helpers
    private boolean isValidDocumentType(String documentType) {
        // Accepts the ID or passport label, or an empty string for no type; documentType must be
        // non-null, which the getString default in handleOnetimeIdentification provides.
        return Objects.equals(documentType, DocumentType.ID.getLabel()) ||
                Objects.equals(documentType, DocumentType.PASSPORT.getLabel()) ||
                documentType.isEmpty();
    }

    /**
     * Failure is still returned with RESULT_OK. Callers must read the result code inside the
     * JALNEVEL_RESULT extra.
     */
    private void finishWithInputError() {
        // Uses the base result class under JALNEVEL_RESULT, unlike the flow handlers, which each
        // report through their own result class and key.
        JalnevelActivityResult finalResult = new JalnevelActivityResult();
        finalResult.setResult( ResultCode.ERROR_INPUT );
        Intent resultIntent = new Intent();
        resultIntent.putExtra( "JALNEVEL_RESULT", finalResult );
        setResult( Activity.RESULT_OK, resultIntent );
        finish();
    }

    private void stopSession() {
        // Runs on the thread started in onPause, and looks up JalnevelApi with this activity as
        // its Context.
        JalnevelApi.getInstance( this ).cancelAllRequests();
    }
    // endregion

    public final boolean isValidIdentificationNumber(String countryCode,
                                                String identificationNumber ) {
        // country stays null when countryCode is empty, and that null reaches isValidPersonalId; a
        // non-empty code must equal a Country constant name, or valueOf throws, the message is
        // logged and the result is false.
        Country country = null;
        try {
            if ( !countryCode.isEmpty() ) {
                country = Country.valueOf( countryCode );
            }
        } catch ( IllegalArgumentException e ) {
            AppLog.logInfo( e.getMessage() );
            return false;
        }
        // An empty number is accepted without calling isValidPersonalId; e.g. a known code with ""
        // gives true.
        boolean validPersonalIdOrDocumentNumber = identificationNumber.isEmpty() || InputValidator.isValidPersonalId( country, identificationNumber );

        return validPersonalIdOrDocumentNumber;
    }

    public final boolean isValidDopkInput(
            final String transactionId
            , final String dopkTransactionId
            , final String securityContext
    ) {
        // Both ids must pass isValidTwelveDigits and the security context must be non-empty; the
        // strings are not null-checked, and callers pass getString values with "" defaults.
        if ( !InputValidator.isValidTwelveDigits( transactionId ) ) {
            return false;
        }

        if ( !InputValidator.isValidTwelveDigits( dopkTransactionId ) ) {
            return false;
        }

        if ( securityContext.isEmpty() ) {
            return false;
        }

        return true;
    }

    public final boolean hasSecurityContext(final String securityContext) {
        return !securityContext.isEmpty();
    }

    public final boolean isValidSetupInput(final String referenceId, final String userName, final String identificationNumber, final String extraPhoneNumber) {
        // Every plus sign is removed before the numeric check, so "+123456" is checked as
        // "123456".
        String phoneNumber = extraPhoneNumber.replace("+", "");

        // userName is checked as a BGR personal id and identificationNumber as a BGR document
        // number; all four checks must pass.
        boolean isValidLength =
                InputValidator.isValidTwelveDigits(referenceId)
                && InputValidator.isValidPersonalId(Country.BGR, userName)
                && InputValidator.isValidDocumentNumber( Country.BGR, identificationNumber )
                && InputValidator.isValidNumericCode(phoneNumber);

        return isValidLength;
    }

    public final boolean isValidReturnFields(VerificationResult verificationResult) {
        boolean isValid = true;

        // Only when the verification code is 1 are these five return flags forbidden; e.g. code 1
        // with returnAddress true gives false, and any other code gives true.
        if(verificationResult.getVerification().getCode() == 1) {
            RpcResponseParser responseParser = verificationResult.getSettings();

            isValid = !responseParser.isReturnDocumentNumber() &&
                    !responseParser.isReturnDocumentValidDate() &&
                    !responseParser.isReturnDateOfBirth() &&
                    !responseParser.isReturnAddress() &&
                    !responseParser.isReturnPlaceOfBirth();
        }

        return isValid;
    }

    public final boolean isValidTransactionInput(
              final String transactionId
            , final String securityContext
    ) {
        if ( !InputValidator.isValidTwelveDigits( transactionId ) ) {
            return false;
        }

        // The transaction id must pass isValidTwelveDigits, as in isValidDopkInput, and the
        // context must be non-empty.
        if ( securityContext.isEmpty() ) {
            return false;
        }

        return true;
    }

    public final boolean isValidCallbackUrl(int identifier, String url) {
        // A callback URL is required only for identifier 2; e.g. (1, "") gives true and (2, "")
        // gives false.
        return (identifier != 2) || (url != null && !url.isEmpty());
    }

    public final boolean isValidScenario(int scenario) {
        // Only scenarios 1 and 2 are valid, so the default 0 from a missing EXTRA_SCENARIO fails.
        return scenario == 1 || scenario == 2;
    }

    /**
     * The parameters match DialogInterface.OnClickListener, so this can be passed as a method
     * reference to the dialog button.
     */
    public final void finishOnDialogClick( DialogInterface dialog, int which ) {
        finish();
    }

    public final void handleSetupProfile(Bundle data) {
        String userName = data.getString( "EXTRA_PERSONAL_IDENTIFICATION_NUMBER", "" );
        String identificationNumber = data.getString( "EXTRA_DOCUMENT_NUMBER", "" );
        String extraPhoneNumber = data.getString( "EXTRA_PHONE_NUMBER", "" );
        final String emailAddress = data.getString( "EXTRA_EMAIL_ADDRESS" , "");
        final String referenceId = data.getString( "EXTRA_IDENTIFICATION_TRANSACTION_ID", "" );
        String sessionId = data.getString( "SECURITY_CONTEXT", "" );

        // True only when all six extras are empty, i.e. a launch without setup data.
        boolean isEmpty = referenceId.isEmpty() &&
                userName.isEmpty() &&
                identificationNumber.isEmpty() &&
                extraPhoneNumber.isEmpty() &&
                emailAddress.isEmpty() &&
                sessionId.isEmpty();

        // All-empty input bypasses validation and goes to the IdentificationFragment branch;
        // otherwise any invalid field finishes with a JalnevelSetupProfileResult under
        // SETUP_PROFILE_RESULT.
        if(!isValidSetupInput(referenceId, userName, identificationNumber, extraPhoneNumber) && !isEmpty) {
            JalnevelActivityResult finalResult = new JalnevelSetupProfileResult();
            finalResult.setResult( ResultCode.ERROR_INPUT );
            Intent resultIntent = new Intent();
            resultIntent.putExtra( "SETUP_PROFILE_RESULT", finalResult );
            setResult( Activity.RESULT_OK, resultIntent );
            finish();
        } else {
            UserProfile profile = UserProfile.getInstance();
            // The shared profile is reset before either screen starts, so both branches begin from
            // a reset profile.
            profile.resetProfile( this );

            // With no extras the flow goes straight to IdentificationFragment with hasProfile
            // true; with valid extras it starts at ConsentFragment with hasProfile false.
            if(isEmpty) {
                IdentificationFragment identificationFragment = new IdentificationFragment();
                identificationFragment.setReferenceId(referenceId);
                // The phone number goes to setConsentId and the email address to setRequestToken.
                identificationFragment.setConsentId(extraPhoneNumber);
                identificationFragment.setRequestToken(emailAddress);
                identificationFragment.setIdentificationNumber(identificationNumber);
                identificationFragment.setUserName(userName);
                identificationFragment.setSessionId(sessionId);
                identificationFragment.setHasProfile(true);
                replaceFragment(identificationFragment);
            } else {
                ConsentFragment consentFragment = new ConsentFragment();
                // The extras go to the same setters as in the branch above, which ConsentFragment
                // hands on to IdentificationFragment.
                consentFragment.setReferenceId(referenceId);
                consentFragment.setConsentId(extraPhoneNumber);
                consentFragment.setRequestToken(emailAddress);
                consentFragment.setIdentificationNumber(identificationNumber);
                consentFragment.setUserName(userName);
                consentFragment.setSessionId(sessionId);
                consentFragment.setHasProfile(false);
                replaceFragment(consentFragment);
            }
        }
    }

    public final void handlePersonalData(Bundle bundle) {
        // The transaction id is read into userName and the DOPK transaction id into sessionId;
        // below they go to setDocNumber and setDocId, and the security context goes to setIsName.
        String userName = bundle.getString( "EXTRA_IDENTIFICATION_TRANSACTION_ID", "" );
        String sessionId = bundle.getString( "EXTRA_DOPK_TRANSACTION_ID", "" );
        String flowToken = bundle.getString( "SECURITY_CONTEXT", "" );
        boolean showSteps = bundle.getBoolean( "SHOW_STEP_VIEW" , false );

        // All three values must pass; a failure finishes with a JalnevelPersonalDataResult under
        // REQUEST_PERSONAL_DATA_RESULT.
        if ( isValidDopkInput( userName, sessionId, flowToken ) ) {
            SigningFragment signingFragment = new SigningFragment();
            signingFragment.setDocNumber( userName );
            signingFragment.setDocId( sessionId );
            signingFragment.setIsName( flowToken );
            signingFragment.setShowSteps( showSteps );
            replaceFragment( signingFragment );
        }
        else {
            JalnevelPersonalDataResult finalResult = new JalnevelPersonalDataResult();
            finalResult.setResult( ResultCode.ERROR_INPUT );
            Intent resultIntent = new Intent();
            resultIntent.putExtra( "REQUEST_PERSONAL_DATA_RESULT", finalResult );
            setResult( Activity.RESULT_OK, resultIntent );
            finish();
        }
    }

    public final void handleRequestSecurityContext(Bundle bundle) {
        String securityContext = bundle.getString( "SECURITY_CONTEXT", "" );

        // A non-empty context opens VerificationFragment with pushFragment, so it is stacked on
        // top instead of clearing the back stack.
        if ( hasSecurityContext( securityContext ) ) {
            VerificationFragment verificationFragment = new VerificationFragment();
            verificationFragment.setImagePath( securityContext );
            pushFragment( verificationFragment );
        }
        else {
            // An empty context calls no setResult; a non-cancelable dialog is shown and its only
            // button finishes the activity, so the caller gets no result extra from this path.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder( this, StyleIds.alert_dialog );
            alertBuilder.setTitle( StringIds.missing_security_context_title );
            alertBuilder.setMessage( StringIds.missing_security_context_message );
            alertBuilder.setNeutralButton( StringIds.close_button, this::finishOnDialogClick );
            alertBuilder.setCancelable( false );
            alertBuilder.show();
        }
    }
    public final void handleOpenDocuments(Bundle bundle, boolean single ) {
        String transactionId = bundle.getString("EXTRA_TRANSACTION_ID", "" );
        String securityContext = bundle.getString( "SECURITY_CONTEXT", "" );
        boolean showSteps = bundle.getBoolean( "SHOW_STEP_VIEW" , false );

        if ( isValidTransactionInput( transactionId, securityContext ) ) {

            DocumentSigningFragment documentSigningFragment = new DocumentSigningFragment();
            documentSigningFragment.setSingleDocumentMode( single );
            // The security context goes to setReferenceId and the transaction id to setDocumentId.
            documentSigningFragment.setReferenceId( securityContext );
            documentSigningFragment.setDocumentId( transactionId );
            documentSigningFragment.setShowSteps( showSteps );

            replaceFragment( documentSigningFragment );
        }
        else {
            JalnevelActivityResult finalResult;
            Intent resultIntent = new Intent();
            // On failure single mode uses OPEN_SINGLE_DOCUMENT_RESULT and group mode uses
            // OPEN_GROUP_DOCUMENTS_RESULT, each with its own result class.
            if ( single ) {
                finalResult = new JalnevelOpenSingleDocumentResult();
                finalResult.setResult( ResultCode.ERROR_INPUT );
                resultIntent.putExtra( "OPEN_SINGLE_DOCUMENT_RESULT", finalResult );
            }
            else {
                finalResult = new JalnevelOpenGroupDocumentsResult();
                finalResult.setResult( ResultCode.ERROR_INPUT );
                resultIntent.putExtra( "OPEN_GROUP_DOCUMENTS_RESULT", finalResult );
            }

            setResult( Activity.RESULT_OK, resultIntent );
            finish();
        }
    }

    public final void handleOnetimeIdentification(Bundle bundle) {
        int scenario = bundle.getInt("EXTRA_SCENARIO", 0);
        String externalReferenceId = bundle.getString("EXTRA_EXTERNAL_REFERENCE_ID", "");
        String urlCallback = bundle.getString("EXTRA_URL_CALLBACK", "");
        // Country is fixed to BGR; it is stored as the status and its getAlpha2 value feeds the id
        // check below.
        Country status = Country.BGR;
        String signature = bundle.getString("EXTRA_PERSONAL_IDENTIFICATION_NUMBER", "");
        String documentNumber = bundle.getString("EXTRA_VENDOR_NUMBER", "");
        String documentType = bundle.getString("EXTRA_DOCUMENT_TYPE", "");
        DocumentType verification = DocumentType.fromLabel(documentType);

        // Every return flag defaults to false and is passed to RpcResponseParser by position, so
        // the order here must match its constructor.
        boolean returnNames = bundle.getBoolean("EXTRA_RETURN_NAMES", false);
        boolean returnLatinNames = bundle.getBoolean("EXTRA_RETURN_LATIN_NAMES", false);
        boolean returnIdentificationNumber = bundle.getBoolean("EXTRA_RETURN_IDENTIFICATION_NUMBER", false);
        boolean returnDocumentNumber = bundle.getBoolean("EXTRA_RETURN_DOCUMENT_NUMBER", false);
        boolean returnDocumentIssuerName = bundle.getBoolean("EXTRA_RETURN_DOCUMENT_ISSUER_NAME", false);
        boolean returnDocumentValidDate = bundle.getBoolean("EXTRA_RETURN_DOCUMENT_VALID_DATE", false);
        boolean returnDateOfBirth = bundle.getBoolean("EXTRA_RETURN_DATE_OF_BIRTH", false);
        boolean returnDocumentType = bundle.getBoolean("EXTRA_RETURN_DOCUMENT_TYPE", false);
        boolean returnAddress = bundle.getBoolean("EXTRA_RETURN_ADDRESS", false);
        boolean returnDocumentIssuerCountry = bundle.getBoolean("EXTRA_RETURN_DOCUMENT_ISSUER_COUNTRY", false);
        boolean returnDocumentIssuerDate = bundle.getBoolean("EXTRA_RETURN_DOCUMENT_ISSUER_DATE", false);
        boolean returnSex = bundle.getBoolean("EXTRA_RETURN_SEX", false);
        boolean returnNationality = bundle.getBoolean("EXTRA_RETURN_NATIONALITY", false);
        boolean returnPlaceOfBirth = bundle.getBoolean("EXTRA_RETURN_PLACE_OF_BIRTH", false);
        boolean returnPictures = bundle.getBoolean("EXTRA_RETURN_PICTURES", false);

        VerificationResult verificationResult = new VerificationResult();
        // The scenario is stored with setStatusCode, the external reference with setRequestId, the
        // callback URL with setToken and the personal number with setSignature.
        verificationResult.setStatusCode(scenario);
        verificationResult.setRequestId(externalReferenceId);
        verificationResult.setToken(urlCallback);
        verificationResult.setSignature(signature);
        verificationResult.setStatus(status);
        verificationResult.setVerification(verification);

        RpcResponseParser rpcResponseParser = new RpcResponseParser(returnNames, returnLatinNames, returnIdentificationNumber, returnDocumentNumber,
                returnDocumentIssuerName, returnDocumentValidDate, returnDateOfBirth, returnDocumentType, returnAddress,
                returnDocumentIssuerCountry, returnDocumentIssuerDate, returnSex, returnNationality, returnPlaceOfBirth, returnPictures);
        // Settings are attached before validation because isValidReturnFields reads them back from
        // verificationResult.
        verificationResult.setSettings(rpcResponseParser);

        // Every check must pass and evaluation stops at the first false; e.g. scenario 2 with an
        // empty callback URL, a 33-character external reference or an empty EXTRA_VENDOR_NUMBER
        // each fail.
        boolean isValidInput = isValidScenario(scenario) && isValidIdentificationNumber(status.getAlpha2(), signature) &&
                !externalReferenceId.isEmpty() && externalReferenceId.length() <= 32 && !documentNumber.isEmpty() &&
                isValidCallbackUrl(scenario, urlCallback) && isValidDocumentType(documentType) && isValidReturnFields(verificationResult);

        if(isValidInput) {
            startOnetimeIdentification(verificationResult, documentNumber);
        } else {
            JalnevelOnetimeIdentificationResult finalResult = new JalnevelOnetimeIdentificationResult();
            // Failure sets both the UNSUCCESS status and the ERROR_INPUT code, under
            // ONETIME_IDENTIFICATION_RESULT.
            finalResult.setIdentificationStatus(IdentificationEnums.ResultStatus.UNSUCCESS);
            finalResult.setResult( ResultCode.ERROR_INPUT );
            Intent resultIntent = new Intent();
            resultIntent.putExtra( "ONETIME_IDENTIFICATION_RESULT", finalResult );
            setResult( Activity.RESULT_OK, resultIntent );
            finish();
        }
    }

    public final void startOnetimeIdentification(VerificationResult singleIdentificationResult, String accessToken) {
        // The vendor number arrives as accessToken and goes into LivenessLauncher.create; the
        // launcher is stacked with pushFragment rather than replacing the stack.
        LivenessLauncher liveness = LivenessLauncher.create(singleIdentificationResult, accessToken);
        pushFragment(liveness);
    }
}
