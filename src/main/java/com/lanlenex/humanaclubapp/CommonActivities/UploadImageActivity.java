/*
 * Takes a photo with the camera app, shows it, and uploads it with today's date as a check through
 * LoginManager. The button first checks the camera and write-storage permissions. If both are
 * granted it starts capture with request code 2; otherwise it requests both with code 1, and
 * onRequestPermissionsResult starts capture once that request succeeds. onActivityResult takes the
 * small bitmap returned in the "data" extra, saves it to the media store to get a URI, turns that
 * into a file path and uploads it. The outcome arrives in checkWasUploaded.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.Locale;

public class UploadImageActivity extends AppCompatActivity implements LoginStateListener {
    private Button addCheck;
    private ImageView checkImage;
    private NavigationFragment navigationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_check);
        navigationFragment = NavigationFragment.newInstance(true, true,-1);
        getSupportFragmentManager().beginTransaction().add(R.id.upload_check_top_nav_fragment_container,navigationFragment).commit();
        addCheck = findViewById(R.id.addCheck);
        checkImage = findViewById(R.id.checkImage);

        addCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permissions must already be granted. If either one is missing, both are
                // requested again.
                if(getPermissions()==PackageManager.PERMISSION_GRANTED && getSecPermission()==PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 2 is the value onActivityResult checks to recognise the
                    // capture.
                    startActivityForResult(intent, 2);
                }else{
                    askPermission();
                }

            }
        });
    }

    public int getPermissions(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    }

    public int getSecPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void askPermission(){
        // Request code 1 is matched in onRequestPermissionsResult. The array order fixes the order
        // of the grant results.
        ActivityCompat.requestPermissions(UploadImageActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UploadImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with request code 2 continues. A cancelled capture leaves the
        // screen as it was.
        if(resultCode==RESULT_OK && requestCode == 2){
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            checkImage.setImageBitmap(bitmap);

            // The bitmap is first written to the media store so it has a URI that can be turned
            // into a file path for upload. Where storage access is denied the store keeps nothing,
            // and there is nothing to send.
            Uri tempUri = getImageUri(getApplicationContext(), bitmap);
            if (tempUri == null) { return; }

            File finalFile = new File(getRealPathFromURI(tempUri));
            // The date has a four-digit year, a two-digit month and a two-digit day, joined by
            // hyphens, and uses the device's default locale.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            LoginManager.getInstance(this).UploadCheck(finalFile,date,this);
        }
    }

    @Override
    public void checkWasUploaded(boolean wasSuccessful) {
        if (wasSuccessful) {
            // On success the button text and background change to show the upload worked. On
            // failure only a toast appears, and the button stays as it was.
            addCheck.setText("წარმატებით აიტვირთა");
            addCheck.setBackground(getResources().getDrawable(R.drawable.green_rounded_background));
        } else {
            Toast.makeText(this, "ატვირთვა ვერ მოხერხდა", Toast.LENGTH_LONG).show();
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap itself; the JPEG bytes compressed above are not used here.
        // It gives null when the store keeps nothing.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Returns the media DATA column for the URI's first row. It returns an empty string when there
     * is no resolver or the query gives no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 1){
            // grantResults follows the request order, so index 0 is the CAMERA result. Capture
            // starts when that entry is granted.
            if(grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 2);
            }
        }
    }
}
