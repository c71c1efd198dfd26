/*
 * Pairs a Product with a version string, both set only at construction and read through getters.
 */
package com.microblink.secured;

public class ProductInfo {

    @SuppressWarnings("unused")
    private Product product;

    @SuppressWarnings("unused")
    private String version;

    public ProductInfo(Product product, String version) {
        this.product = product;
        this.version = version;
    }

    public Product getProduct() {
        return product;
    }

    public String getVersion() {
        return version;
    }
}
