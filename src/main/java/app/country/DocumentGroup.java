package app.country;

/** A group of documents signed together (one certificate, one face scan when required). */
public class DocumentGroup implements java.io.Serializable {

    public String id;
    public java.util.ArrayList<Document2> documents = new java.util.ArrayList<>();
    public DocumentGroupStatus status;
    public Certificate2.CertificateCoverage coverage;
    public boolean faceScanRequired;

    public void setDocumentId(String id) {
        this.id = id;
    }

    public java.util.ArrayList<Document2> getDocuments() {
        return documents;
    }

    public void setDocuments(java.util.ArrayList<Document2> documents) {
        this.documents = documents;
    }

    public DocumentGroupStatus getStatus() {
        return status;
    }

    public Certificate2.CertificateCoverage getCoverage() {
        return coverage;
    }

    public boolean isFaceScanRequired() {
        return faceScanRequired;
    }

    public enum DocumentGroupStatus { NOT_READY, PENDING }
}
