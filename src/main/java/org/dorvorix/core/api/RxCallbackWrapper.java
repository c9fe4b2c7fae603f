package org.dorvorix.core.api;

import androidx.annotation.Nullable;
import io.reactivex.observers.DisposableSingleObserver;
import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.clean.base.extension.ApiKt;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.views.popup.PopupManager;
import retrofit2.HttpException;

/**
 * Single observer of the legacy calls: a result goes to {@link #success}; a server error goes to
 * {@link #error}, by default the handler registered for its code, any other error to an error popup.
 */
public abstract class RxCallbackWrapper<T> extends DisposableSingleObserver<T> {

    public abstract void success(T result);

    @Override
    public void onSuccess(@Nullable T t) {
        success(t);
    }

    /**
     * A server error; by default it goes to the handler registered for its code.
     */
    public void error(DorvoRixBackgroundException e) {
        ApiKt.getDefaultError().invoke(e);
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof DorvoRixBackgroundException) {
            error((DorvoRixBackgroundException) throwable);
        } else if (throwable instanceof HttpException) {
            error(ErrorHandlingAdapter.INSTANCE.toBackgroundException(((HttpException) throwable).response()));
        } else {
            PopupManager.showErrorMessagePopup(ApplicationWrapper.getApp().getCurrentActivity(), throwable, null);
        }
    }
}
