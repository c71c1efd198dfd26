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


    public enum DocumentType { PAYMENT_DECLARATION, SIGN_HASH }

    public enum DocumentStatus { NOT_READY, PENDING, SIGNED }

    public enum DeliveryType { DELIVERY }

    public enum FileExtension { DOCUMENT_FILE_EXTENSION_NONE, DOCUMENT_FILE_EXTENSION_PDF, DOCUMENT_FILE_EXTENSION_XML, DOCUMENT_FILE_EXTENSION_OTHER }
}
