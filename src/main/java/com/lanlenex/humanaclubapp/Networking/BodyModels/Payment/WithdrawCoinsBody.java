/*
 * Request body carrying a coin amount as a double under "coins", so fractional amounts are sent as
 * given.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Payment;

import com.google.gson.annotations.SerializedName;

public class WithdrawCoinsBody {

    @SerializedName("coins")
    private double coins;

    public WithdrawCoinsBody(double coins) {
        this.coins = coins;
    }

    public double getCoins() {
        return coins;
    }
}
