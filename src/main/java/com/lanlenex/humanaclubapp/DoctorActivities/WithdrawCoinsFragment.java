/*
 * A dialog that asks for a whole number of coins and sends a withdrawal request. On a button
 * press, the input is checked for being empty and then parsed as an int. Only a parsed value
 * reaches PaymentDatabaseManager.withdrawCoins, which reports back through
 * withdrawCoinsRequestWasMade. That callback shows the server's message, or a fallback text, when
 * the request fails, and closes the dialog when it succeeds.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.WithdrawCoins.WithdrawCoinsResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

public class WithdrawCoinsFragment extends DialogFragment implements PaymentDatabaseListener {


    private EditText numberOfCoinsToWithdraw;
    private AppCompatButton withdrawButton;

    public WithdrawCoinsFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is set but left empty.
     */
    public static WithdrawCoinsFragment newInstance() {
        WithdrawCoinsFragment fragment = new WithdrawCoinsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_withdraw_coins, container, false);

        // getDialog returns null when the fragment is embedded rather than shown as a dialog, so
        // the window is only styled in dialog use. Window features must be requested before the
        // dialog's content is set, which is why this runs in onCreateView. The transparent
        // background lets the layout's own shape show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawCoins();
            }
        });
    }

    private void withdrawCoins() {
        String numberOfCoinsString = numberOfCoinsToWithdraw.getText().toString();

        // An empty field gets its own prompt, separate from the message for parse errors.
        if (numberOfCoinsString.length() == 0) {
            showMessage("გთხოვთ შეავსოთ ქულების ველი");
            return;
        }

        int numberOfCoins = 0;

        try {
            // parseInt rejects letters, decimals such as "10.5" and values beyond int range such
            // as "3000000000", and all of them land in the catch. Zero and negative numbers such
            // as "-5" parse and are sent unchanged.
            numberOfCoins = Integer.parseInt(numberOfCoinsString);
        } catch (Exception e) {
            showMessage("დაფიქსირდა შეცდომა");
            return;
        }

        PaymentDatabaseManager.getInstance(getContext()).withdrawCoins(numberOfCoins, this);
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    private void initViews(View view) {
        withdrawButton = view.findViewById(R.id.withdraw_button);
        numberOfCoinsToWithdraw = view.findViewById(R.id.number_of_coins_to_withdraw);
    }

    @Override
    public void withdrawCoinsRequestWasMade(WithdrawCoinsResponse response, boolean success) {
        // On failure the server's message is preferred, and the fixed text is used only when the
        // response or its message is null. The dialog stays open so the amount can be changed and
        // sent again.
        if (!success) {
            if (response != null && response.getMessage() != null) {
                showMessage(response.getMessage());
            } else {
                showMessage("მოთხოვნის გაგზავნისას დაფიქსირდა შეცდომა, გთხოვთ სცადოთ მოგვიანებით");
            }
        } else {
            showMessage("მოთხოვნა წარმატებით გაიგზავნა");
            // The dialog is dismissed only after a successful request.
            dismiss();
        }
    }
}
