package emv.dataelement;

import com.sylatix.mchipengine.apduprocessing.ProcessingContext;
import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

/**
 * Base class for all data element classes.<br><br>
 * Structure:<br>
 * value:           Specific value interpreted from rawBytes.<br>
 * rawBytes:        Copy of the bytes the element was parsed from.<br>
 * tag:             Assigned EMV designator, defined in inheriting classes.
 */
public abstract class DataElement {

    /**
     * These fields are public, so code can set them without parse, and value and rawBytes need not
     * match.
     */
    public MChipByteArray rawBytes;
    public Object value;

    /**
     * Returns the raw bytes this element was parsed from.
     * @return MChipByteArray
     */
    public final MChipByteArray getRawBytes() {
        return this.rawBytes;
    }

    /**
     * Returns the interpreted data value, specific to its purpose.
     * @return the object that was stored into the member variable.
     */
    public final Object getValue() {
        return this.value;
    }

    /**
     * Stores a copy of the raw bytes.
     * Inheriting classes can call super.parse first, then super.setValue
     * @param raw bytes of the data element's value
     * @throws DataException passthrough of exception
     */
    public void parse(final MChipByteArray raw) throws DataException {
        // Overrides call this through super.parse and then set the value. Skipping it leaves
        // rawBytes unset.
        this.rawBytes = MChipByteArray.of(raw);
    }

    /**
     * Stores a specific data value, regardless of what it is, specific to its purpose.
     * @param value Object is stored in memory under the value member variable.
     */
    public final void setValue(final Object value) {
        this.value = value;
    }

    /**
     * Tag is used to identify elements, e.g. when looking up their builders.
     * @return MChipByteArray corresponding specifically to the associated element.
     */
    public abstract MChipByteArray getTag();

    @Override
    public String toString() {
        // rawBytes is dereferenced here, so it must be set before toString is called.
        ProcessingContext.getLogger().d("[%s: %s]", this.getClass().getSimpleName(), this.rawBytes.toHexString());
        // Returns only the class name; the hex text goes to the call above, not into the result.
        return this.getClass().getSimpleName();
    }
}
