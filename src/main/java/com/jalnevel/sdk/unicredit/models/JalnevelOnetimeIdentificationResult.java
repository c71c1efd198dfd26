/*
 * Carries the data gathered by a one-time identification run, such as status, personal and
 * document strings, timestamps, enum check values and attached document codes, and moves it across
 * Parcel boundaries. writeToParcel appends the base result name and then every field in a fixed
 * order, and the Parcel constructor reads the fields back in that same sequence, so the two must
 * be edited together. A missing document is encoded as -1 through the writeNullableDocument and
 * readNullableDocument pair, and a missing educationLevel as the byte -1. A null status is written
 * as UNSUCCESS's code. The setters only assign fields and do no validation.
 */
package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import app.country.EnumDefaults;

import documents.AttachedDocument;

/**
 * Result class for the Onetime Identification activity.
 *
 * <p>This class contains the information collected during the identification
 * process, including personal data and attached documents.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultStatus
 */
public class JalnevelOnetimeIdentificationResult extends JalnevelActivityResult
        implements Parcelable {

    /** The status of the identification process. */
    public IdentificationEnums.ResultStatus identificationStatus;
    /** Reference to the user's photo. */
    public String photoReference;
    /** User's first name. */
    public String firstName;
    /** User's last name. */
    public String lastName;
    /** Date of birth. */
    public String birthDate;
    /** Place of birth. */
    public String birthPlace;
    /** Identity document number. */
    public String documentNumber;
    /** Nationality/citizenship. */
    public String nationality;

    /**
     * Parceled with writeFloat right after personalNumber; a score never set goes out as 0.0.
     */
    public float confidenceScore;
    /**
     * startTime and endTime are plain longs with no ordering check; both default to 0 and travel
     * as a pair right after nationality.
     */
    public long startTime;
    public long endTime;
    /**
     * Parceled between firstName and lastName, not where it is declared.
     */
    public String middleName;
    /**
     * Each AttachedDocument field is parceled only as its int code through writeNullableDocument,
     * with null becoming -1.
     */
    public AttachedDocument documentBackImage;
    public AttachedDocument documentFrontImage;
    public AttachedDocument selfieImage;
    public AttachedDocument livenessVideo;
    public AttachedDocument identityDocument;
    public AttachedDocument faceImage;
    public AttachedDocument signatureImage;
    public AttachedDocument supportingDocument;
    public AttachedDocument consentDocument;
    public AttachedDocument termsDocument;
    /**
     * issueDate and expiryDate are free strings with no format check and are parceled verbatim.
     */
    public String issueDate;
    public String expiryDate;
    public String issuer;
    /**
     * A null type is never parceled as null: it passes through EnumDefaults.orDefault with
     * DocumentType.UNKNOWN before its code is written.
     */
    public IdentificationEnums.DocumentType documentType;
    /**
     * verificationMethod and secondaryVerificationMethod both use CheckResult.UNKNOWN as the
     * fallback passed to orDefault when written.
     */
    public IdentificationEnums.CheckResult verificationMethod;
    public IdentificationEnums.CheckResult secondaryVerificationMethod;
    /**
     * Passed to orDefault with SexTypeUnknown as the fallback when parceled.
     */
    public IdentificationEnums.SexType sex;
    public String permanentAddress;
    public String currentAddress;
    public String city;
    public String region;
    public String postalCode;
    public String country;
    public String phoneNumber;
    public String email;
    /**
     * Declared as RejectReason; unlike the other enum fields it is parceled last, as one byte,
     * with -1 standing for null.
     */
    public IdentificationEnums.RejectReason educationLevel;
    public String occupation;
    public String employer;
    public String fatherName;
    public String motherName;
    /**
     * Parceled as a long between motherName and personalNumber; 0 when never set.
     */
    public long createdAt;
    public AttachedDocument idCardImage;
    public AttachedDocument passportImage;
    public String taxNumber;
    public AttachedDocument receiptDocument;
    public AttachedDocument addressProofDocument;
    public AttachedDocument incomeProofDocument;
    public String personalNumber;
    /**
     * auxiliaryImage and extraImage are the last two document slots in the parcel, just before the
     * educationLevel byte.
     */
    public AttachedDocument auxiliaryImage;
    public AttachedDocument extraImage;

    public void setReceiptDocument(AttachedDocument receiptDocument) {
        this.receiptDocument = receiptDocument;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setIdCardImage(AttachedDocument idCardImage) {
        this.idCardImage = idCardImage;
    }

    public void setDocumentType(IdentificationEnums.DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setSupportingDocument(AttachedDocument supportingDocument) {
        this.supportingDocument = supportingDocument;
    }

    /**
     * No check against endTime is made; the value is parceled as a raw long.
     */
    public void setStartTime(long l) {
        this.startTime = l;
    }

    public void setPassportImage(AttachedDocument passportImage) {
        this.passportImage = passportImage;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSecondaryVerificationMethod(IdentificationEnums.CheckResult secondaryVerificationMethod) {
        this.secondaryVerificationMethod = secondaryVerificationMethod;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDocumentFrontImage(AttachedDocument documentFrontImage) {
        this.documentFrontImage = documentFrontImage;
    }

    public void setSignatureImage(AttachedDocument signatureImage) {
        this.signatureImage = signatureImage;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setFaceImage(AttachedDocument faceImage) {
        this.faceImage = faceImage;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setSelfieImage(AttachedDocument selfieImage) {
        this.selfieImage = selfieImage;
    }

    public void setSignedDocument(AttachedDocument signedDocument) {
        this.signedDocument = signedDocument;
    }

    public void setVerificationMethod(IdentificationEnums.CheckResult verificationMethod) {
        this.verificationMethod = verificationMethod;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Returns 0 because writeToParcel writes only strings and primitive values, so the parcel
     * never holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * Declared among the methods but parceled sixth among the documents, after livenessVideo and
     * before faceImage.
     */
    public AttachedDocument signedDocument;

    public void setConsentDocument(AttachedDocument consentDocument) {
        this.consentDocument = consentDocument;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDocumentBackImage(AttachedDocument documentBackImage) {
        this.documentBackImage = documentBackImage;
    }

    public void setEndTime(long l) {
        this.endTime = l;
    }

    public void setLivenessVideo(AttachedDocument livenessData) {
        this.livenessVideo = livenessData;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setAddressProofDocument(AttachedDocument proofOfAddress) {
        this.addressProofDocument = proofOfAddress;
    }

    public void setTermsDocument(AttachedDocument termsDocument) {
        this.termsDocument = termsDocument;
    }

    /**
     * Passing null is allowed: writeToParcel then writes byte -1 and the reading constructor
     * leaves the field null.
     */
    public void setEducationLevel(IdentificationEnums.RejectReason educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    /**
     * A null status is allowed; writeToParcel substitutes UNSUCCESS's code, so the parcel always
     * holds a status code.
     */
    public void setIdentificationStatus(IdentificationEnums.ResultStatus status) {
        this.identificationStatus = status;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setConfidenceScore(float faceMatch) {
        this.confidenceScore = faceMatch;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setPhotoReference(String photoReference) {
        this.photoReference = photoReference;
    }

    public void setExtraImage(AttachedDocument extraImage) {
        this.extraImage = extraImage;
    }

    public void setIncomeProofDocument(AttachedDocument incomeProofDocument) {
        this.incomeProofDocument = incomeProofDocument;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAuxiliaryImage(AttachedDocument auxiliaryImage) {
        this.auxiliaryImage = auxiliaryImage;
    }

    public void setSex(IdentificationEnums.SexType sex) {
        this.sex = sex;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setIdentityDocument(AttachedDocument identityDocument) {
        this.identityDocument = identityDocument;
    }

    /**
     * Every value goes out in a fixed sequence that the Parcel constructor mirrors; adding a field
     * means inserting its write and its read at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The base class writes result.name() first, so result must be set before parceling, and
        // the reader must call super(in) first to consume it.
        super.writeToParcel(parcel, i);

        // A status is always written, so the reader can read its int without a presence flag.
        if (identificationStatus != null) {
            parcel.writeInt(identificationStatus.getCode());
        } else {
            parcel.writeInt(IdentificationEnums.ResultStatus.UNSUCCESS.getCode());
        }
        // writeString accepts null and readString returns it as null, so the string fields need no
        // sentinel.
        parcel.writeString(firstName);
        parcel.writeString(middleName);
        parcel.writeString(lastName);
        parcel.writeString(birthDate);
        parcel.writeString(birthPlace);
        parcel.writeString(documentNumber);
        parcel.writeString(issueDate);
        parcel.writeString(expiryDate);
        parcel.writeString(issuer);
        parcel.writeString(nationality);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        // The field passes through EnumDefaults.orDefault with its UNKNOWN fallback, the cast
        // restores the enum type from the helper's return, and the code is written as an int.
        parcel.writeInt(((IdentificationEnums.DocumentType) EnumDefaults.orDefault(documentType, IdentificationEnums.DocumentType.UNKNOWN)).getCode());
        parcel.writeInt(((IdentificationEnums.CheckResult) EnumDefaults.orDefault(verificationMethod, IdentificationEnums.CheckResult.UNKNOWN)).getCode());
        parcel.writeInt(((IdentificationEnums.CheckResult) EnumDefaults.orDefault(secondaryVerificationMethod, IdentificationEnums.CheckResult.UNKNOWN)).getCode());
        parcel.writeInt(((IdentificationEnums.SexType) EnumDefaults.orDefault(sex, IdentificationEnums.SexType.SexTypeUnknown)).getCode());
        parcel.writeString(permanentAddress);
        parcel.writeString(currentAddress);
        parcel.writeString(city);
        parcel.writeString(region);
        parcel.writeString(postalCode);
        parcel.writeString(country);
        parcel.writeString(phoneNumber);
        parcel.writeString(email);
        parcel.writeString(occupation);
        parcel.writeString(employer);
        parcel.writeString(fatherName);
        parcel.writeString(motherName);
        // createdAt sits between motherName and personalNumber in the sequence.
        parcel.writeLong(createdAt);
        parcel.writeString(personalNumber);
        parcel.writeFloat(confidenceScore);
        parcel.writeString(taxNumber);
        parcel.writeString(photoReference);
        // Eighteen document slots follow in a fixed order; each takes one int, a code or -1, so
        // the reader must call readNullableDocument eighteen times in the same order.
        writeNullableDocument(parcel, documentFrontImage);
        writeNullableDocument(parcel, documentBackImage);
        writeNullableDocument(parcel, selfieImage);
        writeNullableDocument(parcel, signatureImage);
        writeNullableDocument(parcel, livenessVideo);
        writeNullableDocument(parcel, signedDocument);
        writeNullableDocument(parcel, faceImage);
        writeNullableDocument(parcel, idCardImage);
        writeNullableDocument(parcel, passportImage);
        writeNullableDocument(parcel, addressProofDocument);
        writeNullableDocument(parcel, incomeProofDocument);
        writeNullableDocument(parcel, supportingDocument);
        writeNullableDocument(parcel, consentDocument);
        writeNullableDocument(parcel, identityDocument);
        writeNullableDocument(parcel, termsDocument);
        writeNullableDocument(parcel, receiptDocument);
        writeNullableDocument(parcel, auxiliaryImage);
        writeNullableDocument(parcel, extraImage);
        // Written last as a single byte. The cast keeps only the low 8 bits of getCode(), so codes
        // must fit in a byte and none may equal -1, which marks null.
        if (educationLevel != null) {
            parcel.writeByte((byte) educationLevel.getCode());
        } else {
            parcel.writeByte((byte) -1);
        }
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for callers that fill it through
     * setters before parceling.
     */
    public JalnevelOnetimeIdentificationResult() {
    }


    /**
     * Reads the fields in writeToParcel's sequence; changing the order on one side shifts every
     * later read.
     */
    public JalnevelOnetimeIdentificationResult(Parcel in) {
        // Consumes the base result name first, matching super.writeToParcel.
        super(in);
        // Takes the status code that writeToParcel always writes, either the real code or
        // UNSUCCESS's.
        identificationStatus = IdentificationEnums.ResultStatus.fromCode(in.readInt());
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        birthDate = in.readString();
        birthPlace = in.readString();
        documentNumber = in.readString();
        issueDate = in.readString();
        expiryDate = in.readString();
        issuer = in.readString();
        nationality = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        documentType =
                IdentificationEnums.DocumentType.fromCode(in.readByte());
        verificationMethod =
                IdentificationEnums.CheckResult.fromCode(in.readByte());
        secondaryVerificationMethod =
                IdentificationEnums.CheckResult.fromCode(in.readByte());
        sex =
                IdentificationEnums.SexType.fromCode(in.readByte());
        permanentAddress = in.readString();
        currentAddress = in.readString();
        city = in.readString();
        region = in.readString();
        postalCode = in.readString();
        country = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
        occupation = in.readString();
        employer = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        createdAt = in.readLong();
        personalNumber = in.readString();
        confidenceScore = in.readFloat();
        taxNumber = in.readString();
        photoReference = in.readString();

        // Eighteen reads, matching the eighteen writeNullableDocument calls one for one; for
        // example, swapping two lines here would silently exchange those two documents.
        documentFrontImage = readNullableDocument(in);
        documentBackImage = readNullableDocument(in);
        selfieImage = readNullableDocument(in);
        signatureImage = readNullableDocument(in);
        livenessVideo = readNullableDocument(in);
        signedDocument = readNullableDocument(in);
        faceImage = readNullableDocument(in);
        idCardImage = readNullableDocument(in);
        passportImage = readNullableDocument(in);
        addressProofDocument = readNullableDocument(in);
        incomeProofDocument = readNullableDocument(in);
        supportingDocument = readNullableDocument(in);
        consentDocument = readNullableDocument(in);
        identityDocument = readNullableDocument(in);
        termsDocument = readNullableDocument(in);
        receiptDocument = readNullableDocument(in);
        auxiliaryImage = readNullableDocument(in);
        extraImage = readNullableDocument(in);

        // Byte -1 leaves educationLevel null, and any other byte goes to RejectReason.fromCode.
        // For example, a null field is written as (byte) -1 and read back as -1, so the if is
        // skipped.
        byte educationLevelCode = in.readByte();
        if (educationLevelCode != -1) {
            educationLevel = IdentificationEnums.RejectReason.fromCode(educationLevelCode);
        }
    }

    /** Reads a document code, where -1 stands for a missing document. */
    public final AttachedDocument readNullableDocument(Parcel in) {
        // Consumes exactly one int, as writeNullableDocument always writes one, which keeps later
        // reads aligned.
        int code = in.readInt();
        // The sentinel is handled before AttachedDocument.fromCode, so fromCode never receives -1.
        if (code == -1) {
            return null;
        }
        return AttachedDocument.fromCode(code);
    }

    /** Writes a document code, or -1 when the document is missing. */
    public final void writeNullableDocument(Parcel out, AttachedDocument document) {
        // A null document becomes -1. A real document whose getCode() returned -1 would therefore
        // be read back as null.
        if (document == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(document.getCode());
        }
    }

    /**
     * Parcelable creator for JalnevelOnetimeIdentificationResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelOnetimeIdentificationResult> CREATOR
            = new Creator<JalnevelOnetimeIdentificationResult>() {

        // Android requires a public static CREATOR on a Parcelable; this one hands the parcel
        // straight to the reading constructor.
        @Override
        public JalnevelOnetimeIdentificationResult createFromParcel(Parcel parcel) {
            return new JalnevelOnetimeIdentificationResult(parcel);
        }

        @Override
        public JalnevelOnetimeIdentificationResult[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            return new JalnevelOnetimeIdentificationResult[size];
        }
    };
}
