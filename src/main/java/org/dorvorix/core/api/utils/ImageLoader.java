/*
 * Loads images into views through one shared Picasso instance. Its downloads go through an OkHttp
 * client taken from dependency injection and given a 20 MiB disk cache. ImageView calls bind
 * directly. The left-drawable calls pass Picasso's callbacks to a FloatingLabelWidgetBase through
 * Target objects, which the pending set keeps reachable until each load finishes or fails. A null
 * or empty string address loads the placeholder resource itself, so the view still shows
 * something.
 */
package org.dorvorix.core.api.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.base.di.KoinJavaUtilsKt;
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * Created lazily by getInstance; every later call returns this same object and its Picasso.
     */
    private static ImageLoader instance;

    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes, the upper bound of the OkHttp disk cache.
     */
    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 20;

    private Picasso picasso;

    /**
     * Strong references to the left-drawable targets until their load completes, since Picasso
     * holds targets weakly.
     */
    private final Set<Target> pendingTargets = new HashSet<>();

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to get one. Picasso logs only in debug builds and
     * draws its source indicators only outside production. The downloader comes from
     * initOkHttpClient, so the cache is attached before the first request.
     */
    private ImageLoader() {
        picasso = new Picasso.Builder(((Application) ApplicationWrapper.getApp()).getApplicationContext())
            .loggingEnabled(ApplicationWrapper.getApp().getAppBuildConfig().getDebug())
            .indicatorsEnabled(!ApplicationWrapper.getApp().getAppBuildConfig().isProd())
            .downloader(new OkHttp3Downloader(initOkHttpClient()))
            .build();
    }

    /**
     * A null or empty uri loads the ic_ava resource itself; otherwise ic_ava shows during the load
     * and again if it fails.
     */
    public void loadImage(String uri, ImageView imageView) {
        if (uri != null && !uri.isEmpty()) {
            picasso.load(uri)
                .placeholder(R.drawable.ic_ava)
                .error(R.drawable.ic_ava)
                .into(imageView);
        } else {
            picasso.load(R.drawable.ic_ava)
                .placeholder(R.drawable.ic_ava)
                .into(imageView);
        }
    }

    /**
     * Same flow as the two-argument overload, with the caller's placeholder used for the waiting,
     * failure and empty-uri cases.
     */
    public void loadImage(String uri, ImageView imageView, int placeholder) {
        if (uri != null && !uri.isEmpty()) {
            picasso.load(uri)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
        } else {
            picasso.load(placeholder)
                .placeholder(placeholder)
                .into(imageView);
        }
    }

    public void loadImage(File file, ImageView imageView, int placeholder) {
        picasso.load(file)
            .placeholder(placeholder)
            .into(imageView);
    }

    /**
     * Asynchronous image loading into {@link FloatingLabelWidgetBase} as left drawable
     *
     * @param uri {@link String} uri to image recourse
     * @param floatingLabelWidget {@link FloatingLabelWidgetBase} object
     */
    public void loadImageAsLeftDrawable(String uri,
                                        FloatingLabelWidgetBase<?, ?> floatingLabelWidget,
                                        int placeHolder, int size) {

        // Anonymous class, so the HashSet compares it by identity and each remove call drops
        // exactly this load's entry.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                floatingLabelWidget.setLeftDrawable(new BitmapDrawable(((Application) ApplicationWrapper.getApp())
                    .getApplicationContext().getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                floatingLabelWidget.setLeftDrawable(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Not removed here, because the load is still running after the placeholder is
                // shown.
                floatingLabelWidget.setLeftDrawable(placeHolderDrawable);
            }
        };

        // Added before into() so the target stays reachable while Picasso loads. size is a
        // dimension resource id for resizeDimen, not a pixel count. Failures show ic_ava_small
        // rather than the placeholder.
        pendingTargets.add(target);
        (uri != null && !uri.isEmpty() ? picasso.load(uri) : picasso.load(placeHolder))
            .placeholder(placeHolder)
            .error(R.drawable.ic_ava_small)
            .resizeDimen(R.dimen.zero_dp0, size)
            .into(target);
    }

    /**
     * Asynchronous image loading into {@link FloatingLabelWidgetBase} as left drawable
     *
     * @param uri {@link Uri} uri to image recourse
     * @param floatingLabelWidget {@link FloatingLabelWidgetBase} object
     */
    public void loadImageAsLeftDrawable(Uri uri,
                                        FloatingLabelWidgetBase<?, ?> floatingLabelWidget,
                                        int placeHolder, int size) {

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                floatingLabelWidget.setLeftDrawable(new BitmapDrawable(((Application) ApplicationWrapper.getApp())
                    .getApplicationContext().getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                floatingLabelWidget.setLeftDrawable(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                floatingLabelWidget.setLeftDrawable(placeHolderDrawable);
            }
        };

        // Held only for a real uri: with a null Uri Picasso makes no request and only calls
        // onPrepareLoad, so neither removing callback would run.
        if (uri != null) {
            pendingTargets.add(target);
        }
        picasso.load(uri)
            .placeholder(placeHolder)
            .error(R.drawable.ic_ava_small)
            .resizeDimen(R.dimen.zero_dp0, size)
            .into(target);
    }

    /**
     * Resizes to the given dimension resources, but onlyScaleDown leaves smaller images at their
     * own size; the placeholder doubles as the error image.
     */
    public void loadImage(Uri uri, ImageView imageView, int placeHolder, int size) {
        picasso.load(uri)
            .placeholder(placeHolder)
            .error(placeHolder)
            .resizeDimen(R.dimen.zero_dp0, size)
            .onlyScaleDown()
            .into(imageView);
    }

    private OkHttpClient initOkHttpClient() {
        // Starts from the injected client's builder so its settings carry over, while the cache is
        // added only to this copy.
        OkHttpClient.Builder builder = KoinJavaUtilsKt.get(OkHttpClient.class).newBuilder();

        Cache cache = new Cache(((Application) ApplicationWrapper.getApp()).getApplicationContext().getCacheDir(), MAX_CACHE_SIZE);
        builder.cache(cache);

        return builder.build();
    }
}
