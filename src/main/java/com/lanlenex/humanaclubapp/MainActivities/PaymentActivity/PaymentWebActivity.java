/*
 * Hosts the payment page in a WebView. start() passes the page URL, and onCreate loads it with
 * JavaScript and DOM storage enabled, showing a non-cancelable progress dialog while pages load.
 * Every navigation is kept inside the same WebView. The activity finishes when a finished page's
 * URL contains interceptionURL, or when the pay button is pressed. Each onPause asks
 * PaymentDatabaseManager for the payment details, which arrive in shouldGetPaymentDetails.
 */
package com.lanlenex.humanaclubapp.MainActivities.PaymentActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentDetailsResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

public class PaymentWebActivity extends AppCompatActivity implements PaymentDatabaseListener {

    private static final String TAG = "PaymentWebActivity";
    private static final String PAYMENT_WEB_URL_EXTRA_NAME = "PAYMENT_WEB_URL_EXTRA_NAME";

    private WebView webView;
    private AppCompatButton payButton;
    private String webUrl;
    /**
     * Created in initViews and dismissed in onDestroy, so initViews must run in onCreate.
     */
    private ProgressDialog progressDailog;

    /**
     * Matched as a substring in onPageFinished, so a URL that carries query parameters after it
     * still matches.
     */
    private final String interceptionURL = "https://shop.example/payment-details";

    public static void start(Context context, String webUrl) {
        Intent intent = new Intent(context, PaymentWebActivity.class);
        intent.putExtra(PAYMENT_WEB_URL_EXTRA_NAME, webUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);

        webUrl = getIntent().getStringExtra(PAYMENT_WEB_URL_EXTRA_NAME);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by finish(), so the details are requested
        // whenever the user leaves this screen.
        PaymentDatabaseManager.getInstance(this).getPaymentDetails(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity's window is torn down, so the dialog's window is not
        // leaked.
        progressDailog.dismiss();
        super.onDestroy();
    }

    private void initViews() {
        webView = findViewById(R.id.payment_web_view);
        payButton = findViewById(R.id.to_pay_button);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDailog = ProgressDialog.show(this, "იტვირთება", "გთხოვთ მოიცადოთ...", true);
        // Back cannot dismiss it; only onPageFinished or onDestroy removes it.
        progressDailog.setCancelable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport with overview mode scales the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView and shows the dialog again for the new page.
                progressDailog.show();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDailog.dismiss();
                // The dialog is dismissed before this check, so it is already gone when the
                // activity finishes on the interception page.
                if(url.contains(interceptionURL)) {
                    finish();
                }
            }
        });

        Log.e(TAG, "WebView Visibility: " + webView.getVisibility());

        //Load web view and display payment methods
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(webUrl);
    }

    @Override
    public void shouldGetPaymentDetails(PaymentDetailsResponse paymentDetailsResponse) {
        Log.e(TAG, "PaymentDetails: " + paymentDetailsResponse);
        // Only a null response is reported to the user; a non-null one is just logged.
        if(paymentDetailsResponse == null) {
            Toast.makeText(this, "Payment Failed", Toast.LENGTH_LONG).show();
        }
    }
}
