package org.dorvorix.core.model;

import android.net.Uri;

/**
 * A recipient picked from the phone's contacts (or built from a bare phone number): its display
 * name, photo, phone number and the size its thumbnail is drawn at. The icon is hidden for a
 * recipient that is only a number.
 */
public class ContactData {

    private final String name;
    private final Uri photoUri;
    private final String phoneNumber;
    private final int thumbnailSize;
    private boolean iconVisibility = true;

    public ContactData(String name, Uri photoUri, String phoneNumber, int thumbnailSize) {
        this.name = name;
        this.photoUri = photoUri;
        this.phoneNumber = phoneNumber;
        this.thumbnailSize = thumbnailSize;
    }

    public String getName() {
        return name;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public boolean getIconVisibility() {
        return iconVisibility;
    }

    public void setIconVisibility(boolean iconVisibility) {
        this.iconVisibility = iconVisibility;
    }
}
