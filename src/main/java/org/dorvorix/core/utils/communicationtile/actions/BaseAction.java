package org.dorvorix.core.utils.communicationtile.actions;

import android.os.Parcelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a communication tile does when the client taps it. The tile's message, its linked
 * supervision id and the account it concerns are set on the action before {@link #run()}; an
 * action that wraps another passes them on. Actions are Parcelable so a screen can keep a pending
 * one across recreation.
 */
public abstract class BaseAction implements Parcelable {

    private String message;
    private Long linkId;
    private Long accountId;
    private Function0<Unit> postAction;

    public abstract void run();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getLinkId() {
        return linkId;
    }

    public void setLinkId(Long linkId) {
        this.linkId = linkId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Run by the action once it has done its work, e.g. to reload the list the tile is in.
     */
    public Function0<Unit> getPostAction() {
        return postAction;
    }

    public void setPostAction(Function0<Unit> postAction) {
        this.postAction = postAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
