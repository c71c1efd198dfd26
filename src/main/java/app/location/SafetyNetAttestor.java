package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * SafetyNet Attestation Utility
 * <p>
 * This utility performs a SafetyNet Attestation request asynchronously and stores the result
 * in shared preferences.
 */

public abstract class SafetyNetAttestor {
    public static Random random = new java.security.SecureRandom();
    public static Activity activity = null;

    /**
     * Forms the request nonce: 24 random bytes followed by the bytes of the given text.
     *
     * @param source the text appended after the random bytes.
     * @return the nonce, or null if it could not be written.
     */
    public static byte[] buildRequestNonce(String source) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] nonce = new byte[24];
        random.nextBytes(nonce);
        try {
            bao.write(nonce);
            bao.write(source.getBytes());
        } catch (IOException e) {
            return null;
        }
        return bao.toByteArray();
    }


    /**
     * Starts the SafetyNet attestation request asynchronously. On success the decoded JWS
     * payload is stored under "decodedPayload" in the "DecodedPayload" shared preferences,
     * "CND" if the result is not a three-part JWS, and "ERR" on an API error.
     */
    public static void requestAttestation(Context context) {
        // Retrieve a nonce
        String nonceData = "Safety Net Sample: " + System.currentTimeMillis();
        byte[] nonce = buildRequestNonce(nonceData);
        // Call the SafetyNet API asynchronously and handle both success and failure cases.
        SafetyNetClient client = SafetyNet.getClient(activity);

        Task<SafetyNetApi.AttestationResponse> task = client.attest(nonce, "YOUR_API_KEY");
        task.addOnSuccessListener(activity, new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
            @Override
            public void onSuccess(SafetyNetApi.AttestationResponse response) {

                String result = response.getJwsResult();
                final String[] jwtParts = result.split("\\.");
                if (jwtParts.length == 3) {
                    String payloadDetail = new String(Base64.decode(jwtParts[1], Base64.DEFAULT));

                    SharedPreferences settings = context.getSharedPreferences("DecodedPayload", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("decodedPayload", payloadDetail);
                    editor.commit();
                    new StringBuilder().append("The Safety net response is: ").append(payloadDetail);
                } else {
                    SharedPreferences settings = context.getSharedPreferences("DecodedPayload", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("decodedPayload", "CND");
                    editor.commit();
                }
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // An error occurred while communicating with the service.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    new StringBuilder().append("Error while fetching safety net result: ").append(apiException.getStatusCode())
                            .append(" ").append(apiException.getStatusMessage());

                    SharedPreferences settings = context.getSharedPreferences("DecodedPayload", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("decodedPayload", "ERR");
                    editor.commit();

                } else {
                    // A different, unknown type of error occurred.
                    new StringBuilder().append("Unknown Error while fetching safety net results: ").append(e.getMessage());
                }
            }
        });


    }

    public static void startAttestation(Context context, Activity activity){
        SafetyNetAttestor.activity=activity;
        requestAttestation(context);
    }
}
