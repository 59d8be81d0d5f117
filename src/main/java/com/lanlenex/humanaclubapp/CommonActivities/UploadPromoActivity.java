/*
 * Sends the promo code the user typed to the server through LoginManager and shows a short toast
 * saying whether it was sent.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

public class UploadPromoActivity extends AppCompatActivity implements LoginStateListener {
    private Button addPromo;
    private NavigationFragment navigationFragment;
    private EditText promoCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_promo);
        navigationFragment = NavigationFragment.newInstance(true, true,-1);
        // The top navigation fragment is placed in its container before the views are looked up.
        // The promo screen itself depends only on the button and the text field.
        getSupportFragmentManager().beginTransaction().add(R.id.upload_promo_top_nav_fragment_container,navigationFragment).commit();
        addPromo = findViewById(R.id.addPromo);
        promoCode = findViewById(R.id.add_promo_view);

        addPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field's text is sent exactly as typed, with no trimming or empty check. The
                // answer comes back in promoWasUploaded.
                LoginManager.getInstance(getApplicationContext()).UploadPromo(promoCode.getText().toString(), UploadPromoActivity.this);
            }
        });

    }

    @Override
    public void promoWasUploaded(boolean wasSuccessful) {
        // The message depends only on the flag the server call passes back. The toast uses the
        // application context.
        Toast.makeText(getApplicationContext(), wasSuccessful ? "code sent successfully" : "code could not be sent", Toast.LENGTH_SHORT).show();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UploadPromoActivity.class);
        context.startActivity(intent);
    }
}
