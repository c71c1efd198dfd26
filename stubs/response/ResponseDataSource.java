// Stand-in for the card payment engine's missing core: source of a response's data.
package response;

import com.sylatix.mchipengine.utils.MChipByteArray;

public interface ResponseDataSource {
    MChipByteArray getData();
}
