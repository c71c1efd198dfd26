/*
 * Defines the integer codes used for identification outcomes and maps them back to enum constants,
 * plus one shared scenario configuration. Each coded enum stores its code in a field, exposes it
 * through getCode, and offers a static fromCode that turns a raw int back into a constant. Every
 * fromCode falls back to a neutral constant for codes it does not list instead of throwing. The
 * nested types share no state and need no call order; ResultCode alone carries no code.
 */
package com.jalnevel.sdk.unicredit.utils;

public abstract class IdentificationEnums {

  /**
   * Built once when the class is initialised and shared by every caller, so all callers get the
   * same instance; the builder is given only the scenario name.
   */
  public static final scenario.ScenarioConfig mrzAndLocateConfig = new scenario.ScenarioConfig.Builder("MrzAndLocate").build();

  /**
   * Overall outcome codes; the values are not consecutive, so a constant's code and ordinal differ
   * (SUCCESS is ordinal 0 but code 2).
   */
  public enum ResultStatus {
    SUCCESS(2),
    UNSUCCESS(3),
    WAITING_SUPERVISING(6);

    public final int code;

    ResultStatus(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /**
     * Any code other than 2 or 6 resolves to UNSUCCESS, because the default label shares the
     * case-3 branch; for example fromCode(4) and fromCode(-1) both return UNSUCCESS, so a failed
     * status and an unrecognised code look the same to the caller.
     */
    public static ResultStatus fromCode(int code) {
      switch (code) {
        case 2:
          return SUCCESS;
        case 6:
          return WAITING_SUPERVISING;
        default:
        case 3:
          return UNSUCCESS;
      }
    }
  }

  /**
   * Each document kind has a numeric code and a display label; fromCode decodes the code and
   * fromLabel decodes the label.
   */
  public enum DocumentType {
    UNKNOWN(0, ""),
    ID(101, "ID"),
    PASSPORT(201, "Passport");

    public int code;
    public String label;
    public int fallbackCode;

    DocumentType(int code, String label) {
      this.code = code;
      this.label = label;
      this.fallbackCode = fallbackCode;
    }

    public int getCode() {
      return code;
    }

    public String getLabel() {
      return label;
    }

    /**
     * Unlisted codes, e.g. 102 or 202, fall through to UNKNOWN rather than throwing.
     */
    public static DocumentType fromCode(int code) {
      switch (code) {
        case 201:
          return DocumentType.PASSPORT;
        case 101:
          return DocumentType.ID;
        case 0:
        default:
          return DocumentType.UNKNOWN;
      }
    }

    /**
     * Matching is exact and case-sensitive: "Passport" gives PASSPORT but "passport" gives
     * UNKNOWN. A null label throws NullPointerException, because a String switch calls hashCode on
     * its argument.
     */
    public static DocumentType fromLabel(String label) {
      switch (label) {
        case "Passport":
          return DocumentType.PASSPORT;
        case "ID":
          return DocumentType.ID;
        default:
          return DocumentType.UNKNOWN;
      }
    }
  }

  public enum SexType {
    SexTypeUnknown(0), SexTypeMale(1), SexTypeFemale(2);

    public int code;

    SexType(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /**
     * Codes 1 and 2 map to SexTypeMale and SexTypeFemale; 0 and every other value, e.g. 9, map to
     * SexTypeUnknown.
     */
    public static SexType fromCode(int code) {
      switch (code) {
        case 1:
          return SexTypeMale;
        case 2:
          return SexTypeFemale;
        case 0:
        default:
          return SexTypeUnknown;
      }
    }

  }

  /**
   * Outcome of a single check with its own code space: here UNSUCCESS is 1, whereas
   * ResultStatus.UNSUCCESS is 3, so a code must be decoded with the fromCode of the enum it came
   * from.
   */
  public enum CheckResult {
    UNKNOWN(0),
    UNSUCCESS(1),
    SUCCESS(2);

    public final int code;

    CheckResult(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    public static CheckResult fromCode(int code) {
      switch (code) {
        case 2:
          return SUCCESS;
        case 1:
          return UNSUCCESS;
        case 0:
        default:
          return UNKNOWN;
      }
    }
  }

  /**
   * Unlike the other enums here, it has no numeric code and no fromCode lookup.
   */
  public enum ResultCode {
    ERROR_INPUT,
    USER_CANCELED,
    USER_NOT_SET_UP,
    OK
  }

  /**
   * Codes form two ranges: reject reasons 0x0000–0x0013 (0–19) and unsuccess reasons 0x0064–0x006C
   * (100–108).
   */
  public enum RejectReason {
    //Reject reasons
    IDENTIFICATION_REJECT_REASON_UNKNOWN(0x0000),
    IDENTIFICATION_REJECT_REASON_ID_CARD(0X0001),
    IDENTIFICATION_REJECT_REASON_CLEAR_IMAGE(0X0002),
    IDENTIFICATION_REJECT_REASON_NOT_CORRECT_DATA(0X0003),
    IDENTIFICATION_REJECT_REASON_MISSING_DATA(0X0004),
    IDENTIFICATION_REJECT_REASON_CROPPED_IMAGE(0X0005),
    IDENTIFICATION_REJECT_REASON_INVALID_DOCUMENT(0X0006),
    IDENTIFICATION_REJECT_REASON_INCORRECT_NAME(0X0007),
    IDENTIFICATION_REJECT_REASON_INCORRECT_PLACE_OF_BIRTH(0X0008),
    IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUE_OR_EXPIRATION_DATE(0X0009),
    IDENTIFICATION_REJECT_REASON_INCORRECT_DATE_OF_BIRTH(0X000A),
    IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUING_AUTHORITY(0X000B),
    IDENTIFICATION_REJECT_REASON_DAMAGED_DOCUMENT(0X000C),
    IDENTIFICATION_REJECT_REASON_DOCUMENT_PARTIALLY_COVERED(0X000D),
    IDENTIFICATION_REJECT_REASON_STOLEN_DOCUMENT(0X000E),
    IDENTIFICATION_REJECT_REASON_DOUBTFUL_VIDEO_IDENTIFICATION(0X000F),
    IDENTIFICATION_REJECT_REASON_MISSING_VIDEO(0X0010),
    IDENTIFICATION_REJECT_REASON_THIRD_PERSON_PRESENT(0X0011),
    IDENTIFICATION_REJECT_REASON_NEED_FOR_TRUSTED_ASSISTANCE_PERSON(0X0012),
    IDENTIFICATION_REJECT_REASON_NEED_FOR_OPERATOR_VIDEO_CALL(0x0013),

    //Unsuccess reasons
    IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED(0x0064),
    IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS(0x0065),
    IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH(0x0066),
    IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS(0x0067),
    IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS(0x0068),
    IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE(0x0069),
    IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES(0x006A),
    IDENTIFICATION_UNSUCCESS_REASON_SERVICE_NOT_ENABLED(0x006B),
    IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH(0x006C);

    public int code;

    RejectReason(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /**
     * Every constant except the unknown one has its own case. Values in the gap between the ranges
     * or beyond them, e.g. 0x0014 (20) or 0x006D (109), return
     * IDENTIFICATION_REJECT_REASON_UNKNOWN. A new constant needs a matching case here, or its code
     * will decode as unknown.
     */
    public static RejectReason fromCode(int code) {
      switch (code) {
        case 0x0001:
          return IDENTIFICATION_REJECT_REASON_ID_CARD;
        case 0x0002:
          return IDENTIFICATION_REJECT_REASON_CLEAR_IMAGE;
        case 0x0003:
          return IDENTIFICATION_REJECT_REASON_NOT_CORRECT_DATA;
        case 0x0004:
          return IDENTIFICATION_REJECT_REASON_MISSING_DATA;
        case 0x0005:
          return IDENTIFICATION_REJECT_REASON_CROPPED_IMAGE;
        case 0x0006:
          return IDENTIFICATION_REJECT_REASON_INVALID_DOCUMENT;
        case 0x0007:
          return IDENTIFICATION_REJECT_REASON_INCORRECT_NAME;
        case 0x0008:
          return IDENTIFICATION_REJECT_REASON_INCORRECT_PLACE_OF_BIRTH;
        case 0x0009:
          return IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUE_OR_EXPIRATION_DATE;
        case 0x000A:
          return IDENTIFICATION_REJECT_REASON_INCORRECT_DATE_OF_BIRTH;
        case 0x000B:
          return IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUING_AUTHORITY;
        case 0x000C:
          return IDENTIFICATION_REJECT_REASON_DAMAGED_DOCUMENT;
        case 0x000D:
          return IDENTIFICATION_REJECT_REASON_DOCUMENT_PARTIALLY_COVERED;
        case 0x000E:
          return IDENTIFICATION_REJECT_REASON_STOLEN_DOCUMENT;
        case 0x000F:
          return IDENTIFICATION_REJECT_REASON_DOUBTFUL_VIDEO_IDENTIFICATION;
        case 0x0010:
          return IDENTIFICATION_REJECT_REASON_MISSING_VIDEO;
        case 0x0011:
          return IDENTIFICATION_REJECT_REASON_THIRD_PERSON_PRESENT;
        case 0x0012:
          return IDENTIFICATION_REJECT_REASON_NEED_FOR_TRUSTED_ASSISTANCE_PERSON;
        case 0x0013:
          return IDENTIFICATION_REJECT_REASON_NEED_FOR_OPERATOR_VIDEO_CALL;

        case 0x0064:
          return IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED;
        case 0x0065:
          return IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS;
        case 0x0066:
          return IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH;
        case 0x0067:
          return IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS;
        case 0x0068:
          return IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS;
        case 0x0069:
          return IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE;
        case 0x006A:
          return IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES;
        case 0x006B:
          return IDENTIFICATION_UNSUCCESS_REASON_SERVICE_NOT_ENABLED;
        case 0x006C:
          return IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH;

        case 0x0000:
        default:
          return IDENTIFICATION_REJECT_REASON_UNKNOWN;
      }
    }
  }
}
