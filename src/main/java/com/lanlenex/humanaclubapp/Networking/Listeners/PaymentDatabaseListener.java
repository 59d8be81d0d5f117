/*
 * Defines callbacks for payment results: services, checks, bonus points, payment taps and details,
 * orders and coin withdrawals. Each method is empty by default, so implementers override only what
 * they use.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.BonusPoints.BonusPointsResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Checks.Check;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.SingleOrder;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentDetailsResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Services.Services;
import com.lanlenex.humanaclubapp.Networking.Models.WithdrawCoins.WithdrawCoinsResponse;

import java.util.List;

public interface PaymentDatabaseListener {

    default void servicesWereFetched (List<Services> services){};

    default void checksWereFetched (List<Check> checks){};

    /**
     * Bonus points arrive as a list of responses, while pointsWereFetched below gives a single
     * double.
     */
    default void doctorPointsWasFetched (List<BonusPointsResponse> bonusPointsResponses){};

    default void paymentTappedResult (PaymentResponse paymentResponse){};

    default void pointsWereFetched (double result){};

    default void shouldGetPaymentDetails(PaymentDetailsResponse paymentDetailsResponse){};

    default void particularOrderWasFetched(List<SingleOrder> singleOrders){};

    default void orderCollectionHistoryFetched(List<OrderCollectionItem> orderCollectionItems){};

    /**
     * Only the withdrawal callback adds a boolean flag beside its response object.
     */
    default void withdrawCoinsRequestWasMade(WithdrawCoinsResponse withdrawCoinsResponse, boolean flag){}
}
