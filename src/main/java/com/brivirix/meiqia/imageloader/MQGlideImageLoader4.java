/*
 * Adapts the chat SDK's MQImageLoader contract to the Glide 4 request API, so the SDK can both
 * show images in views and fetch them as bitmaps. Both methods first pass the incoming path
 * through the inherited getPath and use that result as the load source and as the path reported
 * back to listeners. Listener notifications are optional: each callback is skipped when its
 * listener is null.
 */
package com.brivirix.meiqia.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

/**
 * 图片加载器实现类，支持高版本的Glide
 */
public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, final String path, @DrawableRes int loadingResId,
                             @DrawableRes int failResId, int width, int height, final MQDisplayImageListener displayImageListener) {
        // The loading placeholder, failure image and target size all come from the caller;
        // override makes Glide decode at width by height instead of the view's measured size.
        final String finalPath = getPath(path);
        Glide.with(activity)
                .load(finalPath)
                .apply(new RequestOptions()
                        .placeholder(loadingResId)
                        .error(failResId)
                        .override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the failResId drawable; the
                        // display listener hears only about successes, never failures.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (displayImageListener != null) {
                            displayImageListener.onSuccess(imageView, finalPath);
                        }
                        // False hands the drawable back to Glide, which then sets it on imageView
                        // after onSuccess has already run.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, final String path, final MQDownloadImageListener downloadImageListener) {
        final String realPath = getPath(path);
        // The application context ties this request to the app's lifetime rather than to an
        // activity, so leaving a screen does not cancel it; the Drawable is converted to a Bitmap
        // before it reaches the listener.
        Glide.with(context.getApplicationContext())
                .load(realPath)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (downloadImageListener != null) {
                            downloadImageListener.onSuccess(realPath, MQUtils.drawableToBitmap(resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (downloadImageListener != null) {
                            downloadImageListener.onFailed(realPath);
                        }
                    }
                });
    }
}
