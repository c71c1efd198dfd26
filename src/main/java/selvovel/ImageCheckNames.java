/*
 * Turns a check index from 0 to 10 into the fixed name string for that check, and returns null for
 * any other index.
 */
package selvovel;

public abstract class ImageCheckNames {
    /**
     * Indices outside 0 to 10, such as -1 or 11, reach the null return, so callers get null rather
     * than an empty string. Names are returned exactly as written, mixing camel case with an IQC_
     * prefix.
     */
    public static String getCheckName(int checkIndex) {
        switch (checkIndex) {
            case 0: {
                return "glaresCheck";
            }
            case 1: {
                return "focusCheck";
            }
            case 2: {
                return "dpiThreshold";
            }
            case 3: {
                return "colornessCheck";
            }
            case 4: {
                return "IQC_Perspective";
            }
            case 5: {
                return "documentPosition";
            }
            case 6: {
                return "moireCheck";
            }
            case 7: {
                return "IQC_Portrait";
            }
            case 8: {
                return "IQC_Handwritten";
            }
            case 9: {
                return "brightnessCheck";
            }
            case 10: {
                return "occlusionCheck";
            }
            default:
                break;
        }
        return null;
    }
}
