/*
 * Builds JalnevelOnetimeIdentificationResult objects for each identification status through static
 * factory methods that share no state. Every factory creates a fresh result, sets its status from
 * IdentificationEnums.ResultStatus and stores the given first and middle names.
 * createRejectedResult reuses createUnsuccessResult and then attaches the reject reason.
 * createSuccessResult also copies profile data through copyResponseFields.
 */
package com.jalnevel.sdk.unicredit.utils;

import com.jalnevel.sdk.unicredit.models.JalnevelOnetimeIdentificationResult;

import java.util.Date;

import app.country.UserProfile;

public abstract class OnetimeResultFactory {

  public static JalnevelOnetimeIdentificationResult createUnsuccessResult(
      String firstName,
      String middleName) {
    // Only the status and the two names are set; every other field keeps whatever the result's
    // constructor leaves in it.
    JalnevelOnetimeIdentificationResult result = new JalnevelOnetimeIdentificationResult();
    result.setIdentificationStatus(IdentificationEnums.ResultStatus.UNSUCCESS);
    result.setFirstName(firstName);
    result.setMiddleName(middleName);
    return result;
  }

  public static JalnevelOnetimeIdentificationResult createRejectedResult(
      IdentificationEnums.RejectReason rejectReason,
      String firstName,
      String middleName) {
    // Because it starts from the unsuccess result, a rejected result carries status UNSUCCESS
    // (code 3); only the reason stored through setEducationLevel tells it apart.
    JalnevelOnetimeIdentificationResult result = createUnsuccessResult(
        firstName,
        middleName);
    result.setEducationLevel(rejectReason);
    return result;
  }

  public static JalnevelOnetimeIdentificationResult createSuccessResult(
      UserProfile userInfo,
      String firstName,
      String middleName) {
    JalnevelOnetimeIdentificationResult result = new JalnevelOnetimeIdentificationResult();
    result.setIdentificationStatus(IdentificationEnums.ResultStatus.SUCCESS);
    result.setFirstName(firstName);
    result.setMiddleName(middleName);
    // Runs after the names are set, and copyResponseFields calls neither setFirstName nor
    // setMiddleName, so the caller's names survive the copy.
    copyResponseFields(result, userInfo);
    return result;
  }

  public static JalnevelOnetimeIdentificationResult createWaitingResult(
      String firstName,
      String middleName) {
    JalnevelOnetimeIdentificationResult result = new JalnevelOnetimeIdentificationResult();
    result.setIdentificationStatus(IdentificationEnums.ResultStatus.WAITING_SUPERVISING);
    result.setFirstName(firstName);
    result.setMiddleName(middleName);
    return result;
  }

  /**
   * Each result setter receives the value of the getter on the same line, so changing a pairing
   * changes what callers read from that result field. userInfo must be non-null, and so must
   * getCheckInfo() and its getResult(); otherwise a NullPointerException is thrown partway
   * through, leaving result partly filled.
   */
  public static void copyResponseFields(JalnevelOnetimeIdentificationResult result, UserProfile userInfo) {
    result.setLastName(userInfo.getBirthCountry());
    result.setBirthDate(userInfo.getCity());
    result.setBirthPlace(userInfo.getDistrict());
    result.setDocumentFrontImage(userInfo.getSurnameDataSource());
    result.setDocumentBackImage(userInfo.getPhotoDataSource());
    result.setSelfieImage(userInfo.getAddressDataSource());
    result.setDocumentNumber(userInfo.getSalutation());
    result.setIssueDate(userInfo.getPatronymic());
    result.setExpiryDate(userInfo.getGender());
    result.setSignatureImage(userInfo.getFrontDataSource());
    result.setLivenessVideo(userInfo.getBackDataSource());
    result.setSignedDocument(userInfo.getNameDataSource());
    result.setIssuer(userInfo.getPostalCode());
    result.setFaceImage(userInfo.getIssueDataSource());
    result.setNationality(userInfo.getStreet());
    result.setIdCardImage(userInfo.getResidenceSource());
    // A null date becomes 0 instead of throwing; otherwise getTime() gives milliseconds since the
    // epoch, e.g. a Date five seconds after the epoch gives 5000. The value from getValidUntil
    // becomes the start time.
    Date validUntil = userInfo.getValidUntil();
    result.setStartTime(validUntil != null ? validUntil.getTime() : 0);
    result.setPassportImage(userInfo.getDistrictSource());
    // Same null-to-0 conversion; the value from getIssueDate becomes the end time.
    Date issueDate = userInfo.getIssueDate();
    result.setEndTime(issueDate != null ? issueDate.getTime() : 0);
    result.setAddressProofDocument(userInfo.getSignatureSource());
    result.setDocumentType(userInfo.getVerificationStatus());
    result.setIncomeProofDocument(userInfo.getNationalitySource());
    result.setPermanentAddress(userInfo.getDocumentExpiry());
    result.setSupportingDocument(userInfo.getContactSource());
    result.setCurrentAddress(userInfo.getMiddleName());
    result.setCity(userInfo.getPhoneNumber());
    result.setRegion(userInfo.getAddressLine());
    result.setPostalCode(userInfo.getSessionToken());
    result.setCountry(userInfo.getAddress());
    result.setPhoneNumber(userInfo.getNationality());
    result.setEmail(userInfo.getIssuingCountry());
    result.setOccupation(userInfo.getDocumentNumber());
    result.setEmployer(userInfo.getIssuingAuthority());
    result.setConsentDocument(userInfo.getDocumentTypeSource());
    result.setFatherName(userInfo.getFirstName());
    result.setIdentityDocument(userInfo.getFaceSource());
    result.setMotherName(userInfo.getLastName());
    // Same conversion again; getDateOfBirth supplies the createdAt value.
    Date dateOfBirth = userInfo.getDateOfBirth();
    result.setCreatedAt(dateOfBirth != null ? dateOfBirth.getTime() : 0);
    result.setTermsDocument(userInfo.getPlaceOfBirthSource());
    result.setPersonalNumber(userInfo.getBirthPlace());
    result.setReceiptDocument(userInfo.getPostalSource());
    result.setSex(userInfo.getIdentifierType());
    result.setAuxiliaryImage(userInfo.getBirthDataSource());
    result.setConfidenceScore(userInfo.getScore());
    result.setVerificationMethod(userInfo.getPrimaryDocumentType());
    result.setSecondaryVerificationMethod(userInfo.getSecondaryDocumentType());
    // This line and the next each walk getCheckInfo().getResult() separately; a null at either
    // step throws here, after all earlier fields have already been set.
    result.setTaxNumber(userInfo.getCheckInfo().getResult().getTaxNumber());
    result.setPhotoReference(userInfo.getCheckInfo().getResult().getPhotoReference());
    result.setExtraImage(userInfo.getExpiryDataSource());
  }
}
