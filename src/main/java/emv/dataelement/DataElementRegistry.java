/*
 * Maps each element class to its ElementBuilder and answers lookups by class or by tag. The static
 * block registers 19 classes, whose tags are all distinct. builderByTag and tagFor learn a tag
 * only by building a fresh default instance and calling getTag.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum with no constants, used only as a holder for static members.
 */
public enum DataElementRegistry {
    ;

    public static HashMap<Class, ElementBuilder> builders;
    static {

        builders = new HashMap<>();
        builders.put(AmountAuthorized.class, AmountAuthorized.getBuilder());
        builders.put(AmountOther.class, AmountOther.getBuilder());
        builders.put(CardholderFirstName.class, CardholderFirstName.getBuilder());
        builders.put(MerchantCategoryCode.class, MerchantCategoryCode.getBuilder());
        builders.put(MobileSupportIndicator.class, MobileSupportIndicator.getBuilder());
        builders.put(TerminalCountryCode.class, TerminalCountryCode.getBuilder());
        builders.put(TerminalRiskData.class, TerminalRiskData.getBuilder());
        builders.put(TerminalType2.class, TerminalType2.getBuilder());
        builders.put(TransactionCurrencyCode.class, TransactionCurrencyCode.getBuilder());
        builders.put(TransactionDate.class, TransactionDate.getBuilder());
        builders.put(TransactionType.class, TransactionType.getBuilder());
        builders.put(UnpredictableNumber.class, UnpredictableNumber.getBuilder());
        builders.put(UnpredictableNumberSource.class, UnpredictableNumberSource.getBuilder());
        builders.put(TerminalVerificationResults.class, TerminalVerificationResults.getBuilder());
        builders.put(DataAuthenticationCode.class, DataAuthenticationCode.getBuilder());
        builders.put(IccDynamicNumber.class, IccDynamicNumber.getBuilder());
        builders.put(CvmResult.class, CvmResult.getBuilder());
        builders.put(TerminalCapabilities.class, TerminalCapabilities.getBuilder());
        builders.put(MerchantNameAndLocation.class, MerchantNameAndLocation.getBuilder());
    }

    public static ElementBuilder builderFor(final Class<?> dataElementClass) {
        // Gives null for any class not in the map.
        return builders.get(dataElementClass);
    }

    public static ElementBuilder builderByTag(final MChipByteArray tag) {
        // Each step builds a new element and runs its default constructor, so one lookup can
        // create up to 19 objects; HashMap order is unspecified, so a newly added class must not
        // reuse a tag or the match becomes arbitrary.
        for (Map.Entry<Class, ElementBuilder> entry : builders.entrySet()) {
            if (entry.getValue().build().getTag().equals(tag)) {
                return entry.getValue();
            }
        }
        // Reached when no registered class reports an equal tag.
        return null;
    }

    public static MChipByteArray tagFor(final Class<?> dataElementClass) {
        final ElementBuilder builder = builders.get(dataElementClass);
        // Unregistered classes give null; registered ones cost one throwaway instance per call.
        return builder == null ? null : builder.build().getTag();
    }
}
