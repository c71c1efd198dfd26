package app.country;

import java.util.ArrayList;

/**
 * The personal data a signing request carries (the form of PersonalDataFragment): texts, the
 * chosen option of each list (an index), the chosen contacts/documents, and the addresses.
 */
public class ItemRepository {

    public ArrayList items = new ArrayList();

    /** The addresses (Address) of the person. */
    public ArrayList getItems() {
        return items;
    }

    public String address = "";
    public Boolean agreed;
    public String birthCountry = "";
    public String comment = "";
    public int consentIndex;
    public ArrayList contactSelection = new ArrayList();
    public int countryIndex;
    public String description = "";
    public int documentIndex;
    public ArrayList documentSelection = new ArrayList();
    public String email = "";
    public ArrayList emailSelection = new ArrayList();
    public int genderIndex;
    public int incomeIndex;
    public String name = "";
    public String note = "";
    public int occupationIndex;
    public int otherIndex;
    public ArrayList otherSelection = new ArrayList();
    public String phone = "";
    public int phoneCodeIndex;
    public ArrayList phoneSelection = new ArrayList();
    public int phoneTypeIndex;
    public String postalCode = "";
    public int postalCodeIndex;
    public int regionIndex;
    public int statusIndex;
    public String surname = "";
    public int titleIndex;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgreed(Boolean agreed) {
        this.agreed = agreed;
    }

    public String getBirthCountry() {
        return birthCountry;
    }

    public void setBirthCountry(String birthCountry) {
        this.birthCountry = birthCountry;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getConsentIndex() {
        return consentIndex;
    }

    public void setConsentIndex(int consentIndex) {
        this.consentIndex = consentIndex;
    }

    public ArrayList getContactSelection() {
        return contactSelection;
    }

    public void setContactSelection(ArrayList contactSelection) {
        this.contactSelection = contactSelection;
    }

    public int getCountryIndex() {
        return countryIndex;
    }

    public void setCountryIndex(int countryIndex) {
        this.countryIndex = countryIndex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDocumentIndex() {
        return documentIndex;
    }

    public void setDocumentIndex(int documentIndex) {
        this.documentIndex = documentIndex;
    }

    public ArrayList getDocumentSelection() {
        return documentSelection;
    }

    public void setDocumentSelection(ArrayList documentSelection) {
        this.documentSelection = documentSelection;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList getEmailSelection() {
        return emailSelection;
    }

    public void setEmailSelection(ArrayList emailSelection) {
        this.emailSelection = emailSelection;
    }

    public int getGenderIndex() {
        return genderIndex;
    }

    public void setGenderIndex(int genderIndex) {
        this.genderIndex = genderIndex;
    }

    public int getIncomeIndex() {
        return incomeIndex;
    }

    public void setIncomeIndex(int incomeIndex) {
        this.incomeIndex = incomeIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOccupationIndex() {
        return occupationIndex;
    }

    public void setOccupationIndex(int occupationIndex) {
        this.occupationIndex = occupationIndex;
    }

    public int getOtherIndex() {
        return otherIndex;
    }

    public void setOtherIndex(int otherIndex) {
        this.otherIndex = otherIndex;
    }

    public ArrayList getOtherSelection() {
        return otherSelection;
    }

    public void setOtherSelection(ArrayList otherSelection) {
        this.otherSelection = otherSelection;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhoneCodeIndex() {
        return phoneCodeIndex;
    }

    public void setPhoneCodeIndex(int phoneCodeIndex) {
        this.phoneCodeIndex = phoneCodeIndex;
    }

    public ArrayList getPhoneSelection() {
        return phoneSelection;
    }

    public void setPhoneSelection(ArrayList phoneSelection) {
        this.phoneSelection = phoneSelection;
    }

    public int getPhoneTypeIndex() {
        return phoneTypeIndex;
    }

    public void setPhoneTypeIndex(int phoneTypeIndex) {
        this.phoneTypeIndex = phoneTypeIndex;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getPostalCodeIndex() {
        return postalCodeIndex;
    }

    public void setPostalCodeIndex(int postalCodeIndex) {
        this.postalCodeIndex = postalCodeIndex;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public void setRegionIndex(int regionIndex) {
        this.regionIndex = regionIndex;
    }

    public int getStatusIndex() {
        return statusIndex;
    }

    public void setStatusIndex(int statusIndex) {
        this.statusIndex = statusIndex;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }
}
