/*
 * Serves as the request manager that hands out GlideRequest builders, so chains started from it
 * keep the GlideRequest type. New builders come from as, and the asBitmap, asGif, asDrawable, load
 * and download overrides cast the parent's result, which holds only because the parent creates its
 * builders through as. Default options set on the manager pass through setRequestOptions, which
 * stores them as GlideOptions. The download methods return File builders that correspond to
 * GlideRequest.getDownloadOnlyRequest.
 */
package com.lanlenex.humanaclubapp.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * The {@link RequestManager} generated API for Glide's extensions
 *
 * <p>Request options that are not {@link GlideOptions} are wrapped in {@link GlideOptions}
 * before being set.
 */
public class GlideRequests extends RequestManager {
    /**
     * The lifecycle ties this manager's requests to the starting and stopping of the owning
     * screen; the tree node reaches the managers of child screens.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Each call makes a new builder sharing this manager, its Glide instance and context, so
     * chains never affect one another.
     */
    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * Merges the given options into this manager's defaults, which later requests start from;
     * synchronized because those defaults are shared by every request the manager creates.
     */
    @NonNull
    @Override
    @CheckResult
    public synchronized GlideRequests applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return ((GlideRequests) super.applyDefaultRequestOptions(requestOptions));
    }

    /**
     * Unlike applyDefaultRequestOptions, this replaces the defaults as a whole instead of merging
     * into them.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return ((GlideRequests) super.setDefaultRequestOptions(requestOptions));
    }

    /**
     * The listener is notified for every request started by this manager, in addition to the
     * listeners of each request.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return ((GlideRequests) super.addDefaultRequestListener(requestListener));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<Bitmap> asBitmap() {
        return ((GlideRequest<Bitmap>) super.asBitmap());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<GifDrawable> asGif() {
        return ((GlideRequest<GifDrawable>) super.asGif());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<Drawable> asDrawable() {
        return ((GlideRequest<Drawable>) super.asDrawable());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(@Nullable String s) {
        return (GlideRequest<Drawable>) super.load(s);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Both download methods give File builders, so the result is the cached file rather than a
     * decoded image.
     */
    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Every default that reaches the parent is of type GlideOptions, whichever options type the
     * caller passed.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options already of this type are stored as they are, so they are not wrapped a second
        // time.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Applying onto a fresh instance copies the caller's settings, and later changes to
            // the caller's object do not reach the stored defaults.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
