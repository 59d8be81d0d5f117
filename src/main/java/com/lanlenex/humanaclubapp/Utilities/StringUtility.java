package com.lanlenex.humanaclubapp.Utilities;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*class that contains various utility methods used regarding data that is in String format*/
public class StringUtility {
   static private final String TAG = "StringUtility";

    //remove all HTML tags
    public static String trimHTML(String textWithHTML) {
        // Null gives an empty string so callers can display it directly.
        if(textWithHTML == null)
            return "";
        else
            return Html.fromHtml(textWithHTML).toString();
    }

    //return a formatted price string. i.e, 1.35₾
    public static String getFormattedPrice(double price) {
        // Two decimals in the default locale, for example 1.345 gives "1.35₾" or "1,35₾" by
        // locale.
        return String.format("%.2f", price) + "\u20BE";
    }

    //return a formatted price string. i.e, 1.35₾
    public static String getFormattedPrice(String price) {
        // Text that does not parse, or null, falls back to a price of 0, giving "0.00₾".
        double priceValue = 0;
        try {
            priceValue = Double.parseDouble(price);
        } catch (Exception ignored) {
        }

        return getFormattedPrice(priceValue);
    }

    //return a formatted rating string
    public static String getRatingFormat(double rating) {
        return String.format("%.2f", rating);
    }

    public static Date extractDateFromString(String createdAtDate, Context context) {
        Date returnDate = null;
        if (context == null)
            return null;

        // Uses the device locale; "HH" reads the server's 24-hour times.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", context.getResources().getConfiguration().locale);

        try {
            // Input shorter than 19 chars throws and yields null. The first 19 chars end with the
            // seconds, for example "2023-01-05T14:30:45.000000Z" is cut to "2023-01-05T14:30:45".
            returnDate = simpleDateFormat.parse(createdAtDate.substring(0,19));
        } catch (Exception ignored) {
        }

        Log.e(TAG, "CreatedAt: " + createdAtDate );
        return returnDate;
    }

    public static String getDateFromString (String createdAtDate, Context context) {
        String returnString = "";
        if (context == null)
            return "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", context.getResources().getConfiguration().locale);

        try {
            Date date = simpleDateFormat.parse(createdAtDate.substring(0,18));
            if (date == null)
                return "";
            else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar months start at 0, so one is added; the result looks like 1/5/2023.
                returnString = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR);
            }


        } catch (Exception ignored) {
        }

        Log.e(TAG, "CreatedAt: " + createdAtDate );
        return returnString;
    }

    public static String getHourFromString (String createdAtDate, Context context) {
        String returnString = "";
        if (context == null)
            return "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", context.getResources().getConfiguration().locale);

        try {
            Date date = simpleDateFormat.parse(createdAtDate.substring(0,18));
            if (date == null)
                return "";
            else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // HOUR_OF_DAY is the 24-hour field, so 14:30 shows as "14:30".
                returnString = String.format("%02d:%02d",calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
            }


        } catch (Exception ignored) {
        }

        Log.e(TAG, "CreatedAt: " + createdAtDate );
        return returnString;
    }
}
