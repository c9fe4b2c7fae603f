package org.dorvorix.core.model;

/**
 * The legacy country model, filled field by field after construction.
 */
public class Country {

    private long id;
    private String code;
    private String name;
    private long defaultCurrencyId;
    private boolean canHaveFDD;
    private boolean forMail;
    private boolean forResidence;

    public Country(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDefaultCurrencyId() {
        return defaultCurrencyId;
    }

    public void setDefaultCurrencyId(long defaultCurrencyId) {
        this.defaultCurrencyId = defaultCurrencyId;
    }

    public boolean getCanHaveFDD() {
        return canHaveFDD;
    }

    public void setCanHaveFDD(boolean canHaveFDD) {
        this.canHaveFDD = canHaveFDD;
    }

    public boolean getForMail() {
        return forMail;
    }

    public void setForMail(boolean forMail) {
        this.forMail = forMail;
    }

    public boolean getForResidence() {
        return forResidence;
    }

    public void setForResidence(boolean forResidence) {
        this.forResidence = forResidence;
    }

    /**
     * The name, as the country dropdowns show each item.
     */
    @Override
    public String toString() {
        return name;
    }
}
