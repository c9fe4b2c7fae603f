/*
 * Stand-in for Google Pay's token status: the token's state and whether it is the default card.
 */
package com.google.android.gms.tapandpay.issuer;

public class TokenStatus {

    private final int tokenState;
    private final boolean selected;

    public TokenStatus(int tokenState, boolean selected) {
        this.tokenState = tokenState;
        this.selected = selected;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean isSelected() {
        return selected;
    }
}
