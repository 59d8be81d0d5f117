/*
 * Collects delivery details for a checkout and starts the payment. onCreate reads the
 * PaymentActivityModel from the Intent and asks PaymentDatabaseManager for the services and the
 * user's points. It then builds the views and fragments and prefills the fields from
 * SharedPreferences. Services arrive through servicesWereFetched and fill a spinner. A saved city
 * is restored by fillSpinner from whichever of fillFieldsFromPreferences and servicesWereFetched
 * finds the other already done. Choosing a service updates the delivery text, the prices in
 * CartBottomPriceFragment, and serviceId. paymentTapped validates the fields, saves them and
 * submits. A non-null response's redirect URL opens PaymentWebActivity.
 */
package com.lanlenex.humanaclubapp.MainActivities.PaymentActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.CartFragment.CartBottomPriceFragment;
import com.lanlenex.humanaclubapp.MainActivities.CartFragment.CartBottomPriceListener;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PaymentDetailsBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Services.Services;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentActivity extends AppCompatActivity implements CartBottomPriceListener, PaymentDatabaseListener {

    private static final String PAYMENT_ACTIVITY_MODEL_EXTRA_NAME = "PAYMENT_ACTIVITY_MODEL_EXTRA_NAME";

    /**
     * saveFieldsInPreferences and fillFieldsFromPreferences must use the same file and keys; the
     * points field is never persisted.
     */
    private static final String NAME_KEY = "NAME_KEY", ADDRESS_KEY = "ADDRESS_KEY",
            PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY", PERSONAL_ID_KEY = "PERSONAL_ID_KEY",
            SELECTED_CITY_NAME_KEY = "SELECTED_CITY_NAME_KEY", CITY_SPINNER_POSITION_KEY = "CITY_SPINNER_POSITION_KEY",
            PAYMENT_ACTIVITY_PREFERENCES = "PAYMENT_ACTIVITY_PREFERENCES";

    private static final String TAG = "PaymentActivity";
    private EditText nameEditText, phoneNumberEditText, addressEditText, points, personalId;
    private TextView delivery;
    private Spinner spinner;
    double servicePrice = 5.0;
    /**
     * Stays 0 until a spinner item is selected, and is sent as-is in the payment body, so paying
     * before any selection submits 0.
     */
    int serviceId = 0;

    private PaymentActivityModel model;
    private CartBottomPriceFragment cartBottomPriceFragment;

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    /**
     * Set only after the spinner has its adapter and selection listener; it tells
     * fillFieldsFromPreferences whether a city can be restored right away.
     */
    private boolean citiesWereFetched = false;
    /**
     * An empty name and position -1 mean no city was saved, and fillSpinner then does nothing.
     */
    private String savedCityName = "";
    private int savedCityPosition = -1;
    /**
     * True once a saved city has been selected, so servicesWereFetched does not restore it a
     * second time.
     */
    private boolean spinnerFilled = false;

    public static void start(Context context, PaymentActivityModel model) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PAYMENT_ACTIVITY_MODEL_EXTRA_NAME, model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Must be set before initFragments, which passes it to CartBottomPriceFragment; the
        // selection listener later reads its totalProductPrice.
        model = (PaymentActivityModel) getIntent().getSerializableExtra(PAYMENT_ACTIVITY_MODEL_EXTRA_NAME);

        // Both requests report back to this activity through its PaymentDatabaseListener methods.
        PaymentDatabaseManager.getInstance(this).getServices(this);
        PaymentDatabaseManager.getInstance(this).getCurrentUserPoints(this);

        // The views must exist before fillFieldsFromPreferences writes into them.
        initViews();
        initFragments();

        fillFieldsFromPreferences();
    }

    private void initFragments() {
        getSupportFragmentManager().beginTransaction().add(R.id.payment_fragment_top_nav_container,
                NavigationFragment.newInstance(true, true, -1)).commit();
        cartBottomPriceFragment = CartBottomPriceFragment.newInstance(model);
        // Registers this activity for the price fragment's CartBottomPriceListener callbacks.
        cartBottomPriceFragment.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.payment_page_total_amount_fragment,
                cartBottomPriceFragment).commit();
    }

    private void initViews() {
        nameEditText = findViewById(R.id.payment_full_name_edit_text);
        phoneNumberEditText = findViewById(R.id.payment_phone_number);
        addressEditText = findViewById(R.id.payment_address_edit_text);
        delivery = findViewById(R.id.delivery_time);
        // Hidden until a service is selected; onItemSelected fills it in and shows it.
        delivery.setVisibility(View.GONE);
        points = findViewById(R.id.payment_points);
        personalId = findViewById(R.id.payment_personal_Id);
    }

    private void saveFieldsInPreferences() {
        String name = nameEditText.getText().toString();
        String phoneNumber = phoneNumberEditText.getText().toString();
        String address = addressEditText.getText().toString();
        String persId = personalId.getText().toString();

        SharedPreferences preferences = getSharedPreferences(PAYMENT_ACTIVITY_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(NAME_KEY, name);
        editor.putString(PHONE_NUMBER_KEY, phoneNumber);
        editor.putString(ADDRESS_KEY, address);
        // The city is only known once the services have been loaded into the spinner
        if (spinner != null && spinner.getSelectedItem() != null) {
            // Both the position and the title are stored, so fillSpinner can check that the
            // position still holds the same city in a newer list.
            int cityPosition = spinner.getSelectedItemPosition();
            String cityName = spinner.getSelectedItem().toString();
            editor.putString(SELECTED_CITY_NAME_KEY, cityName);
            editor.putInt(CITY_SPINNER_POSITION_KEY, cityPosition);
        }
        editor.putString(PERSONAL_ID_KEY, persId);

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private void fillFieldsFromPreferences() {
        SharedPreferences preferences = getSharedPreferences(PAYMENT_ACTIVITY_PREFERENCES, MODE_PRIVATE);
        String savedName = preferences.getString(NAME_KEY, "");
        String savedAddress = preferences.getString(ADDRESS_KEY, "");
        String savedPhoneNumber = preferences.getString(PHONE_NUMBER_KEY, "");
        // Kept in fields because the spinner may not have its items yet; fillSpinner reads them
        // later.
        savedCityName = preferences.getString(SELECTED_CITY_NAME_KEY, "");
        savedCityPosition = preferences.getInt(CITY_SPINNER_POSITION_KEY, -1);
        String savedPersId = preferences.getString(PERSONAL_ID_KEY, "");

        nameEditText.setText(savedName);
        addressEditText.setText(savedAddress);
        phoneNumberEditText.setText(savedPhoneNumber);
        personalId.setText(savedPersId);
        // If the services arrived first, the city is restored here; otherwise servicesWereFetched
        // does it.
        if (citiesWereFetched) fillSpinner();
    }

    private void fillSpinner() {
        // Example: a saved position of 3 with a 3-item spinner returns at the count check;
        // position 1 is selected only if item 1's title still equals the saved name.
        if (savedCityName.length() != 0 && savedCityPosition >= 0) {
            if (savedCityPosition >= spinner.getCount()) return;
            if (!spinner.getItemAtPosition(savedCityPosition).toString().equals(savedCityName)) return;
            // The selection listener is always attached before this can run, so selecting here
            // also updates the delivery text, the prices and serviceId.
            spinner.setSelection(savedCityPosition, true);
            spinnerFilled = true;
        }
    }


    @Override
    public void pointsWereFetched(double totalPoints) {
        // Sets only the hint, so the field's text stays empty and paymentTapped parses a discount
        // of 0 unless the user types one.
        points.setHint("ბონუს ქულები სულ " + totalPoints);
    }

    @Override
    public void servicesWereFetched(List<Services> services) {

        // The spinner is looked up only here, which is why saveFieldsInPreferences allows for it
        // being null.
        spinner = findViewById(R.id.spinner);
        // With null services the spinner gets no adapter and citiesWereFetched stays false, so no
        // city is restored.
        if (services != null) {

            ArrayList<String> title = new ArrayList<>();
            // Titles follow the order of services, so a spinner position indexes the services list
            // directly.
            for (int i = 0; i < services.size(); i++) {
                title.add(services.get(i).getTitle());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, title);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String days = services.get(position).getDays();
                    delivery.setText("მიწოდება მოხდება " + days + " სამუშაო დღის განმავლობაში");
                    delivery.setVisibility(View.VISIBLE);
                    cartBottomPriceFragment.setServicePriceText(services.get(position).getPrice());
                    // The total is the chosen service's price plus the products' total; for
                    // example, a service price of 5 and a product total of 20 show 25.
                    cartBottomPriceFragment.setTotalPriceText(services.get(position).getPrice() + model.totalProductPrice);
                    serviceId = services.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Set after the listener is attached, so any later fillSpinner selection reaches it.
            citiesWereFetched = true;
            if (!spinnerFilled) {
                fillSpinner();
            }
        }
    }


    @Override
    public void paymentTapped() {
        Editable nameEditable = nameEditText.getText();
        Editable phoneEditable = phoneNumberEditText.getText();
        Editable addressEditable = addressEditText.getText();

        if (nameEditable == null || phoneEditable == null || addressEditable == null) {
            showFillUpViewsToast();
            return;
        }
        String name = nameEditable.toString();
        String phoneNumber = phoneEditable.toString();
        String address = addressEditable.toString();

        // Only empty strings are rejected, so whitespace-only input passes; the personal ID is not
        // required.
        if (name.length() == 0 || phoneNumber.length() == 0 || address.length() == 0) {
            showFillUpViewsToast();
            return;
        }

        // The discount stays 0 when the points field is empty or not an integer; for example, " 12
        // " trims to 12, while "1.5" fails and gives 0.
        int discount = 0;
        try {
            discount = Integer.parseInt(points.getText().toString().trim());
        } catch (NumberFormatException e) {

            Log.e(TAG, "Discount couldn't be parsed:  " + Arrays.toString(e.getStackTrace()));
        }

        // Fields are saved only after validation passes, and before the request is sent.
        saveFieldsInPreferences();

        PaymentDatabaseManager.getInstance(this).paymentTapped(new PaymentDetailsBody(name, address,
                phoneNumber, serviceId, discount, personalId.getText().toString()), this);
    }

    private void showFillUpViewsToast() {
        Toast.makeText(this, "გთხოვთ, შეავსოთ მოცემული ველები", Toast.LENGTH_LONG).show();
    }


    @Override
    public void paymentTappedResult(PaymentResponse paymentResponse) {
        Log.e(TAG, "PaymentResponse: " + paymentResponse);

        // On a null response the user stays on this screen and can tap pay again.
        if (paymentResponse == null) {
            Toast.makeText(this, "მონაცემების გახსნა ვერ მოხერხდა", Toast.LENGTH_LONG).show();
            return;
        } else {
            PaymentWebActivity.start(this, paymentResponse.getRedirectURL());
        }
    }

    /**
     * Serializable so it can travel as an Intent extra in start(). Its fields are package-private,
     * and the selection listener reads totalProductPrice directly.
     */
    public static class PaymentActivityModel implements Serializable {
        double totalPrice, servicePrice, totalProductPrice;

        public PaymentActivityModel(double totalPrice, double servicePrice, double totalProductPrice) {
            this.totalPrice = totalPrice;
            this.servicePrice = servicePrice;
            this.totalProductPrice = totalProductPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getServicePrice() {
            return servicePrice;
        }

        public double getTotalProductPrice() {
            return totalProductPrice;
        }
    }
}
