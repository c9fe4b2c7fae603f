package org.dorvorix.core;

import android.app.Activity;

import org.dorvorix.core.app.AppSite;
import org.dorvorix.core.background.BackgroundErrorHandlerBase;
import org.dorvorix.core.clean.feature.sdk.app.data.entity.ExtendedAppConfigEntity;
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig;
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSession;
import org.dorvorix.core.model.ProfileInfoModel;
import org.dorvorix.core.utils.localization.AppLanguageUtil;

/**
 * What the code reads from and asks of the running application. Declared in Java so that Kotlin
 * callers may use both the property and the getter form of each member.
 */
public interface ICoreApplication {

    /**
     * Null until the client's profile has been loaded after log in.
     */
    ProfileInfoModel getProfileInfoModel();

    void setProfileInfoModel(ProfileInfoModel profileInfoModel);

    /**
     * The activity last resumed, or null when none is alive.
     */
    Activity getCurrentActivity();

    /**
     * True while one of the app's activities is started, so the app is in the foreground.
     */
    boolean isAppActive();

    void logOut();

    void logOutOnError(String message, String errorCode);

    void restartApplication();

    void showServerUnavailableScreen();

    AppLanguageUtil getLanguageManager();

    AppBuildConfig getAppBuildConfig();

    AppSite getAppSite();

    String getInstanceId();

    void setInstanceId(String instanceId);

    ClientSession getClientSession();

    void setClientSession(ClientSession clientSession);

    AppConfig getAppConfig();

    void setAppConfig(AppConfig appConfig);

    AppConfig convertToAppConfig(ExtendedAppConfigEntity entity);

    BackgroundErrorHandlerBase getServerErrorHandler();

    boolean isInListViewLayout();
}
