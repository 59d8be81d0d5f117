/*
 * Registers the app's Glide configuration, whose applyOptions only calls the parent, leaving the
 * builder's settings unchanged.
 */
package com.lanlenex.humanaclubapp.Utilities;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class HumanaGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

}
