/*
 * Holds a registration in progress as mutable fields and lets Android parcel it between screens.
 * writeToParcel writes the phone, step number, email, password, secret question and answer, the
 * address flag and the country's id, code and name. The Parcel constructor reads them back in that
 * same order. The terms list and the selfies are not written, so a restored copy starts with an
 * empty list and no selfies. Any field added to one side must be added at the same position on the
 * other.
 */
package org.dorvorix.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dorvorix.core.api.entity.CheckboxList;
import org.dorvorix.core.model.converters.ImageModel;
import org.dorvorix.core.model.enums.FaceMode;

/**
 * The legacy, mutable model of a registration in progress: what the client has entered so far and
 * the save point (stepNo) the server holds for the phone. The registration activity keeps one and
 * hands it to each step.
 */
public class RegistrationInfoModel implements Parcelable {

    private String phone;
    /**
     * 0 is the step a new registration starts at, before the server has saved any step.
     */
    private int stepNo = 0;
    private String email;
    private String password;
    private String secretQuestion;
    private String secretAnswer;
    private Country country;
    private boolean addressRegisteredAsMail = false;
    /**
     * Starts as an empty list, and it is also empty after a restore from a Parcel, because the
     * list is not parcelled.
     */
    private List<CheckboxList> termsAndConditions = new ArrayList<>();
    /**
     * Holds one image per FaceMode; the map itself is never replaced, only its entries.
     */
    private final Map<FaceMode, ImageModel> selfies = new HashMap<>();

    public RegistrationInfoModel() {
    }

    protected RegistrationInfoModel(Parcel in) {
        phone = in.readString();
        stepNo = in.readInt();
        email = in.readString();
        password = in.readString();
        secretQuestion = in.readString();
        secretAnswer = in.readString();
        // The boolean travels as a byte, with 1 for true; any non-zero byte reads back as true.
        addressRegisteredAsMail = in.readByte() != 0;
        // The country travels as its id, code and name; a missing country is marked by a name of null.
        long countryId = in.readLong();
        String countryCode = in.readString();
        String countryName = in.readString();
        // Only a non-null name brings a country back, and the id and code are applied to it. They
        // are read before this check so the read position stays in line with what was written even
        // when no country was parcelled. The restored Country has only these three fields set.
        if (countryName != null) {
            country = new Country(countryName);
            country.setId(countryId);
            country.setCode(countryCode);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeInt(stepNo);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(secretQuestion);
        dest.writeString(secretAnswer);
        dest.writeByte((byte) (addressRegisteredAsMail ? 1 : 0));
        // When there is no country, 0 and two nulls are still written, so the three slots are
        // always present for the reader.
        dest.writeLong(country != null ? country.getId() : 0L);
        dest.writeString(country != null ? country.getCode() : null);
        dest.writeString(country != null ? country.getName() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationInfoModel> CREATOR = new Creator<RegistrationInfoModel>() {
        @Override
        public RegistrationInfoModel createFromParcel(Parcel in) {
            return new RegistrationInfoModel(in);
        }

        @Override
        public RegistrationInfoModel[] newArray(int size) {
            return new RegistrationInfoModel[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStepNo() {
        return stepNo;
    }

    public void setStepNo(int stepNo) {
        this.stepNo = stepNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public String getSecretAnswer() {
        return secretAnswer;
    }

    public void setSecretAnswer(String secretAnswer) {
        this.secretAnswer = secretAnswer;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public boolean isAddressRegisteredAsMail() {
        return addressRegisteredAsMail;
    }

    public void setAddressRegisteredAsMail(boolean addressRegisteredAsMail) {
        this.addressRegisteredAsMail = addressRegisteredAsMail;
    }

    public List<CheckboxList> getTermsAndConditions() {
        return termsAndConditions;
    }

    /**
     * Replaces the list reference outright, so a list set here is shared with the caller.
     */
    public void setTermsAndConditions(List<CheckboxList> termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    /**
     * Returns null when no image has been set for this mode.
     */
    public ImageModel getSelfie(FaceMode faceMode) {
        return selfies.get(faceMode);
    }

    public void setSelfie(FaceMode faceMode, ImageModel image) {
        // Setting a mode a second time replaces its earlier image.
        selfies.put(faceMode, image);
    }
}
