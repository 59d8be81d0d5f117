/*
 * Shows the signed-in user's photo, name and type, and lets the user replace the photo with one
 * from the gallery. The user is fetched through LoginManager on every onResume. The reply arrives
 * in userCredentialsFetched, which records userID and fills the views. Picking a photo goes
 * through activityResultLauncher, which turns the content URI into a file path with getPath and
 * uploads it with that userID. The user returned by the upload refills the views through
 * profileImageChanged. At creation, the settings fragment is set up from TokenManager's doctor
 * flag.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.CommonActivities.Fragments.SettingsFragment.SettingsFragment;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.UserResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class ProfilePageActivity extends AppCompatActivity implements LoginStateListener {
    private static final String TAG = "ProfilePageActivity";
    private SettingsFragment settingsFragment;
    private ImageView profileImageView;
    private ConstraintLayout changeImageButton;
    private NavigationFragment navigationFragment;
    private TextView userNameTextView;
    private TextView userTypeTextView;
    /**
     * Read once in initFragments and passed to SettingsFragment. A later change to the stored flag
     * only shows after the activity is created again.
     */
    private boolean isDoctor = false;
    /**
     * Stays -1 until the first fetch answers. uploadImage refuses any pick while this is negative.
     */
    private int userID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_page);
        // Order matters: initViews finds changeImageButton, which addGestureRecognizers then uses.
        // Swapping the two calls would dereference null.
        initViews();
        initFragments();
        addGestureRecognizers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the shown user each time the screen
        // comes back to the front.
        fetchUser();
    }

    private void addGestureRecognizers() {
        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeProfileImage();
            }
        });
    }

    /**
     * A field initializer runs while the activity is being constructed, before onCreate. AndroidX
     * requires registerForActivityResult to be called before the activity is started.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick does not return RESULT_OK, so it is ignored.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        if (data == null) {
                            return;
                        }
                        Uri selectedImage = data.getData();

                        // A null path means the resolver gave no cursor, and the pick is dropped
                        // without any message.
                        String filePath = getPath(selectedImage);
                        if (filePath == null) {
                            return;
                        }

                        File file = new File(filePath);

                        uploadImage(file);
                    }
                }
    });

    private void uploadImage(File file) {
        // A photo picked before the first fetch has returned is dropped, because userID is still
        // -1.
        if (userID < 0) {
            return;
        }

        LoginManager.getInstance(this).changeProfilePicture(file,userID,this);

    }

    /**
     * Queries the media DATA column for the URI's row and returns it from the first row. The
     * method returns null only when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    private void changeProfileImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activityResultLauncher.launch(photoPickerIntent);
    }

    private void initViews() {
        profileImageView = findViewById(R.id.profile_page_profile_image);
        changeImageButton = findViewById(R.id.change_image_Button);
        userNameTextView = findViewById(R.id.profile_page_user_name);
        userTypeTextView = findViewById(R.id.user_type_text_view);
    }

    public void fetchUser() {
        LoginManager.getInstance(getApplicationContext()).getCurrentUser(this);
    }

    private void initFragments() {
        TokenManager tokenManager = TokenManager.getInstance(getApplicationContext());
        isDoctor = tokenManager.getIsDoctor();

        getSupportFragmentManager().beginTransaction().
                add(R.id.settings_fragment_container,SettingsFragment.newInstance(isDoctor)).commit();

        navigationFragment = NavigationFragment.newInstance(true, true, -1);

        getSupportFragmentManager().beginTransaction().add(R.id.profile_page_navigation_container,navigationFragment).commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfilePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField responseDataField) {
        Log.e(TAG,"Response in activity: " + responseDataField);

        if (responseDataField == null) {
            return;
        }

        // userID is stored before the views are filled, so any upload after this point is allowed.
        userID = responseDataField.getResponse().getUserID();
        setUpUser(responseDataField.getResponse());
    }

    @Override
    public void profileImageChanged(UserResponse userResponse) {
        Log.e(TAG,"UserResponse for profile image change is " + userResponse);
        if (userResponse == null) {
            return;
        }
        setUpUser(userResponse);
    }

    private void setUpUser(UserResponse userResponse) {
        // A spinning drawable used as Glide's placeholder while the image URL loads. The stroke
        // and radius are in pixels.
        CircularProgressDrawable loadingIcon = new CircularProgressDrawable(this);
        loadingIcon.setStrokeWidth(5f);
        loadingIcon.setCenterRadius(30f);
        loadingIcon.start();

        Glide.with(this).load(userResponse.getImageURL()).placeholder(loadingIcon).into(profileImageView);
        userNameTextView.setText(userResponse.getFullName());
        userTypeTextView.setText(userResponse.getUserTypeString());
    }
}
