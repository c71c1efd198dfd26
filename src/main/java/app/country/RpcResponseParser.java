package app.country;

import java.io.Serializable;

/**
 * Which personal data a one-time identification must return to the caller (the EXTRA_RETURN_*
 * flags of the identification intent), one flag each.
 */
public class RpcResponseParser implements Serializable {

    public boolean returnNames;
    public boolean returnLatinNames;
    public boolean returnIdentificationNumber;
    public boolean returnDocumentNumber;
    public boolean returnDocumentIssuerName;
    public boolean returnDocumentValidDate;
    public boolean returnDateOfBirth;
    public boolean returnDocumentType;
    public boolean returnAddress;
    public boolean returnDocumentIssuerCountry;
    public boolean returnDocumentIssuerDate;
    public boolean returnSex;
    public boolean returnNationality;
    public boolean returnPlaceOfBirth;
    public boolean returnPictures;

    public RpcResponseParser() {
    }

    public RpcResponseParser(boolean returnNames, boolean returnLatinNames, boolean returnIdentificationNumber, boolean returnDocumentNumber, boolean returnDocumentIssuerName, boolean returnDocumentValidDate, boolean returnDateOfBirth, boolean returnDocumentType, boolean returnAddress, boolean returnDocumentIssuerCountry, boolean returnDocumentIssuerDate, boolean returnSex, boolean returnNationality, boolean returnPlaceOfBirth, boolean returnPictures) {
        this.returnNames = returnNames;
        this.returnLatinNames = returnLatinNames;
        this.returnIdentificationNumber = returnIdentificationNumber;
        this.returnDocumentNumber = returnDocumentNumber;
        this.returnDocumentIssuerName = returnDocumentIssuerName;
        this.returnDocumentValidDate = returnDocumentValidDate;
        this.returnDateOfBirth = returnDateOfBirth;
        this.returnDocumentType = returnDocumentType;
        this.returnAddress = returnAddress;
        this.returnDocumentIssuerCountry = returnDocumentIssuerCountry;
        this.returnDocumentIssuerDate = returnDocumentIssuerDate;
        this.returnSex = returnSex;
        this.returnNationality = returnNationality;
        this.returnPlaceOfBirth = returnPlaceOfBirth;
        this.returnPictures = returnPictures;
    }

    public boolean isReturnDocumentNumber() {
        return returnDocumentNumber;
    }

    public boolean isReturnDocumentValidDate() {
        return returnDocumentValidDate;
    }

    public boolean isReturnDateOfBirth() {
        return returnDateOfBirth;
    }

    public boolean isReturnAddress() {
        return returnAddress;
    }

    public boolean isReturnPlaceOfBirth() {
        return returnPlaceOfBirth;
    }
}
