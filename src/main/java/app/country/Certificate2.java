package app.country;

/** A signing certificate of the profile: type, coverage (amount limit), contract status. */
public class Certificate2 implements Cloneable, java.io.Serializable {

    public CertificateType type;
    public CertificateCoverage coverage;
    public ContractStatus status;
    public boolean hidden;

    public CertificateType getType() {
        return type;
    }

    public void setType(CertificateType type) {
        this.type = type;
    }

    public CertificateCoverage getCoverage() {
        return coverage;
    }

    public void setCoverage(CertificateCoverage coverage) {
        this.coverage = coverage;
    }

    public ContractStatus getStatus() {
        return status;
    }

    public void setStatus(ContractStatus status) {
        this.status = status;
    }

    public boolean isHidden() {
        return hidden;
    }


    @Override
    public Certificate2 clone() {
        try {
            return (Certificate2) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }


    public SignatureFormat signatureFormat;
    public CertificateField field;
    public ProductRecord product;
    public boolean pinRequired;
    public CountryChoice checkInfo;

    public void setSignatureFormat(SignatureFormat signatureFormat) {
        this.signatureFormat = signatureFormat;
    }

    public void setField(CertificateField field) {
        this.field = field;
    }

    public ProductRecord getProduct() {
        return product;
    }

    public void setProduct(ProductRecord product) {
        this.product = product;
    }

    public void setPinRequired(boolean pinRequired) {
        this.pinRequired = pinRequired;
    }

    public void setCheckInfo(CountryChoice checkInfo) {
        this.checkInfo = checkInfo;
    }


    // Read by the signing screens and the certificate list (DocumentListAdapter).
    public int id;
    public boolean remote;
    public boolean qualified;
    public boolean isNew;
    public boolean pendingChange;
    public String signerName;
    public long requestTime;
    public long expiryTime;
    public Issuer issuer;

    public int getId() {
        return id;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isQualified() {
        return qualified;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean hasPendingChange() {
        return pendingChange;
    }

    public String getSignerName() {
        return signerName;
    }

    /** Millisecond time of the request. */
    public long getRequestTime() {
        return requestTime;
    }

    /** Millisecond time of expiry. */
    public long getExpiryTime() {
        return expiryTime;
    }

    public Issuer getIssuer() {
        return issuer;
    }

    /** Who issued the certificate. */
    public static class Issuer implements java.io.Serializable {
        public String name;

        public String getName() {
            return name;
        }
    }


    /** The amount limit a certificate signs up to (unlimited has none). */
    public enum CertificateCoverage {
        COVERAGE_20000(20000), COVERAGE_UNLIMITED(Integer.MAX_VALUE);

        private final int amount;

        CertificateCoverage(int amount) {
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }
    }

    public enum ContractStatus { ACTIVE, PENDING }

    /** The certificate's type, shown as its category in the certificate list. */
    public enum CertificateType {
        KEP, UEP;

        public int getIconRes() {
            return hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_document_icon;
        }

        public String getTitle() {
            return name();
        }
    }

    public enum CertificateField { NAMES }

    public enum SignatureFormat { FZ }
}
