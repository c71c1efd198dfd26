/*
 * Mutable pair of an integer error code, starting at 0, and a message text.
 */
package app.country;

public class ErrorInfo2
{
    public int errorCode = 0;
    public String message = "";

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
