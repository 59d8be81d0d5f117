/*
 * Declares Retrofit calls for services, checks, bonus points, payment submission and details,
 * order lookups, coin withdrawal and the current user. Each method returns an unexecuted Call,
 * which the caller must run with execute or enqueue. Each method passes the token unchanged as the
 * Authorization header, so any scheme prefix must already be in the string.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Payment.OrderCollectionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Payment.SingleOrderBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Payment.WithdrawCoinsBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PaymentDetailsBody;
import com.lanlenex.humanaclubapp.Networking.Models.BonusPoints.BonusPointsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Checks.ChecksEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginFlowResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentDetailsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Services.ServicesEntity;
import com.lanlenex.humanaclubapp.Networking.Models.WithdrawCoins.WithdrawCoinsEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaymentAPI {

    @POST("services")
    Call<ServicesEntity> getServices(
            @Header("Authorization") String token
    );

    @POST("checks")
    Call<ChecksEntity> getChecks(
            @Header("Authorization") String token
    );

    @POST("bonus-points")
    Call<BonusPointsEntity> getDoctorPoints(
            @Header("Authorization") String token
    );

    /**
     * Sends the payment details as the request body, serialized by the converter the Retrofit
     * instance is built with.
     */
    @POST("payment")
    Call<PaymentEntity> paymentTapped(
            @Body PaymentDetailsBody body,
            @Header("Authorization") String token
    );

    /**
     * Unlike its neighbours, this lookup uses GET, so it carries no body and only the header.
     */
    @GET("payment-details")
    Call<PaymentDetailsEntity> getPaymentDetails(
            @Header("Authorization") String token
    );

   /**
    * The order is chosen by the fields of SingleOrderBody sent in the POST body, not by a path or
    * query value.
    */
   @POST("order-details")
    Call<OrderEntity> getSingleOrder(
            @Body SingleOrderBody body,
            @Header("Authorization") String token
    );

    /**
     * The history request also needs a body, so the caller must build an OrderCollectionBody even
     * for a plain listing.
     */
    @POST("order-history")
    Call<OrderCollectionEntity> getOrderCollectionHistory(
            @Body OrderCollectionBody body,
            @Header("Authorization") String token
    );

    @POST("withdraw-coins")
    Call<WithdrawCoinsEntity> withdrawCoins(
            @Body WithdrawCoinsBody body,
            @Header("Authorization") String token
    );

    /**
     * Parses the reply into LoginFlowResponse, the login-flow model, rather than into a payment
     * model.
     */
    @POST("me")
    Call<LoginFlowResponse> getCurrentUser (
            @Header("Authorization") String token
    );
}
