/*
 * Request body carrying a product count under the "count" key.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Product;

import com.google.gson.annotations.SerializedName;

public class MultipleProductsBody {

    @SerializedName("count")
    private Integer count;

    public MultipleProductsBody(int count) {
        this.count = count;
    }

    /**
     * Any negative count reads back as null, so -1 gives null while 5 gives 5.
     */
    public Integer getCount() {
        if (count < 0) {
            return null;
        }
        return count;
    }
}
