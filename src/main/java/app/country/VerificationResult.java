/*
 * Serializable holder for the data from a verification request. It keeps a status code, a document
 * type from IdentificationEnums, a Country in the field named status, a request id, a signature, a
 * token and an RpcResponseParser kept as settings. Each field has a getter and setter, and no
 * method cross-checks the fields.
 */
package app.country;

import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import app.country.CountryChoice.Country;
import java.io.Serializable;

public class VerificationResult implements Serializable
{
    public int statusCode;
    public IdentificationEnums.DocumentType verification;
    /**
     * Created eagerly so getSettings returns an object until setSettings replaces it. Serializing
     * an instance also needs RpcResponseParser and the other field types to be serializable.
     */
    public RpcResponseParser settings = new RpcResponseParser();
    public String requestId;
    public Country status;
    public String signature;
    public String token;

    public Country getStatus()
    {
        return status;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setVerification(IdentificationEnums.DocumentType verification)
    {
        this.verification = verification;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public void setStatus(Country status)
    {
        this.status = status;
    }

    public void setSettings(RpcResponseParser settings)
    {
        this.settings = settings;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public IdentificationEnums.DocumentType getVerification()
    {
        return verification;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getSignature()
    {
        return signature;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public RpcResponseParser getSettings()
    {
        return settings;
    }

    public String getToken()
    {
        return token;
    }
}
