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


    public enum CertificateCoverage { COVERAGE_20000, COVERAGE_UNLIMITED }

    public enum ContractStatus { ACTIVE, PENDING }

    public enum CertificateType { KEP, UEP }

    public enum CertificateField { NAMES }

    public enum SignatureFormat { FZ }
}
