/*
 * Holds a consent entry as a text with enabled and verified flags, starting empty and off, and can
 * be copied with clone.
 */
package app.country;

import java.io.Serializable;

public class ConsentFlag implements Cloneable, Serializable
{
    public String text  = "";
    public boolean enabled = false;
    public boolean verified = false;

    public boolean isVerified()
    {
        return verified;
    }

    public ConsentFlag()
    {
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }


    /**
     * Object.clone copies field by field; since the fields are a String and primitives, the copy's
     * flags change independently. Cloneable is implemented, so the null branch is not reached.
     */
    @Override
    public ConsentFlag clone()
    {
        try
        {
            return (ConsentFlag) super.clone();
        }
        catch (CloneNotSupportedException ignore)
        {
            return null;
        }
    }
}
