package app.country;

/** A phone number or e-mail of the profile; the selected one is used. */
public class Contact implements Cloneable, java.io.Serializable {

    public String value = "";
    public boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public Contact clone() {
        try {
            return (Contact) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
