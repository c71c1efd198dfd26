package app.country;

/**
 * A contact (e-mail) of the profile; the selected one sorts last (UserProfile.selectContact), the
 * primary one is where codes go.
 */
public class Contact implements Cloneable, java.io.Serializable {

    public String email = "";
    public String name = "";
    public boolean selected;
    public boolean primary;
    public boolean verified;
    public boolean active;
    public boolean enabled;
    public boolean identified;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIdentified() {
        return identified;
    }


    public boolean isDefault;
    public boolean pendingDocuments;

    public boolean isDefault() {
        return isDefault;
    }

    public boolean hasPendingDocuments() {
        return pendingDocuments;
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
