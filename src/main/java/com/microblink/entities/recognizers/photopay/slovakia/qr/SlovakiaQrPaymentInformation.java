/*
 * Reads the fields of one decoded Slovak QR payment from native memory through a long handle. Each
 * getter calls its own static native method on every call instead of caching values. A few getters
 * derive their result from others: getAccount picks from getAvailableAccounts, getParsedAmount
 * converts getAmount, and getPaymentOptions maps a comma-separated native string to PaymentOption
 * values through a fixed lookup table built in the static block.
 */
package com.microblink.entities.recognizers.photopay.slovakia.qr;

import com.microblink.entities.recognizers.photopay.BankAccountFactory;
import com.microblink.entities.recognizers.photopay.IbanBicAccount;
import com.microblink.entities.recognizers.photopay.PhotoPayUtils;
import com.microblink.results.date.DateResult;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SlovakiaQrPaymentInformation {

    /**
     * Maps native form-function names to PaymentOption; it is wrapped as unmodifiable, so the
     * shared static table cannot change after class initialization.
     */
    private static final Map<String, PaymentOption> paymentOptionsByKey;

    static {
        Map<String, PaymentOption> map = new HashMap<String, PaymentOption>();
        map.put("paymentorder", PaymentOption.PAYMENT_ORDER);
        map.put("standingorder", PaymentOption.STANDING_ORDER);
        map.put("directdebit", PaymentOption.DIRECT_DEBIT);
        paymentOptionsByKey = Collections.unmodifiableMap(map);
    }

    /**
     * Handle to the native payment entry. It is set once in the constructor, and every native
     * getter reads through it.
     */
    private long nativeContext;

    public SlovakiaQrPaymentInformation(long nativeContext, Object ownerResult) {
        this.nativeContext = nativeContext;
    }


    private static native String recipientNameNativeGet(long nativeContext);

    public String getRecipientName() {
        return recipientNameNativeGet(nativeContext);
    }

    private static native String recipientAddressNativeGet(long nativeContext);

    public String getRecipientAddress() {
        return recipientAddressNativeGet(nativeContext);
    }

    private static native String recipientDetailedAddressNativeGet(long nativeContext);

    public String getRecipientDetailedAddress() {
        return recipientDetailedAddressNativeGet(nativeContext);
    }

    private static native String currencyNativeGet(long nativeContext);

    public String getCurrency() {
        return currencyNativeGet(nativeContext);
    }

    private static native int amountNativeGet(long nativeContext);

    /**
     * Raw integer amount as native code returns it; getParsedAmount turns it into a BigDecimal
     * through PhotoPayUtils.parseAmount.
     */
    public int getAmount() {
        return amountNativeGet(nativeContext);
    }

    private static native String variableSymbolNativeGet(long nativeContext);

    public String getVariableSymbol() {
        return variableSymbolNativeGet(nativeContext);
    }

    private static native String specificSymbolNativeGet(long nativeContext);

    public String getSpecificSymbol() {
        return specificSymbolNativeGet(nativeContext);
    }

    private static native String constantSymbolNativeGet(long nativeContext);

    public String getConstantSymbol() {
        return constantSymbolNativeGet(nativeContext);
    }

    private static native String paymentDescriptionNativeGet(long nativeContext);

    public String getPaymentDescription() {
        return paymentDescriptionNativeGet(nativeContext);
    }

    private static native String referenceNumberNativeGet(long nativeContext);

    public String getReferenceNumber() {
        return referenceNumberNativeGet(nativeContext);
    }

    private static native String formFunctionNativeGet(long nativeContext);

    /**
     * Returns a new HashSet on every call, and a null native string gives an empty set. For
     * example, the string paymentorder,directdebit splits into two names and yields PAYMENT_ORDER
     * and DIRECT_DEBIT. A repeated name is stored once because the result is a set. Names are
     * looked up exactly as split, with no trimming or case change.
     */
    public Set<PaymentOption> getPaymentOptions() {
        Set<PaymentOption> paymentOptions = new HashSet<PaymentOption>();

        String value = formFunctionNativeGet(nativeContext);
        if (value == null) {
            return paymentOptions;
        }

        String[] paymentOptionsNames = value.split(",");
        for (String paymentOptionName : paymentOptionsNames) {
            paymentOptions.add(paymentOptionsByKey.get(paymentOptionName));
        }

        return paymentOptions;
    }

    private static native String[][] availableAccountsNativeGet(long nativeContext);

    public List<IbanBicAccount> getAvailableAccounts() {
        // Native code supplies the accounts as a two-dimensional string array, which
        // BankAccountFactory turns into IbanBicAccount objects.
        String[][] nativeAccounts = availableAccountsNativeGet(nativeContext);

        return BankAccountFactory.createIbanBicAccounts(nativeAccounts);
    }

    public IbanBicAccount getAccount() {
        // Builds the full account list on each call, repeating the native read that
        // getAvailableAccounts performs, and then picks from it.
        return PhotoPayUtils.getDefaultAccount(getAvailableAccounts());
    }

    public BigDecimal getParsedAmount() {
        return PhotoPayUtils.parseAmount(getAmount());
    }

    private static native DateResult dueDateNativeGet(long nativeContext);

    public DateResult getDueDate() {
        return dueDateNativeGet(nativeContext);
    }


}
