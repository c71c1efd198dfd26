/*
 * Mutable record of an integer id with title, summary and note strings, copied through clone.
 */
package app.country;

public class ProductRecord implements Cloneable
{
    public int id = 0;

    public String title = "";

    public String summary = "";

    public String note = "";

    public String getTitle()
    {
        return this.title;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public int getId()
    {
        return this.id;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Object.clone copies each field; Strings are immutable and id is a primitive, so setters on
     * the copy leave the original unchanged. Cloneable is implemented, so the catch branch is not
     * reached.
     */
    @Override
    public ProductRecord clone()
    {
        try
        {
            return (ProductRecord) super.clone();
        }
        catch (CloneNotSupportedException ignore)
        {
            return null;
        }
    }
}
