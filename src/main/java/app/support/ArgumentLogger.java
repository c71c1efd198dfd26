package app.support;

import app.config.AppConstants;

import java.lang.reflect.Array;

/**
 * Provides methods for describing method arguments.
 */
public abstract class ArgumentLogger {

    /**
     * Builds a textual description of the given argument, descending into arrays.
     *
     * @param tag the tag passed on to nested calls
     * @param operationName the name of the described method, or null for nested values
     * @param call the argument value
     * @param prefix the indentation prefix
     */
    static public void logArguments(String tag, String operationName, Object call, String prefix)
    {
        // Does nothing at all unless AppConstants.sdkEnabled is set.
        if (!AppConstants.sdkEnabled) {
            return;
        }

        // Only the top-level call passes an operation name. It adds the header and indents its
        // lines by four spaces.
        if (operationName != null) {
            new StringBuilder().append(prefix).append("/////////////////////////////////////////////////");
            new StringBuilder().append(prefix).append("// Input arguments for a method ").append(operationName);
            prefix = prefix + "    ";
        }

        if (call != null) {
            if (call.getClass().isArray()) {
                Object oa = call;
                new StringBuilder().append(prefix).append("new ").append(simpleTypeName(oa.getClass())).append("[] {");
                for (int i=0; i< Array.getLength(oa); i++) {
                    // Nested elements pass a null operation name, so header and footer appear only
                    // once. Each array level adds another four spaces.
                    logArguments( tag, null, Array.get(oa, i), prefix + "    ");
                }
                new StringBuilder().append(prefix).append("},");
            }
            else {
                if (call.getClass().equals(String.class)) {
                    new StringBuilder().append(prefix).append("new String(\"").append(call).append("\"),");
                } else {
                    new StringBuilder().append(prefix).append( simpleTypeName(call.getClass())).append(".valueOf(").append(call).append("),");
                }
            }
        } else {
            new StringBuilder().append(prefix).append("null,");
        }

        if (operationName != null) {
            // Strips the four spaces added for the header, so the footer lines up with it.
            prefix = prefix.substring(4);
            new StringBuilder().append(prefix).append("//---------------------------------------------------");
        }
    }


    /**
     * Returns a simple name representing the class name of the given class.
     *
     * @param call class
     * @return simple name of the given class
     */
    static public String simpleTypeName(final Class call) {

        String result;

        if (AppConstants.sdkEnabled) {
            String className = call.getName();
            // Keeps the text after the last dot. "java.lang.String" gives "String";
            // "[Ljava.lang.String;" gives "String;" before the semicolon is cut below.
            result = className.substring(className.lastIndexOf('.') + 1);

            // A name with no dot is kept whole, since lastIndexOf returns -1 and the substring
            // starts at 0.
            if (result.lastIndexOf(';') != -1){
                result = result.substring(0, result.lastIndexOf(';'));
            }
        }
        else {
            // With sdkEnabled off, every class gets an empty name.
            result = "";
        }

        return result;
    }
}
