// Stand-in for the wallet SDK's missing internals: one EMV application of a card profile as the server sends it.
package com.sybetra.mtp;

class EmvApplication {
    private String aid;
    private String paymentFci;
    private String gpoResponse;
    private String gpoResponseMag;
    private Integer cdol1RelatedDataLength;
    private Integer cdol1RelatedDataLengthMag;
    private String issuerApplicationData;
    private String issuerApplicationDataMag;
    private Boolean transitSupported;
    private Boolean usAipMaskingSupported;
    private IccPrivateKey iccPrivateKey;
    private String[] records;
    private String[] recordsMag;

    String getAid() {
        return aid;
    }

    String getPaymentFci() {
        return paymentFci;
    }

    String getGpoResponse() {
        return gpoResponse;
    }

    String getGpoResponseMag() {
        return gpoResponseMag;
    }

    Integer getCdol1RelatedDataLength() {
        return cdol1RelatedDataLength;
    }

    Integer getCdol1RelatedDataLengthMag() {
        return cdol1RelatedDataLengthMag;
    }

    String getIssuerApplicationData() {
        return issuerApplicationData;
    }

    String getIssuerApplicationDataMag() {
        return issuerApplicationDataMag;
    }

    Boolean isTransitSupported() {
        return transitSupported;
    }

    Boolean isUsAipMaskingSupported() {
        return usAipMaskingSupported;
    }

    IccPrivateKey getIccPrivateKey() {
        return iccPrivateKey;
    }

    String[] getRecords() {
        return records;
    }

    String[] getRecordsMag() {
        return recordsMag;
    }
}
