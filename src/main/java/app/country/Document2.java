package app.country;

/** A document of the signing flow (a contract, declaration or hash to sign). */
public class Document2 implements java.io.Serializable {

    public DocumentType type;
    public boolean submitted;
    public String comment = "";

    public DocumentType getType() {
        return type;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    // Read by the signing screens (DocumentSigningFragment, SigningFragment, SelectableDocumentAdapter).
    public String id;
    public String name;
    public DocumentStatus status;
    public DeliveryType deliveryType;
    public FileExtension fileExtension;
    public Certificate2.CertificateCoverage coverage;
    public int certificateId;
    public boolean authorized;
    public boolean prepared;
    public boolean signatureRequired;
    public boolean signedByUser;
    public boolean selectable;
    public boolean paid;
    public boolean firstSign;
    public boolean finalized;
    public boolean faceScanRequired;

    public String getId() {
        return id;
    }

    public void setDocumentId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public DocumentType getDocumentType() {
        return type;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public FileExtension getFileExtension() {
        return fileExtension;
    }

    public Certificate2.CertificateCoverage getCoverage() {
        return coverage;
    }

    /** The certificate chosen for this document beforehand; 0 when none is. */
    public int getCertificateId() {
        return certificateId;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean needsSignature() {
        return signatureRequired;
    }

    public boolean isSignedByUser() {
        return signedByUser;
    }

    public void setSignedByUser(boolean signedByUser) {
        this.signedByUser = signedByUser;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isFirstSign() {
        return firstSign;
    }

    public boolean isFinalized() {
        return finalized;
    }

    public boolean isFaceScanRequired() {
        return faceScanRequired;
    }

    // A declaration generated from the personal data form (PersonalDataFragment).
    public ItemRepository personalData;
    public boolean documentGenerated;

    public void setPersonalData(ItemRepository personalData) {
        this.personalData = personalData;
    }

    public void setDocumentGenerated(boolean documentGenerated) {
        this.documentGenerated = documentGenerated;
    }


    public enum DocumentType { PAYMENT_DECLARATION, SIGN_HASH, IDENTIFICATION, DOPK_DECLARATION, SIGN_AUTH, SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE }

    public enum DocumentStatus { NOT_READY, PENDING, SIGNED }

    public enum DeliveryType { DELIVERY }

    public enum FileExtension { DOCUMENT_FILE_EXTENSION_NONE, DOCUMENT_FILE_EXTENSION_PDF, DOCUMENT_FILE_EXTENSION_XML, DOCUMENT_FILE_EXTENSION_OTHER }
}
