/*
 * Request body identifying one product by the string sent under "slug".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Product;

import com.google.gson.annotations.SerializedName;

public class SingleProductBody {

    @SerializedName("slug")
    private String slug;

    public SingleProductBody(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
