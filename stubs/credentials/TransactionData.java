// Stand-in for the card payment engine's missing core: the terminal's data for a contactless transaction.
package credentials;

import emv.dataelement.MerchantCategoryCode;
import engine.error.EngineException;
import engine.error.SimpleEngineException;
import engine.error.ErrorCode;

public class TransactionData {
    private final DataValue<Byte> transactionType;
    private final DataValue<Long> amount;
    private final MerchantCategoryCode merchantCategoryCode;

    public TransactionData(byte transactionType, long amount, MerchantCategoryCode merchantCategoryCode) {
        this.transactionType = new DataValue<>(transactionType);
        this.amount = new DataValue<>(amount);
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public DataValue<Byte> getTransactionType() {
        return transactionType;
    }

    public DataValue<Long> getAmount() {
        return amount;
    }

    public MerchantCategoryCode getMerchantCategoryCode() throws EngineException {
        if (merchantCategoryCode == null) {
            throw new SimpleEngineException(ErrorCode.MISSING_TERMINAL_DATA_ELEMENT);
        }
        return merchantCategoryCode;
    }
}
