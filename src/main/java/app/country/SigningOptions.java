package app.country;

/** A request to generate a document from the personal data (shown, then signed). */
public class SigningOptions extends Document2 {

    public ItemRepository personalData;
    public boolean documentGenerated;

    public void setPersonalData(ItemRepository personalData) {
        this.personalData = personalData;
    }

    public void setDocumentGenerated(boolean documentGenerated) {
        this.documentGenerated = documentGenerated;
    }


    public enum SigningType { SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE }
}
