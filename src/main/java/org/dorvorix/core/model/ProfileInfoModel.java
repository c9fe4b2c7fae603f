/*
 * Holds the logged-in client's profile as plain fields with getters and setters: identity, contact
 * data, countries, currency, registered and mailing address parts, cardholder name, images,
 * due-diligence status and config. Setters neither validate nor derive anything. Only getFullName,
 * isHasFdd and isCardholderNameIsVerified compute values, each from the fields as they stand at
 * call time. Getters return the held objects themselves, so a caller that changes a returned list
 * or Country changes the profile.
 */
package org.dorvorix.core.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig;
import org.dorvorix.core.model.enums.CardholderNameState;

/**
 * The legacy, mutable model of the logged-in client's profile, kept on the application.
 */
public class ProfileInfoModel {

    /**
     * The one ddStatus value that isHasFdd treats as passed; the comparison is exact and
     * case-sensitive.
     */
    private static final String DD_STATUS_FULL = "FDD";

    /**
     * Set by the profile converter; read as isEmailVerified.
     */
    public boolean emailVerified;

    /**
     * Stays 0 until setId runs, so 0 means no id has been set.
     */
    private long id = 0;
    private Language language;
    private String name;
    private String surname;
    private String phone;
    private String email;
    private Country country;
    private Country countryOfLegalContract;
    private Country countryOfResidence;
    private Currency currency;
    private Date birthDate;
    /**
     * Kept apart from birthDate; nothing here keeps the two in step, and each is set on its own.
     */
    private String birthDateAsDate;
    private String cardholderName;
    /**
     * Starts as NOT_VERIFIED, so isCardholderNameIsVerified returns false until a verified state
     * is set.
     */
    private CardholderNameState cardholderNameState = CardholderNameState.NOT_VERIFIED;
    /**
     * Starts as an empty list, not null, so a fresh profile can be iterated at once.
     * setClientImageList replaces the reference, and that may include null.
     */
    private List<ImageTypeModel> clientImageList = new ArrayList<>();
    private AvatarModel avatar;
    /**
     * The four fields from here down to postalCode make up the registered address. The mailing
     * fields below repeat the same four parts, with mailingCountry as their country.
     */
    private String address;
    private String addressLine2;
    private String city;
    private String postalCode;
    private String mailingAddress;
    private String mailingAddressLine2;
    private String mailingCity;
    private String mailingPostalCode;
    private Country mailingCountry;
    /**
     * Only a flag; no setter here copies the registered fields into the mailing ones when it is
     * true.
     */
    private boolean addressRegisteredAsMail = false;
    private String ddStatus;
    private String secretQuestion;
    private boolean passwordStrong = false;
    /**
     * Starts at ClientConfig's EMPTY instance rather than null, so getClientConfig returns
     * non-null unless null is set.
     */
    private ClientConfig clientConfig = ClientConfig.Companion.getEMPTY();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Country getCountryOfLegalContract() {
        return countryOfLegalContract;
    }

    public void setCountryOfLegalContract(Country countryOfLegalContract) {
        this.countryOfLegalContract = countryOfLegalContract;
    }

    public Country getCountryOfResidence() {
        return countryOfResidence;
    }

    public void setCountryOfResidence(Country countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthDateAsDate() {
        return birthDateAsDate;
    }

    public void setBirthDateAsDate(String birthDateAsDate) {
        this.birthDateAsDate = birthDateAsDate;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public CardholderNameState getCardholderNameState() {
        return cardholderNameState;
    }

    public void setCardholderNameState(CardholderNameState cardholderNameState) {
        this.cardholderNameState = cardholderNameState;
    }

    public List<ImageTypeModel> getClientImageList() {
        return clientImageList;
    }

    public void setClientImageList(List<ImageTypeModel> clientImageList) {
        this.clientImageList = clientImageList;
    }

    public AvatarModel getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarModel avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getMailingAddressLine2() {
        return mailingAddressLine2;
    }

    public void setMailingAddressLine2(String mailingAddressLine2) {
        this.mailingAddressLine2 = mailingAddressLine2;
    }

    public String getMailingCity() {
        return mailingCity;
    }

    public void setMailingCity(String mailingCity) {
        this.mailingCity = mailingCity;
    }

    public String getMailingPostalCode() {
        return mailingPostalCode;
    }

    public void setMailingPostalCode(String mailingPostalCode) {
        this.mailingPostalCode = mailingPostalCode;
    }

    public Country getMailingCountry() {
        return mailingCountry;
    }

    public void setMailingCountry(Country mailingCountry) {
        this.mailingCountry = mailingCountry;
    }

    public boolean isAddressRegisteredAsMail() {
        return addressRegisteredAsMail;
    }

    public void setAddressRegisteredAsMail(boolean addressRegisteredAsMail) {
        this.addressRegisteredAsMail = addressRegisteredAsMail;
    }

    public String getDdStatus() {
        return ddStatus;
    }

    public void setDdStatus(String ddStatus) {
        this.ddStatus = ddStatus;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public boolean isPasswordStrong() {
        return passwordStrong;
    }

    public void setPasswordStrong(boolean passwordStrong) {
        this.passwordStrong = passwordStrong;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * Joins the parts with one space and drops a null part. For example, "Ann" and "Lee" give "Ann
     * Lee", "Ann" and null give "Ann", and two nulls give "". Empty strings are not dropped, so ""
     * and "Lee" give " Lee".
     */
    public String getFullName() {
        if (name == null) {
            return surname == null ? "" : surname;
        }
        return surname == null ? name : name + " " + surname;
    }

    /**
     * Full due diligence passed.
     */
    public boolean isHasFdd() {
        // Calling equals on the constant lets a null ddStatus yield false instead of throwing.
        return DD_STATUS_FULL.equals(ddStatus);
    }

    /**
     * True only for VERIFIED; any other state or a null state gives false.
     */
    public boolean isCardholderNameIsVerified() {
        return cardholderNameState == CardholderNameState.VERIFIED;
    }
}
