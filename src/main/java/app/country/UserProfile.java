/*
 * Holds the data gathered about one person during an identity check: personal details, address
 * parts, document and face images with their indices, verification flags, contact, consent and
 * certificate lists, and for most fields an AttachedDocument value recording which capture path
 * produced it. getInstance lazily creates one shared profile, and the static option builders read
 * their lists from that shared object rather than from the caller. New objects and resetDefaults
 * set most fields to empty strings, zero, false or unknown markers, and resetProfile also clears
 * name, document and date fields and the stored app preferences. clone rebuilds two dates and the
 * three lists with cloned elements, while copyFrom only assigns references. Nested enums pair
 * integer codes with picture sources, identifier kinds, scan results, register check results and
 * image sides.
 */
package app.country;

import android.content.Context;

import api.AppPreferences;
import app.address.PersonalDataFragment;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import res.StringIds;
import documents.AttachedDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Implementing Cloneable is what lets super.clone in the clone override succeed instead of
 * throwing.
 */
public class UserProfile implements Cloneable, Serializable {

	//  Instances stuff
	public static UserProfile instance = null;
	/**
	 * Calling resetDefaults here means a new profile starts with empty strings, empty lists and
	 * unknown markers instead of nulls for those fields, while names, document numbers and most
	 * dates start as null.
	 */
	public UserProfile() {
		resetDefaults();
	}

	/**
	 * Boolean.compare orders false before true, so an unselected first and selected second gives a
	 * negative result; selectContact sorts with this to move the selected contact to the end.
	 */
	public static int compareSelected(Contact first, Contact second) {
		return Boolean.compare(first.isSelected(), second.isSelected());
	}

	/**
	 * Joins four literal pieces through String.format, so every call returns the same string.
	 */
	public static String getKey() {
		return String.format("%s%s%s%s", "KEY_", "PLAC", "EHOL", "DER_");
	}

	/**
	 * Chip reading maps to the NFC source, cropping from the document to OCR and the primary
	 * register to MRZ; NO_PROFILE_PICTURE and CROPPED_BY_OPERATOR fall through to
	 * SourceDataUnknown, and a null argument throws NullPointerException at the switch.
	 */
	public static AttachedDocument getSourceForPicture(ProfilePictureSource pictureSource) {
		switch (pictureSource) {
			case READ_FROM_CHIP:
				return AttachedDocument.SourceDataFromNFC;
			case CROPPED_FROM_DOCUMENT:
				return AttachedDocument.SourceDataFromOCR;
			case FROM_PRIMARY_REGISTER:
				return AttachedDocument.SourceDataFromMRZ;
			default:
				return AttachedDocument.SourceDataUnknown;
		}
	}

	public String getDocumentNumber() {
		return this.documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public IdentificationEnums.DocumentType getVerificationStatus() {
		return this.verificationStatus;
	}

	public void setVerificationStatus(IdentificationEnums.DocumentType newValue) {
		this.verificationStatus = newValue;
	}

	public String getReferenceNumber() {
		return this.referenceNumber;
	}


	public void setReferenceNumber(String newValue) {
		this.referenceNumber = newValue;
	}


	public String getSessionToken() {
		return this.sessionToken;
	}

	public void setSessionToken(String newValue) {
		this.sessionToken = newValue;
	}

	public String getProcessId() {
		return this.processId;
	}

	public void setProcessId(String newValue) {
		this.processId = newValue;
	}

//   Front side of document
	public byte[] frontImageBytes;
//   Back side of document
	public byte[] backImageBytes;
//   Profile image of document owner
	public byte[] faceImageBytes;
//   Document owner signature
	public byte[] signatureBytes;
//   Index of each document image
	public int frontImageIndex;
	public int backImageIndex;
	public int profileImageIndex;

	public byte[] getSignatureBytes() {
		return this.signatureBytes;
	}

	public void setSignatureBytes(byte[] newValue) {
		this.signatureBytes = newValue;
	}

	public int getFrontImageIndex() {
		return this.frontImageIndex;
	}

	public void setFrontImageIndex(int newValue) {
		this.frontImageIndex = newValue;
	}

	public int getBackImageIndex() {
		return this.backImageIndex;
	}

	public void setBackImageIndex(int newValue) {
		this.backImageIndex = newValue;
	}

	public int getProfileImageIndex() {
		return this.profileImageIndex;
	}

	public void setProfileImageIndex(int newValue) {
		this.profileImageIndex = newValue;
	}

	/**
	 * Routes the value to exactly one of the three index setters; the default branch is not
	 * reached by the three current ImageSide constants, and a null side throws
	 * NullPointerException at the switch.
	 */
	public void setImageIndex(int newValue, ImageSide imageSide) {
		switch(imageSide) {
			case FRONT:
				setFrontImageIndex(newValue);
				break;
			case BACK:
				setBackImageIndex(newValue);
				break;
			case PROFILE_IMAGE:
				setProfileImageIndex(newValue);
				break;
			default:
				break;
		}
	}

	public byte[] getFrontImageBytes() {
		return this.frontImageBytes;
	}

	public void setFrontImageBytes(byte[] frontImageBytes) {
		this.frontImageBytes = frontImageBytes;
	}
	public byte[] getBackImageBytes() {
		return this.backImageBytes;
	}

	public void setBackImageBytes(byte[] backImageBytes) {
		this.backImageBytes = backImageBytes;
	}
	public byte[] getFaceImageBytes() {
		return this.faceImageBytes;
	}

	public void setFaceImageBytes(byte[] faceImageBytes) {
		this.faceImageBytes = faceImageBytes;
	}

	public CountryChoice getCheckInfo() {
		return this.checkInfo;
	}

	public void setCheckInfo(CountryChoice checkInfo) {
		this.checkInfo = checkInfo;
	}

	public boolean isConsentGiven() {
		return this.consentGiven;
	}

	public void setConsentGiven(boolean consentGiven) {
		this.consentGiven = consentGiven;
	}

	public boolean isPhoneVerified() {
		return this.phoneVerified;
	}

	public void setPhoneVerified(boolean phoneVerified) {
		this.phoneVerified = phoneVerified;
	}

	public boolean isEmailVerified() {
		return this.emailVerified;
	}

	public void setEmailVerified(boolean emailVerified) {
		this.emailVerified = emailVerified;
	}

	/**
	 * Each source setter records which capture path filled the matching field; resetDefaults
	 * returns most of these to SourceDataUnknown, but photoDataSource, backDataSource and
	 * contactSource keep whatever was last set.
	 */
	public void setFaceSource(AttachedDocument source) {
		this.faceSource = source;
	}
	public void setPhotoDataSource(AttachedDocument source) {
		this.photoDataSource = source;
	}
	public void setNationalitySource(AttachedDocument source) {
		this.nationalitySource = source;
	}
	public void setFrontDataSource(AttachedDocument source) {
		this.frontDataSource = source;
	}
	public void setBackDataSource(AttachedDocument source) {
		this.backDataSource = source;
	}
	public void setSurnameDataSource(AttachedDocument source) {
		this.surnameDataSource = source;
	}
	public void setNameDataSource(AttachedDocument source) {
		this.nameDataSource = source;
	}
	public void setExpiryDataSource(AttachedDocument source) {
		this.expiryDataSource = source;
	}
	public void setIssueDataSource(AttachedDocument source) {
		this.issueDataSource = source;
	}
	public void setPostalSource(AttachedDocument source) {
		this.postalSource = source;
	}
	public void setDistrictSource(AttachedDocument source) {
		this.districtSource = source;
	}
	public void setBirthDataSource(AttachedDocument source) {
		this.birthDataSource = source;
	}
	public void setAddressDataSource(AttachedDocument source) {
		this.addressDataSource = source;
	}
	public void setContactSource(AttachedDocument source) {
		this.contactSource = source;
	}
	public void setDocumentTypeSource(AttachedDocument source) {
		this.documentTypeSource = source;
	}
	public void setPlaceOfBirthSource(AttachedDocument source) {
		this.placeOfBirthSource = source;
	}
	public void setSignatureSource(AttachedDocument source) {
		this.signatureSource = source;
	}
	public void setResidenceSource(AttachedDocument source) {
		this.residenceSource = source;
	}
	//	Profile field: string
	public String salutation;
	public String patronymic;
	public String gender;
	public String birthCountry;
	public String city;
	public String district;
	public String postalCode;

	//	Profile field: ProfilePictureSource
	public ProfilePictureSource profilePictureSource;
//	Profile field: string
	public String street;
//	Profile field: IdentificationEnums.CheckResult
	public IdentificationEnums.CheckResult primaryDocumentType;
	public IdentificationEnums.CheckResult secondaryDocumentType;
//	Profile field: IdentificationEnums.DocumentType
	public IdentificationEnums.DocumentType verificationStatus;
//	Profile field: IdentificationEnums.SexType
	public IdentificationEnums.SexType identifierType;
//	Profile field: string
	public String addressLine;
//	Profile field: Date
	public Date validUntil;
	/**
	 * resetDefaults sets issueDate to the moment of the reset, while validUntil and dateOfBirth
	 * are left as they are, so a new profile has an issue date but null expiry and birth dates.
	 */
	public Date issueDate;
//    List<ConsentFlag>
	public ArrayList documentEntries;
//   List<Contact>
	public ArrayList contacts;
//   List<Certificate2>
	public ArrayList certificates;

	/**
	 * Returns a new list, never null, of certificates that pass three checks in turn: status and
	 * coverage, signature type against certificate type, and visibility; the certificate list must
	 * be non-null.
	 */
	public ArrayList findActiveCertificates(Certificate2.CertificateCoverage requestedCertificateCoverage, Document2.DocumentType signingType, boolean showAll) {
		ArrayList activeCertificates = new ArrayList();
		for (Certificate2 certificate : (ArrayList<Certificate2>)getCertificates()) {
			// Only ACTIVE certificates whose coverage equals the requested one go on; any other
			// status drops the certificate before its type is looked at.
			if (certificate.getStatus() == Certificate2.ContractStatus.ACTIVE && certificate.getCoverage() == requestedCertificateCoverage) {
				boolean certIsUEP = certificate.getType().equals(Certificate2.CertificateType.UEP);
				boolean certIsKEP = certificate.getType().equals(Certificate2.CertificateType.KEP);
				// Because && binds tighter than ||, this reads as (UEP and advanced signature) or
				// (KEP and any other signing type); for example a KEP certificate is kept for any
				// type except SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE, and signingType must be
				// non-null once a UEP or KEP certificate reaches this test.
				if (certIsUEP && signingType.equals(Document2.DocumentType.SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE) || certIsKEP && !signingType.equals(Document2.DocumentType.SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE)) {
					// Hidden certificates are returned only when showAll is true; visible ones are
					// returned in either case.
					if (!certificate.isHidden() || showAll) {
						activeCertificates.add(certificate);
					}
				}
			}
		}
		return activeCertificates;
	}
	
//    Profile field: string
	public String referenceNumber;
	public String sessionToken;
	public String processId;
	public String requestId;
	/**
	 * Starts at 0 after resetDefaults; only the plain getter and setter change it in this class.
	 */
	public int retryCount;
//    Profile field: CountryChoice
	public CountryChoice checkInfo;
//    Profile field: BOOL
	public boolean consentGiven;
	public boolean phoneVerified;
	public boolean emailVerified;
//	Profile field: Date
	public Date dateOfBirth;
//	Profile field: float
	public float score;
//	Profile field: string
	public String birthPlace;
	public String issuingAuthority;
	/**
	 * These personal and document fields are not touched by resetDefaults, so they start as null
	 * and only resetProfile clears them again.
	 */
	public String firstName;
	public String lastName;
	public String middleName;
	public String phoneNumber;
	public String identificationNumber;
	public String address;
	public String nationality;
	public String issuingCountry;
	public String documentNumber;
	public String documentExpiry;
//    Document data source indicators
	public AttachedDocument frontDataSource;
	public AttachedDocument backDataSource;
	public AttachedDocument nameDataSource;
	public AttachedDocument surnameDataSource;
	public AttachedDocument photoDataSource;
	public AttachedDocument addressDataSource;
	public AttachedDocument issueDataSource;
	public AttachedDocument expiryDataSource;
	public AttachedDocument faceSource;
	public AttachedDocument birthDataSource;
	public AttachedDocument extraDataSource;
	public AttachedDocument documentTypeSource;
	public AttachedDocument signatureSource;
	public AttachedDocument nationalitySource;
	public AttachedDocument residenceSource;
	public AttachedDocument placeOfBirthSource;
	public AttachedDocument districtSource;
	public AttachedDocument postalSource;
	public AttachedDocument contactSource;
	// Initialise object fields
	public void resetDefaults() {
		// Empty strings rather than null let callers read these address and personal parts without
		// null checks right after a reset.
		salutation = "";
		patronymic = "";
		gender = "";
		birthCountry = "";
		city = "";
		district = "";
		postalCode = "";
		// Enum fields start at their unknown constants so the checks that read them never get null
		// after a reset.
		identifierType = IdentificationEnums.SexType.SexTypeUnknown;
		verificationStatus = IdentificationEnums.DocumentType.UNKNOWN;
		addressLine = "";
		street = "";
		issueDate = new Date();
		// Fresh lists replace the old ones, so a list reference obtained earlier through a getter
		// keeps its old contents and is no longer part of this profile.
		documentEntries = new ArrayList();
		contacts = new ArrayList();
		certificates = new ArrayList();
		referenceNumber = "";
		sessionToken = "";
		processId = "";
		requestId = "";
		retryCount = 0;
		checkInfo = new CountryChoice();
		consentGiven = false;
		phoneVerified = false;
		emailVerified = false;

		// Indices go back to 0 for all three image sides.
		frontImageIndex = 0;
		backImageIndex = 0;
		profileImageIndex = 0;

		// frontImageBytes is not cleared here; resetProfile clears it.
		backImageBytes = null;
		faceImageBytes = null;
		signatureBytes = null;

		frontDataSource = AttachedDocument.SourceDataUnknown;
		nameDataSource = AttachedDocument.SourceDataUnknown;
		surnameDataSource = AttachedDocument.SourceDataUnknown;
		addressDataSource = AttachedDocument.SourceDataUnknown;
		issueDataSource = AttachedDocument.SourceDataUnknown;
		expiryDataSource = AttachedDocument.SourceDataUnknown;
		faceSource = AttachedDocument.SourceDataUnknown;
		birthDataSource = AttachedDocument.SourceDataUnknown;
		documentTypeSource = AttachedDocument.SourceDataUnknown;
		signatureSource = AttachedDocument.SourceDataUnknown;
		nationalitySource = AttachedDocument.SourceDataUnknown;
		residenceSource = AttachedDocument.SourceDataUnknown;
		placeOfBirthSource = AttachedDocument.SourceDataUnknown;
		districtSource = AttachedDocument.SourceDataUnknown;
		postalSource = AttachedDocument.SourceDataUnknown;
	}

	/**
	 * Creates the shared profile on the first call and returns that same object afterwards, until
	 * the public instance field is reassigned.
	 */
	public static UserProfile getInstance() {
		if (instance == null) {
			instance = new UserProfile();
		}
		return instance;
	}

	//   Where the profile picture came from
	public enum ProfilePictureSource {
		/**
		 * Codes run 0 to 4 in declaration order, and fromCode maps them back.
		 */
		NO_PROFILE_PICTURE(0),
		CROPPED_BY_OPERATOR(1),
		CROPPED_FROM_DOCUMENT(2),
		READ_FROM_CHIP(3),
		FROM_PRIMARY_REGISTER(4);

		public int code;

		ProfilePictureSource(int _code) {
			this.code = _code;
		}

		/**
		 * Unknown codes fall back to NO_PROFILE_PICTURE; for example fromCode(3) gives
		 * READ_FROM_CHIP, while fromCode(9) or fromCode(-1) gives NO_PROFILE_PICTURE.
		 */
		public static ProfilePictureSource fromCode(int code) {
			switch (code) {
				case 0:
					return NO_PROFILE_PICTURE;
				case 1:
					return CROPPED_BY_OPERATOR;
				case 2:
					return CROPPED_FROM_DOCUMENT;
				case 3:
					return READ_FROM_CHIP;
				case 4:
					return FROM_PRIMARY_REGISTER;
				default:
					return NO_PROFILE_PICTURE;
			}
		}

		/**
		 * Builds a new array on each call, so a caller that changes it affects no other caller.
		 */
		public static ProfilePictureSource[] allValues() {
			return new ProfilePictureSource[]{NO_PROFILE_PICTURE, CROPPED_BY_OPERATOR, CROPPED_FROM_DOCUMENT, READ_FROM_CHIP, FROM_PRIMARY_REGISTER};
		}

	}

	/**
	 * Codes start at 1, and no code lookup is defined for this enum.
	 */
	public enum IdentifierType {
		IDENTIFICATION_NUMBER(1),
		PHONE(2),
		EMAIL(3),
		USER_ID(4);

		public int code;

		IdentifierType(int _code) {
			this.code = _code;
		}

		public static IdentifierType[] allValues() {
			return new IdentifierType[]{IDENTIFICATION_NUMBER, PHONE, EMAIL, USER_ID};
		}
	}

	/**
	 * Codes run 1 to 13 in declaration order; unlike the other enums here, this one offers getCode
	 * but no fromCode lookup.
	 */
	public enum DocumentScanResult {
		DOCUMENT_SCAN_RESULT_SUCCESSFUL(1),
		DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_DOCUMENT(2),
		DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_COUNTRY(3),
		DOCUMENT_SCAN_RESULT_MISSING_2ND_SIDE(4),
		DOCUMENT_SCAN_RESULT_DOCUMENT_EXPIRED(5),
		DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE(6),
		DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING(7),
		DOCUMENT_SCAN_RESULT_PROFILE_EXISTS(8),
		DOCUMENT_SCAN_RESULT_SCAN_ERROR(9),
		DOCUMENT_SCAN_RESULT_IDENTIFICATION_NUMBER_MISS_MATCH(10),
		DOCUMENT_SCAN_RESULT_ONETIME_IDENTIFICATION_EXPIRED(11),
		DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE(12),
		DOCUMENT_SCAN_RESULT_DOCUMENT_TYPE_MISS_MATCH(13);

		public int code;

		DocumentScanResult(int _code) {
			this.code = _code;
		}

		public static DocumentScanResult[] allValues() {
			return new DocumentScanResult[]{
					DOCUMENT_SCAN_RESULT_SUCCESSFUL,
					DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_DOCUMENT,
					DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_COUNTRY,
					DOCUMENT_SCAN_RESULT_MISSING_2ND_SIDE,
					DOCUMENT_SCAN_RESULT_DOCUMENT_EXPIRED,
					DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE,
					DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING,
					DOCUMENT_SCAN_RESULT_PROFILE_EXISTS,
					DOCUMENT_SCAN_RESULT_SCAN_ERROR,
					DOCUMENT_SCAN_RESULT_IDENTIFICATION_NUMBER_MISS_MATCH,
					DOCUMENT_SCAN_RESULT_ONETIME_IDENTIFICATION_EXPIRED,
					DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE,
					DOCUMENT_SCAN_RESULT_DOCUMENT_TYPE_MISS_MATCH
			};
		}

		public int getCode() {
			return this.code;
		}

	}

	public enum RegisterCheckResult {
		REGISTER_CHECK_RESULT_SUCCESSFUL(1),
		REGISTER_CHECK_RESULT_NOT_SUCCESSFUL(2),
		REGISTER_CHECK_RESULT_NOT_AVAILABLE(3),
		REGISTER_CHECK_RESULT_INVALID_DOCUMENT(4),
		REGISTER_CHECK_RESULT_INVALID_STATUS(5),
		REGISTER_CHECK_RESULT_EXPIRED_DOCUMENT(6);

		public int code;

		RegisterCheckResult(int _code) {
			this.code = _code;
		}

		public static RegisterCheckResult[] allValues() {
			return new RegisterCheckResult[]{
					REGISTER_CHECK_RESULT_SUCCESSFUL,
					REGISTER_CHECK_RESULT_NOT_SUCCESSFUL,
					REGISTER_CHECK_RESULT_NOT_AVAILABLE,
					REGISTER_CHECK_RESULT_INVALID_DOCUMENT,
					REGISTER_CHECK_RESULT_INVALID_STATUS,
					REGISTER_CHECK_RESULT_EXPIRED_DOCUMENT
			};
		}

		/**
		 * Any code outside 1 to 6, such as 0 or 7, becomes REGISTER_CHECK_RESULT_NOT_SUCCESSFUL,
		 * so an unrecognised code is read as a failed check, never as a successful one.
		 */
		public static RegisterCheckResult fromCode(int code) {
			switch (code) {
				case 1:
					return REGISTER_CHECK_RESULT_SUCCESSFUL;
				case 2:
					return REGISTER_CHECK_RESULT_NOT_SUCCESSFUL;
				case 3:
					return REGISTER_CHECK_RESULT_NOT_AVAILABLE;
				case 4:
					return REGISTER_CHECK_RESULT_INVALID_DOCUMENT;
				case 5:
					return REGISTER_CHECK_RESULT_INVALID_STATUS;
				case 6:
					return REGISTER_CHECK_RESULT_EXPIRED_DOCUMENT;
				default:
					return REGISTER_CHECK_RESULT_NOT_SUCCESSFUL;
			}
		}

		public int getCode() {
			return this.code;
		}

	}

	/**
	 * Codes 1 to 3 match the three image slots that setImageIndex can update.
	 */
	public enum ImageSide {
		FRONT(1),
		BACK(2),
		PROFILE_IMAGE(3);

		public int code;

		ImageSide(int _code) {
			this.code = _code;
		}

		public static ImageSide[] allValues() {
			return new ImageSide[]{FRONT, BACK, PROFILE_IMAGE};
		}

		/**
		 * Unknown codes fall back to FRONT; for example fromCode(0) and fromCode(4) both give
		 * FRONT.
		 */
		public static ImageSide fromCode(int code) {
			switch (code) {
				case 1:
					return FRONT;
				case 2:
					return BACK;
				case 3:
					return PROFILE_IMAGE;
				default:
					return FRONT;
			}
		}
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public void setRetryCount(int newValue) {
		this.retryCount = newValue;
	}


	// Resets the profile and the stored preferences
	public void resetProfile(Context context) {
		// The in-memory fields are reset first, together with the personal and document data that
		// resetDefaults skips, and then the stored preferences are cleared.
		resetDefaults();
		frontImageBytes = null;
		firstName = null;
		lastName = null;
		middleName = null;
		documentNumber = null;
		documentExpiry = null;
		identificationNumber = null;
		phoneNumber = null;
		address = null;
		birthPlace = null;
		dateOfBirth = null;
		validUntil = null;
		nationality = null;
		issuingCountry = null;
		issuingAuthority = null;
		// The context is needed only for this last step, which reaches the stored preferences
		// through the AppPreferences instance for that context.
		AppPreferences.getInstance(context).reset();
	}

	public String getSalutation() {
		return this.salutation;
	}

	public void setSalutation(String newValue) {
		this.salutation = newValue;
	}


	public String getPatronymic() {
		return this.patronymic;
	}

	public void setPatronymic(String newValue) {
		this.patronymic = newValue;
	}

	public String getGender() {
		return this.gender;
	}

	public void setGender(String newValue) {
		this.gender = newValue;
	}

	public String getBirthCountry() {
		return this.birthCountry;
	}

	public void setBirthCountry(String newValue) {
		this.birthCountry = newValue;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String newValue) {
		this.city = newValue;
	}

	public String getDistrict() {
		return this.district;
	}

	public void setDistrict(String newValue) {
		this.district = newValue;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	public void setPostalCode(String newValue) {
		this.postalCode = newValue;
	}

	public IdentificationEnums.SexType getIdentifierType() {
		return this.identifierType;
	}

	public void setIdentifierType(IdentificationEnums.SexType newValue) {
		this.identifierType = newValue;
	}

	public ProfilePictureSource getProfilePictureSource() {
		return this.profilePictureSource;
	}

	public void setProfilePictureSource(ProfilePictureSource newValue) {
		this.profilePictureSource = newValue;
	}

	public IdentificationEnums.CheckResult getPrimaryDocumentType() {
		return this.primaryDocumentType;
	}

	public void setPrimaryDocumentType(IdentificationEnums.CheckResult newValue) {
		this.primaryDocumentType = newValue;
	}

	public IdentificationEnums.CheckResult getSecondaryDocumentType() {
		return this.secondaryDocumentType;
	}

	public void setSecondaryDocumentType(IdentificationEnums.CheckResult newValue) {
		this.secondaryDocumentType = newValue;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String newValue) {
		this.address = newValue;
	}

	public String getAddressLine() {
		return this.addressLine;
	}

	public void setAddressLine(String newValue) {
		this.addressLine = newValue;
	}

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String newValue) {
		this.street = newValue;
	}

	public Date getValidUntil() {
		return this.validUntil;
	}

	public void setValidUntil(Date newValue) {
		this.validUntil = newValue;
	}

	public Date getIssueDate() {
		return this.issueDate;
	}

	public void setIssueDate(Date newValue) {
		this.issueDate = newValue;
	}

	public Date getDateOfBirth() {
		return this.dateOfBirth;
	}

	public void setDateOfBirth(Date newValue) {
		this.dateOfBirth = newValue;
	}

	/**
	 * Creates the list on demand if it was set to null, and silently ignores a null document so
	 * the list never holds a null entry.
	 */
	public void addDocument(ConsentFlag document) {
		if (this.documentEntries == null) {
			this.documentEntries = new ArrayList();
		}
		if (document != null) {
			this.documentEntries.add(document);
		}
	}

	/**
	 * Wraps the text in a new ConsentFlag; the text itself is not checked, so a null string still
	 * adds an entry.
	 */
	public void addDocumentText(String document) {
		if (this.documentEntries == null) {
			this.documentEntries = new ArrayList();
		}
		ConsentFlag item = new ConsentFlag();
		item.setText(document);
		this.documentEntries.add(item);
	}

	/**
	 * Matches by identity, not by equals; the break right after remove stops the for-each before
	 * its iterator would see the change and throw ConcurrentModificationException. A document not
	 * in the list leaves it unchanged, and the list must be non-null.
	 */
	public void removeDocument(ConsentFlag document) {
		for (ConsentFlag documentEntry : (ArrayList<ConsentFlag>)documentEntries) {
			if (documentEntry == document) {
				this.documentEntries.remove(document);
				break;
			}
		}
	}

	/**
	 * Returns the live list held by this profile, so changes made through it change the profile.
	 */
	public ArrayList<ConsentFlag> getDocumentEntries() {
		return this.documentEntries;
	}

	public void setDocumentEntries(ArrayList newValue) {
		this.documentEntries = newValue;
	}

	/**
	 * Rebuilds the option list on each call and reads the entries of the shared profile, not this
	 * object; with two stored entries, row 0 is the prompt, rows 1 and 2 are the entries, row 3 is
	 * the manual-entry text, and row 4 throws IndexOutOfBoundsException.
	 */
	public String getDocumentText(int documentRow, Context context) {
		ArrayList<HashMap<String, Object>> documentList = buildDocumentOptions(context);
		return (String)(documentList.get(documentRow).get("text"));
	}


	/**
	 * Each row is a map with a "text" string and a "type" FillMode: one PLEASE_SELECT prompt
	 * first, then one FILL_NOT_REQUIRED row per stored entry in list order, then one FILL_REQUIRED
	 * manual-entry row, so n entries give n + 2 rows.
	 */
	public static ArrayList buildDocumentOptions(Context context) {
		HashMap<String, Object> option;
		option = new HashMap<String, Object>();
		option.put("text", context.getString(StringIds.please_select));
		option.put("type", PersonalDataFragment.FillMode.PLEASE_SELECT);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		items.add(option);
		// Reads from the shared profile returned by getInstance, so its documentEntries must be
		// non-null or the loop throws NullPointerException.
		UserProfile profile = UserProfile.getInstance();
		for (ConsentFlag document : (ArrayList<ConsentFlag>)profile.getDocumentEntries()) {
			option = new HashMap<String, Object>();
			option.put("text", document.getText());
			option.put("type", PersonalDataFragment.FillMode.FILL_NOT_REQUIRED);
			items.add(option);
		}
		option = new HashMap<String, Object>();
		option.put("text", context.getString(StringIds.enter_manually));
		option.put("type", PersonalDataFragment.FillMode.FILL_REQUIRED);
		items.add(option);
		return items;
	}

	public ArrayList<Contact> getContacts() {
		return this.contacts;
	}

	public void setContacts(ArrayList newValue) {
		this.contacts = newValue;
	}

	/**
	 * Uses the same row layout as getDocumentText, with contact emails in rows 1 to n, and
	 * rebuilds the list from the shared profile on each call.
	 */
	public String getContactText(int contactRow, Context context) {
		ArrayList<HashMap<String, Object>> contactList = buildContactOptions(context);
		return (String)contactList.get(contactRow).get("text");
	}


	/**
	 * Mirrors buildDocumentOptions, but the middle rows take each contact's email as their text.
	 */
	public static ArrayList buildContactOptions(Context context) {
		HashMap<String, Object> option;
		option = new HashMap<String, Object>();
		option.put("text", context.getString(StringIds.please_select));
		option.put("type", PersonalDataFragment.FillMode.PLEASE_SELECT);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		items.add(option);
		UserProfile profile = UserProfile.getInstance();
		for (Contact contact : (ArrayList<Contact>)profile.getContacts()) {
			option = new HashMap<String, Object>();
			option.put("text", contact.getEmail());
			option.put("type", PersonalDataFragment.FillMode.FILL_NOT_REQUIRED);
			items.add(option);
		}
		option = new HashMap<String, Object>();
		option.put("text", context.getString(StringIds.enter_manually));
		option.put("type", PersonalDataFragment.FillMode.FILL_REQUIRED);
		items.add(option);
		return items;
	}


	/**
	 * Same rules as addDocument: creates the list on demand and ignores a null contact.
	 */
	public void addContact(Contact contact) {
		if (this.contacts == null) {
			this.contacts = new ArrayList();
		}
		if (contact != null) {
			this.contacts.add(contact);
		}
	}

	/**
	 * Unlike addContact, this does not create the list, so contacts must be non-null; it stores
	 * the given string as the new contact's email.
	 */
	public void addContactText(String contact) {
		Contact item = new Contact();
		item.setEmail(contact);
		this.contacts.add(item);
	}

	/**
	 * Identity match with a break right after remove, as in removeDocument; an absent contact
	 * leaves the list unchanged.
	 */
	public void removeContact(Contact contact) {
		for (Contact contactItem : (ArrayList<Contact>)contacts) {
			if (contactItem == contact) {
				this.contacts.remove(contact);
				break;
			}
		}
	}

//	Select the given contact, deselect all others and sort the selected one to the end
	public void selectContact(Contact contact) {

		// Matching is by identity; afterwards only the given contact is selected, and if it is not
		// in the list, no contact is selected.
		for (Contact contactItem : (ArrayList<Contact>)contacts) {
			if (contactItem == contact) {
				contactItem.setSelected(true);
			} else {
				contactItem.setSelected(false);
			}
		}
		// Collections.sort is stable, so unselected contacts keep their order and the selected one
		// moves to the end; for example selecting B in [A, B, C] gives [A, C, B].
		Collections.sort((ArrayList<Contact>) contacts, (a, b) -> compareSelected(a, b));
	}



	/**
	 * Holds Certificate2 objects; findActiveCertificates and clone cast its elements to that type.
	 */
	public ArrayList getCertificates() {
		return this.certificates;
	}

	public void setCertificates(ArrayList newValue) {
		this.certificates = newValue;
	}

	public String getRequestId() {
		return this.requestId;
	}

	public void setRequestId(String newValue) {
		this.requestId = newValue;
	}

	public float getScore() {
		return this.score;
	}

	public void setScore(float newValue) {
		this.score = newValue;
	}
	public String getFirstName() {
		return this.firstName;
	}
	public void setFirstName(String newValue) {
		this.firstName = newValue;
	}
	public String getLastName() {
		return this.lastName;
	}
	public void setLastName(String newValue) {
		this.lastName = newValue;
	}
	public String getMiddleName() {
		return this.middleName;
	}
	public void setMiddleName(String newValue) {
		this.middleName = newValue;
	}
	public String getPhoneNumber() {
		return this.phoneNumber;
	}
	public void setPhoneNumber(String newValue) {
		this.phoneNumber = newValue;
	}
	public String getIdentificationNumber() {
		return this.identificationNumber;
	}
	public void setIdentificationNumber(String newValue) {
		this.identificationNumber = newValue;
	}
	public String getBirthPlace() {
		return this.birthPlace;
	}
	public void setBirthPlace(String newValue) {
		this.birthPlace = newValue;
	}
	public String getIssuingAuthority() {
		return this.issuingAuthority;
	}
	public void setIssuingAuthority(String newValue) {
		this.issuingAuthority = newValue;
	}
	public String getNationality() {
		return this.nationality;
	}
	public void setNationality(String newValue) {
		this.nationality = newValue;
	}
	public String getIssuingCountry() {
		return this.issuingCountry;
	}
	public void setIssuingCountry(String newValue) {
		this.issuingCountry = newValue;
	}
	public String getDocumentExpiry() {
		return this.documentExpiry;
	}
	public void setDocumentExpiry(String newValue) {
		this.documentExpiry = newValue;
	}

	public AttachedDocument getFaceSource() {
		return this.faceSource;
	}
	public AttachedDocument getPhotoDataSource() {
		return this.photoDataSource;
	}
	public AttachedDocument getNationalitySource() {
		return this.nationalitySource;
	}
	public AttachedDocument getFrontDataSource() {
		return this.frontDataSource;
	}
	public AttachedDocument getBackDataSource() {
		return this.backDataSource;
	}
	public AttachedDocument getNameDataSource() {
		return this.nameDataSource;
	}
	public AttachedDocument getSurnameDataSource() {
		return this.surnameDataSource;
	}
	public AttachedDocument getIssueDataSource() {
		return this.issueDataSource;
	}
	public AttachedDocument getExpiryDataSource() {
		return this.expiryDataSource;
	}
	public AttachedDocument getBirthDataSource() {
		return this.birthDataSource;
	}
	public AttachedDocument getSignatureSource() {
		return this.signatureSource;
	}
	public AttachedDocument getPostalSource() {
		return this.postalSource;
	}
	public AttachedDocument getDistrictSource() {
		return this.districtSource;
	}
	public AttachedDocument getDocumentTypeSource() {
		return this.documentTypeSource;
	}
	public AttachedDocument getAddressDataSource() {
		return this.addressDataSource;
	}
	public AttachedDocument getResidenceSource() {
		return this.residenceSource;
	}
	public AttachedDocument getPlaceOfBirthSource() {
		return this.placeOfBirthSource;
	}
	public AttachedDocument getContactSource() {
		return this.contactSource;
	}

	/**
	 * super.clone copies every field as is, after which the issue and expiry dates and the three
	 * lists are replaced with copies whose elements are cloned. Image byte arrays, checkInfo and
	 * dateOfBirth stay shared with the original. Because the class implements Cloneable,
	 * super.clone does not throw here, and the catch returns null.
	 */
	@Override
	public UserProfile clone() {
		try {
			UserProfile result = (UserProfile) super.clone();
			if (issueDate != null) {
				result.issueDate = (Date) this.issueDate.clone();
			}
			if (validUntil != null) {
				result.validUntil = (Date) this.validUntil.clone();
			}
			if (documentEntries != null) {
				// Presizing to the source size avoids growth while copying; cloning each element
				// means editing a contact, entry or certificate in the copy leaves the original
				// untouched.
				result.documentEntries = new ArrayList(this.documentEntries.size());
				for (ConsentFlag o : (ArrayList<ConsentFlag>)documentEntries) {
					result.documentEntries.add(o.clone());
				}
			}
			if (contacts != null) {
				result.contacts = new ArrayList(this.contacts.size());
				for (Contact o : (ArrayList<Contact>)contacts) {
					result.contacts.add(o.clone());
				}

			}
			if (certificates != null) {
				result.certificates = new ArrayList(this.certificates.size());
				for (Certificate2 o : (ArrayList<Certificate2>)certificates) {
					result.certificates.add(o.clone());
				}

			}
			return result;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}


	/**
	 * Assigns references only, so afterwards both profiles share the same lists, dates and
	 * checkInfo, and adding a contact through either changes both. Image bytes and indices,
	 * profilePictureSource, both document type fields, the reference, session, process and request
	 * identifiers, retryCount, score, photoDataSource and backDataSource are not copied and keep
	 * their current values; a null source throws NullPointerException.
	 */
	public void copyFrom(UserProfile source) {
		this.salutation = source.salutation;
		this.patronymic = source.patronymic;
		this.gender = source.gender;
		this.birthCountry = source.birthCountry;
		this.city = source.city;
		this.district = source.district;
		this.postalCode = source.postalCode;
		this.verificationStatus = source.verificationStatus;
		this.street = source.street;
		this.identifierType = source.identifierType;
		this.addressLine = source.addressLine;
		this.validUntil = source.validUntil;
		this.issueDate = source.issueDate;
		this.documentEntries = source.documentEntries;
		this.contacts = source.contacts;
		this.certificates = source.certificates;
		this.checkInfo = source.checkInfo;
		this.consentGiven = source.consentGiven;
		this.phoneVerified = source.phoneVerified;
		this.emailVerified = source.emailVerified;
		this.dateOfBirth = source.dateOfBirth;
		this.birthPlace = source.birthPlace;
		this.issuingAuthority = source.issuingAuthority;
		this.firstName = source.firstName;
		this.lastName = source.lastName;
		this.middleName = source.middleName;
		this.phoneNumber = source.phoneNumber;
		this.identificationNumber = source.identificationNumber;
		this.address = source.address;
		this.nationality = source.nationality;
		this.issuingCountry = source.issuingCountry;
		this.documentNumber = source.documentNumber;
		this.documentExpiry = source.documentExpiry;
		this.frontDataSource = source.frontDataSource;
		this.nameDataSource = source.nameDataSource;
		this.surnameDataSource = source.surnameDataSource;
		this.addressDataSource = source.addressDataSource;
		this.issueDataSource = source.issueDataSource;
		this.expiryDataSource = source.expiryDataSource;
		this.faceSource = source.faceSource;
		this.birthDataSource = source.birthDataSource;
		this.documentTypeSource = source.documentTypeSource;
		this.signatureSource = source.signatureSource;
		this.nationalitySource = source.nationalitySource;
		this.residenceSource = source.residenceSource;
		this.placeOfBirthSource = source.placeOfBirthSource;
		this.districtSource = source.districtSource;
		this.postalSource = source.postalSource;
		this.extraDataSource = source.extraDataSource;
		this.contactSource = source.contactSource;
	}

}
