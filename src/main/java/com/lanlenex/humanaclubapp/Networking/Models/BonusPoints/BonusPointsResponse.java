/*
 * Describes one bonus-points transaction with its user and payment records, keeping coins as the
 * raw JSON string. The final getters combine the "isDeposit" string and the "isWithdraw" boolean
 * into three exclusive kinds: sent, withdrawn, or payment percent.
 */
package com.lanlenex.humanaclubapp.Networking.Models.BonusPoints;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.UserResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentResponse;
import com.google.gson.annotations.SerializedName;

public class BonusPointsResponse {
    @SerializedName("id")
    private int id;
    @SerializedName("doctor_id")
    private String doctorID;
    @SerializedName("coins")
    private String coins;
    @SerializedName("isDeposit")
    private String isDeposit;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user")
    private UserResponse user;
    @SerializedName("payment")
    private PaymentResponse paymentResponse;
    @SerializedName("isWithdraw")
    private boolean isWithdraw;

    public BonusPointsResponse(int id, String doctorID, String coins, String isDeposit, String createdAt, String updatedAt, UserResponse user, PaymentResponse paymentResponse, boolean isWithdraw) {
        this.id = id;
        this.doctorID = doctorID;
        this.coins = coins;
        this.isDeposit = isDeposit;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.user = user;
        this.paymentResponse = paymentResponse;
        this.isWithdraw = isWithdraw;
    }

    public int getId() {
        return id;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getCoins() {
        return coins;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public UserResponse getUser() {
        return user;
    }

    public PaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    /**
     * Parses the string with Integer.valueOf: null gives false, "0" gives false, and "1" or any
     * other nonzero number gives true. A non-numeric string throws NumberFormatException.
     */
    public boolean getIsDeposit() {
        if (isDeposit == null) {
            return false;
        }

        Integer integer = Integer.valueOf(isDeposit);

        if (integer == null) {
            return false;
        }

        return integer != 0;
    }

    public boolean getIsSentFromHumana() {
        return getIsDeposit();
    }

    /**
     * Returns true only when the deposit flag is false and isWithdraw is true. So "0" with
     * isWithdraw true is a withdrawal, while "1" with isWithdraw true still counts as a deposit.
     */
    public boolean getIsWithdrawnFromHumana() {
        return !getIsSentFromHumana() && isWithdraw;
    }

    /**
     * Covers the remaining case, for example "0" with isWithdraw false; for any parseable
     * isDeposit, exactly one of the three getters returns true.
     */
    public boolean isPaymentPercent() {
        return !getIsDeposit() && !getIsWithdrawnFromHumana();
    }
}
