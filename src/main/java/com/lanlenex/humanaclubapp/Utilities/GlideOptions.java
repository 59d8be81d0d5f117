package com.lanlenex.humanaclubapp.Utilities;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type that GlideRequests wraps options in. Written by hand, since
 * HumanaGlideModule is not annotated for Glide's generator; it adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
