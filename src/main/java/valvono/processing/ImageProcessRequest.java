/*
 * Process request built from a payload alone, with a null key.
 */
package valvono.processing;

public class ImageProcessRequest extends BaseProcessRequest {

    public ImageProcessRequest(byte[] payload) {
        super(payload, null);

    }
}
