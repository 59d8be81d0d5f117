/*
 * ArrayAdapter that renders each Check as a row with an image loaded by Glide, an upload date and
 * a status. The ArrayAdapter resource id is 0 because getView inflates its own row layout. A
 * static helper downloads a URL and decodes it into a Bitmap.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllChecksActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.Models.Checks.Check;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ChecksAdapter extends ArrayAdapter<Check> {


    public ChecksAdapter(Context context, List<Check> products) {
        // The 0 layout id is never used, since getView below supplies every row itself.
        super(context, 0, products);
    }

    /**
     * Opens a connection to the URL, decodes the response body and returns the Bitmap, all on the
     * calling thread. It returns null on any IOException, including a malformed URL, and when
     * BitmapFactory cannot decode the stream.
     */
    public static Bitmap getBitmapFromURL(String imageURL){

        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is still null when URL parsing or openConnection failed, so there is
            // nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Check check = getItem(position);

        // Rows scrolled off screen come back as convertView and are refilled, so inflation happens
        // only for new rows.
        if(convertView == null){
            convertView = LayoutInflater.
                    from(getContext()).
                    inflate(R.layout.fragment_check_list_item,parent,false);
        }

        ImageView imageView = convertView.findViewById(R.id.check_image);
        TextView date = convertView.findViewById(R.id.check_date);
        TextView type = convertView.findViewById(R.id.chack_type);


        // check.getImage() is appended to Constants.IMAGES_URL, so it must be a relative path.
        Glide.with(getContext())
                .load(Constants.IMAGES_URL + check.getImage())
                .into(imageView);


        // Both text fields are set on every call, so a recycled row never keeps another check's
        // values.
        date.setText(check.getUploadDate());
        type.setText(check.getStatus());

        return convertView;
    }
}
