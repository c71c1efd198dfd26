/*
 * Holds terminal settings and optional DOL byte data in public fields and exposes them through the
 * TerminalInformation getters. The four-argument constructor leaves the byte arrays and entry list
 * null, and the longer one fills them. getDiscretionaryDataByTag walks dolEntries in order and
 * uses their lengths to slice the CDOL bytes. It therefore needs both to be set and the entry
 * lengths to follow the layout of those bytes. toString writes the flag fields to the processing
 * context's logger and returns a fixed label.
 */
package terminalinfo;

import com.sylatix.mchipengine.apduprocessing.ProcessingContext;
import com.sylatix.mchipengine.utils.MChipByteArray;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.ExtendedBool;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.TerminalTechnology;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.TerminalType;
import com.sylatix.mchipengine.walletinterface.walletdatatypes.DolEntry;
import com.sylatix.mchipengine.walletinterface.walletdatatypes.TerminalInformation;

import java.util.Arrays;
import java.util.List;
import logging.Logger;

public final class TerminalInfo implements TerminalInformation
{
    //  Fields
    public TerminalType           terminalType;
    public ExtendedBool           twoTapSupported;
    public TerminalTechnology     terminalTechnology;
    public ExtendedBool           cdCvmSupported;
    public MChipByteArray         pdolBytes;
    public MChipByteArray         cdolBytes;
    /**
     * Stored as a raw List, but getDiscretionaryDataByTag treats each element as a DolEntry, so
     * any other element type fails with ClassCastException there.
     */
    public List                   dolEntries;
    public MChipByteArray         merchantBytes;

    /**
     * Objects built this way return null from getCdolValues and getPdolValues and an empty array
     * from getMerchantAndLocation. getDiscretionaryDataByTag needs cdolBytes and dolEntries, which
     * this constructor does not set.
     */
    public TerminalInfo(
        TerminalType termType,
        ExtendedBool isTwoTap,
        TerminalTechnology termTech,
        ExtendedBool isCdCvm)
    {
        this.terminalType = termType;
        this.twoTapSupported = isTwoTap;
        this.terminalTechnology = termTech;
        this.cdCvmSupported = isCdCvm;
    }

    public TerminalInfo(
        TerminalType termType,
        ExtendedBool isTwoTap,
        TerminalTechnology termTech,
        ExtendedBool isCdCvm,
        MChipByteArray merchantIndependent,
        MChipByteArray pdolValue,
        MChipByteArray cdolValue,
        List dolEntryList)
    {
        // The flags go through the shorter constructor first. The remaining arguments are stored
        // by reference, so later changes to the passed list are seen here.
        this(termType, isTwoTap, termTech, isCdCvm);
        this.pdolBytes = pdolValue;
        this.cdolBytes = cdolValue;
        this.dolEntries = dolEntryList;
        this.merchantBytes = merchantIndependent;
    }

    @Override
    public final byte[] getCdolValues()
    {
        // Null, not an empty array, means no CDOL bytes were given; getMerchantAndLocation behaves
        // differently.
        byte[] ret = null;
        if (null != cdolBytes)
        {
            ret = cdolBytes.getBytes();
        }

        return ret;
    }

    @Override
    public final byte[] getDiscretionaryDataByTag(final String tag)
    {
        // The tag string is converted with MChipByteArray.of on each iteration and compared byte
        // for byte with the entry's tag. The first match wins.
        final byte tagBytes[] = cdolBytes.getBytes();
        int beginIndex        = 0; // Start position in tagBytes

        //  Iterate through dolEntries to find the provided tag
        for (final DolEntry entry : (List<DolEntry>) dolEntries)
        {
            //  Extract the corresponding byte array from tagBytes
            if (Arrays.equals(entry.getTag(),
                              MChipByteArray.of(tag).getBytes()))
            {
                // With entry lengths 2, 3 and 4 and a match on the third, beginIndex is 2 + 3 = 5,
                // and bytes 5 to 8 are returned. If the end passes the array length, copyOfRange
                // pads with zeros, and a start beyond the length throws.
                return Arrays.copyOfRange(tagBytes, beginIndex,
                                          beginIndex + entry.getLength());
            }

            // update offset for next iteration
            beginIndex += entry.getLength();
        }

        // An empty array, not null, tells the caller that no entry matched the tag.
        return new byte[0];
    }

    @Override
    public final byte[] getMerchantAndLocation()
    {
        // Starting from an empty array makes a missing merchant value give a zero-length result
        // instead of null.
        byte[] ret = new byte[0];
        if (null != merchantBytes)
        {
            ret = merchantBytes.getBytes();
        }

        return ret;
    }

    @Override
    public final byte[] getPdolValues()
    {
        // Follows the same null-when-absent rule as getCdolValues.
        byte[] ret = null;

        if (null != pdolBytes)
        {
            ret = pdolBytes.getBytes();
        }

        return ret;
    }

    @Override
    public final TerminalTechnology getTerminalTechnology()
    {
        return terminalTechnology;
    }

    @Override
    public final TerminalType getTerminalType()
    {
        return terminalType;
    }

    @Override
    public final ExtendedBool isCdCvmSupported()
    {
        return cdCvmSupported;
    }

    @Override
    public final ExtendedBool isTwoTapSupported()
    {
        return twoTapSupported;
    }

    @Override
    public final String toString()
    {
        // Each field is logged on its own line, with an empty string in place of a null field.
        final Logger logger = ProcessingContext.getLogger();

        logger.log("TerminalInformation =");

        logger.log("[mTerminalType=%s",
                    terminalType != null ? terminalType.toString() : "");
        logger.log("mIsTwoTapSupported=%s", twoTapSupported != null ?
                                                         twoTapSupported : "");

        logger.log("mTerminalTechnology=%s", terminalTechnology != null ?
                                                 terminalTechnology : "");

        logger.log("mIsCdCvmSupported=%s", cdCvmSupported != null ?
                                                      cdCvmSupported : "");

        logger.log("]");

        // The returned text is a fixed label and carries none of the field values, which appear
        // only in the log.
        return "TerminalInformation";

    }
}
