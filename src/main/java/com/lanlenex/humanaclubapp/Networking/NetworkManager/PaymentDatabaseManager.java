/*
 * Sends authenticated payment, points, order, check and service requests to the backend and
 * reports each outcome to a PaymentDatabaseListener. One lazily created instance holds a
 * TokenManager and a PaymentAPI built by Retrofit against Constants.URL_HOST with Gson conversion.
 * Each public method reads the bearer token, queues one asynchronous request, and in the callback
 * checks that a body exists, that the status code inside that body is 200 and that its data is
 * present before handing the data to the matching listener method. When a check fails or the
 * transport fails, the listener gets null, 0.0 or a false flag instead.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Payment.OrderCollectionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Payment.SingleOrderBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Payment.WithdrawCoinsBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PaymentDetailsBody;
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.PaymentAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.BonusPoints.BonusPointsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Checks.ChecksEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginFlowResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentDetailsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Services.ServicesEntity;
import com.lanlenex.humanaclubapp.Networking.Models.WithdrawCoins.WithdrawCoinsEntity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("ALL")
public class PaymentDatabaseManager {
    /**
     * Shared instance created on the first getInstance call and reused for the life of the
     * process.
     */
    private static PaymentDatabaseManager instance = null;
    /**
     * Retrofit proxy for PaymentAPI, created once in the constructor and shared by every request
     * this class sends.
     */
    private final PaymentAPI APICaller;
    private static final String TAG = "PaymentDatabaseManager";
    /**
     * Source of the bearer token that each request reads at the moment it is sent, so a token that
     * changes between calls is picked up without rebuilding the manager.
     */
    private final TokenManager tokenManager;

    /**
     * Private so that instances come only from getInstance; the context is used only to obtain the
     * TokenManager.
     */
    private PaymentDatabaseManager(Context context) {
        tokenManager = TokenManager.getInstance(context);
        APICaller = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PaymentAPI.class);
    }

    /**
     * Lazy singleton: only the context passed on the first call is used, and later calls return
     * the same object and ignore their argument.
     */
    public static PaymentDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentDatabaseManager(context);
        }
        return instance;
    }

    /**
     * Sends the payment details and passes the returned payment data to paymentTappedResult, or
     * null on any failure.
     */
    public void paymentTapped(PaymentDetailsBody paymentDetailsBody, PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        // Without a token no request is sent and the listener is never called, so callers waiting
        // on paymentTappedResult get no callback in that case.
        if (bearerToken == null) return;
        APICaller.paymentTapped(paymentDetailsBody, bearerToken).enqueue(new Callback<PaymentEntity>() {
            @Override
            public void onResponse(@NonNull Call<PaymentEntity> call, @NonNull Response<PaymentEntity> response) {
                PaymentEntity paymentEntity = response.body();
                // The status checked is the code inside the parsed body, not the HTTP status; for
                // a non-2xx HTTP reply Retrofit leaves body() null, so both kinds of error end
                // here with a null result.
                if (paymentEntity == null || paymentEntity.getStatusCode() != 200 || paymentEntity.getData() == null) {
                    listener.paymentTappedResult(null);
                    return;
                }
                listener.paymentTappedResult(paymentEntity.getData());
            }

            @Override
            public void onFailure(@NonNull Call<PaymentEntity> call, @NonNull Throwable t) {
                // A transport or parsing error is only logged; the listener still receives null,
                // so the outcome looks the same as a rejected response.
                Log.e(TAG, "Payment Tap Call Was Unsuccessful: Reason " + t.getMessage());
                listener.paymentTappedResult(null);
            }
        });
    }

    /**
     * Unlike the other methods, this one always answers the listener: a missing token, a bad
     * response and a transport failure all report 0.0 points.
     */
    public void getCurrentUserPoints(PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) {
            listener.pointsWereFetched(0.0);
            return;
        }
        APICaller.getCurrentUser(bearerToken ).enqueue(new Callback<LoginFlowResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginFlowResponse> call, @NonNull Response<LoginFlowResponse> response) {
                LoginFlowResponse flowResponse = response.body();
                // Walks two nested levels, data and then response, and stops at the first missing
                // link. For example, a body with status 200 but no inner response reports 0.0,
                // while one carrying 12.5 coins reports 12.5.
                if (flowResponse == null|| flowResponse.getStatusCode() != 200 || flowResponse.getData() == null || flowResponse.getData().getResponse() == null) {
                    listener.pointsWereFetched(0.0);
                    return;
                }
                listener.pointsWereFetched(flowResponse.getData().getResponse().getCoins());
            }

            @Override
            public void onFailure(@NonNull Call<LoginFlowResponse> call, @NonNull Throwable t) {
                listener.pointsWereFetched(0.0);
            }
        });
    }

    /**
     * Requests one page of order history; page is wrapped in an OrderCollectionBody and sent as
     * the request body.
     */
    public void getOrderCollectionHistory(int page, PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getOrderCollectionHistory(new OrderCollectionBody(page), bearerToken).enqueue(new Callback<OrderCollectionEntity>() {
            @Override
            public void onResponse(@NonNull Call<OrderCollectionEntity> call, @NonNull Response<OrderCollectionEntity> response) {
                OrderCollectionEntity orderCollectionEntity = response.body();
                if (orderCollectionEntity == null || orderCollectionEntity.getStatusCode() != 200 || orderCollectionEntity.getData() == null) {
                    listener.orderCollectionHistoryFetched(null);
                    return;
                }
                listener.orderCollectionHistoryFetched(orderCollectionEntity.getData());
            }

            @Override
            public void onFailure(@NonNull Call<OrderCollectionEntity> call, @NonNull Throwable t) {
                Log.e(TAG, "OrderCollectionHistory Call Was Unsuccessful: Reason " + t.getMessage());
                listener.orderCollectionHistoryFetched(null);
            }
        });
    }

    /**
     * Fetches one order by id, delivering its data through particularOrderWasFetched, or null if
     * the token, response or status check fails.
     */
    public void getParticularOrderHistory(int orderId, PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getSingleOrder(new SingleOrderBody(orderId), bearerToken).enqueue(new Callback<OrderEntity>() {
            @Override
            public void onResponse(@NonNull Call<OrderEntity> call, @NonNull Response<OrderEntity> response) {
                if (response == null) {
                    listener.particularOrderWasFetched(null);
                    return;
                }
                OrderEntity orderEntity = response.body();
                if (orderEntity == null|| orderEntity.getStatusCode() != 200 || orderEntity.getData() == null) {
                    listener.particularOrderWasFetched(null);
                    return;
                }
                listener.particularOrderWasFetched(orderEntity.getData());
            }

            @Override
            public void onFailure(@NonNull Call<OrderEntity> call, @NonNull Throwable t) {
                Log.e(TAG,"Particular order Call Was Unsuccessful: Reason " + t.getMessage());
                listener.particularOrderWasFetched(null);
            }
        });
    }

    /**
     * Asks the server to withdraw the given number of points and reports both the returned data
     * and a success flag.
     */
    public void withdrawCoins(int points, PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.withdrawCoins(new WithdrawCoinsBody(points), bearerToken).enqueue(new Callback<WithdrawCoinsEntity>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawCoinsEntity> call,@NonNull Response<WithdrawCoinsEntity> response) {
                WithdrawCoinsEntity withdrawCoinsEntity = response.body();
                // Success means status 200 with data present. For a body with status 400 that
                // carries data, that data is still passed on with false, so the listener can show
                // server-side details of the rejection.
                if (withdrawCoinsEntity == null || withdrawCoinsEntity.getStatusCode() != 200 || withdrawCoinsEntity.getData() == null ) {
                    if (withdrawCoinsEntity != null) {
                        listener.withdrawCoinsRequestWasMade(withdrawCoinsEntity.getData(), false);
                    } else {
                   listener.withdrawCoinsRequestWasMade(null, false);
                    }
                } else {
                    // This is the only path that reports true, so true always comes with non-null
                    // data.
                    listener.withdrawCoinsRequestWasMade(withdrawCoinsEntity.getData(), true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawCoinsEntity> call,@NonNull Throwable t) {
                Log.e(TAG,"Withdraw Coins  Call Was Unsuccessful: Reason " + t.getMessage());
                listener.withdrawCoinsRequestWasMade(null, false);
            }
        });
    }

    /**
     * Fetches the bonus points summary and passes it to doctorPointsWasFetched, or null when any
     * check fails.
     */
    public void getDoctorPoints(PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getDoctorPoints(bearerToken).enqueue(new Callback<BonusPointsEntity>() {
            @Override
            public void onResponse(@NonNull Call<BonusPointsEntity> call,@NonNull Response<BonusPointsEntity> response) {
                if (response == null) {
                    listener.doctorPointsWasFetched(null);
                    return;
                }
                BonusPointsEntity bonusPoints = response.body();
                if (bonusPoints == null || bonusPoints.getStatusCode() != 200 || bonusPoints.getData() == null) {
                    listener.doctorPointsWasFetched(null);
                    return;
                }
                listener.doctorPointsWasFetched(bonusPoints.getData());
            }

            @Override
            public void onFailure(@NonNull Call<BonusPointsEntity> call,@NonNull Throwable t) {
                Log.e(TAG,"Bonus Coins  Call Was Unsuccessful: Reason " + t.getMessage());
                listener.doctorPointsWasFetched(null);
            }
        });
    }

    /**
     * Fetches the user's checks and delivers the list nested inside the response data.
     */
    public void getChecks(PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getChecks(bearerToken).enqueue(new Callback<ChecksEntity>() {
            @Override
            public void onResponse(@NonNull Call<ChecksEntity> call,@NonNull Response<ChecksEntity> response) {
                if (response == null) {
                    listener.checksWereFetched(null);
                    return;
                }
                ChecksEntity checksEntity = response.body();
                if (checksEntity == null || checksEntity.getStatusCode() != 200 || checksEntity.getData() == null) {
                    System.out.println("Checks Failed");
                    listener.checksWereFetched(null);
                    return;
                }
                // The listener receives the inner list (data inside data), not the wrapper object
                // that the null check above tested.
                listener.checksWereFetched(checksEntity.getData().getData());
            }

            @Override
            public void onFailure(@NonNull Call<ChecksEntity> call,@NonNull Throwable t) {
                Log.e(TAG,"Checks  Call Was Unsuccessful: Reason " + t.getMessage());
                listener.checksWereFetched(null);
            }
        });
    }

    /**
     * Fetches the available services and delivers the inner list from the response data.
     */
    public void getServices(PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getServices(bearerToken).enqueue(new Callback<ServicesEntity>() {
            @Override
            public void onResponse(@NonNull Call<ServicesEntity> call,@NonNull Response<ServicesEntity> response) {
                if (response == null) {
                    listener.servicesWereFetched(null);
                    return;
                }
                ServicesEntity servicesEntity = response.body();
                if (servicesEntity == null || servicesEntity.getStatusCode() != 200 || servicesEntity.getData() == null){
                    System.out.println("Services Failed");
                    listener.servicesWereFetched(null);
                    return;
                }
                // Index 1 is the second element, so the size must be at least 2. With three
                // services, the id of the middle one is printed; with one or zero, nothing is
                // printed.
                if (servicesEntity.getData().getData().size() > 1) {
                    System.out.println("Services fetched" + servicesEntity.getData().getData().get(1).getId());
                }
                listener.servicesWereFetched(servicesEntity.getData().getData());
            }

            @Override
            public void onFailure(@NonNull Call<ServicesEntity> call, @NonNull Throwable t) {
                Log.e(TAG,"Services Call Was Unsuccessful: Reason " + t.getMessage());
                listener.servicesWereFetched(null);
            }
        });
    }

    /**
     * Fetches the stored payment details and passes them to shouldGetPaymentDetails, or null when
     * the token, response or status check fails.
     */
    public void getPaymentDetails(PaymentDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getPaymentDetails(bearerToken).enqueue(new Callback<PaymentDetailsEntity>() {
            @Override
            public void onResponse(@NonNull Call<PaymentDetailsEntity> call,@NonNull Response<PaymentDetailsEntity> response) {
                if (response == null) {
                    listener.shouldGetPaymentDetails(null);
                    return;
                }
                PaymentDetailsEntity paymentDetailsEntity = response.body();
                if (paymentDetailsEntity == null || paymentDetailsEntity.getStatusCode() != 200 || paymentDetailsEntity.getData() == null) {
                    listener.shouldGetPaymentDetails(null);
                    return;
                }
                listener.shouldGetPaymentDetails(paymentDetailsEntity.getData());
            }

            @Override
            public void onFailure(@NonNull Call<PaymentDetailsEntity> call, @NonNull Throwable t) {
                Log.e(TAG, "Payment Details  Call Was Unsuccessful: Reason " + t.getMessage());
                listener.shouldGetPaymentDetails(null);
            }
        });
    }
}
