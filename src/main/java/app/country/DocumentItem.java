package app.country;

/** An identity document of the profile, as the text shown in the pickers. */
public class DocumentItem implements Cloneable, java.io.Serializable {

    public String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public DocumentItem clone() {
        try {
            return (DocumentItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
