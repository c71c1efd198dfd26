/*
 * Declares a key-value store with untyped values, set and read by string key. It also declares a
 * checked ServiceException that carries an integer error code, 1000 by default, and a detail text
 * that serves as its message.
 */
package hr.telleza.android.stub;

public interface PropertyStore {

	static class ServiceException extends Exception {
        private static final long serialVersionUID = 43737778217197276L;

        public Integer errorCode = 1000;
        public String detail;

        public ServiceException(String detail) {
            super(detail);
            this.detail = detail;
        }

        public ServiceException(Integer errorCode, String detail) {
            super(detail);
            this.errorCode = errorCode;
            this.detail = detail;
        }

        public ServiceException(String detail, Throwable exception) {
            super(detail, exception);
            this.detail = detail;
        }

        public Integer getErrorCode() {
            // The two-argument constructor can store a null code; in that case this still reads
            // back as 1000.
            return errorCode != null ? errorCode : 1000;
        }

        /**
         * Returns the detail field, which equals the text passed to the constructor.
         */
        @Override
        public String getMessage() {
            return detail;
        }
    }

    public Object getProperty(String key);

    public void setProperty(String key, Object value);

}
