/*
 * Inflates fragment_shop_top_info and, once the view exists, fills its bullet list TextView with a
 * fixed, HTML-formatted set of three lines.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.R;

public class ShopTopInfoFragment extends Fragment {

    public static ShopTopInfoFragment newInstance(String title, String description) {


        return new ShopTopInfoFragment();
    }
    //This is a fragment within the shopItem, which shows some info about the product as a bullet list

    public ShopTopInfoFragment() {
        // Required empty public constructor
    }

    private TextView bulletPointView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_shop_top_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bulletPointView = view.findViewById(R.id.shop_item_info_bullet_list);

        // When parsed, each &#8226; entity becomes a bullet character and each <br/> a line break.
        // The HTML parsing treats the \n characters as plain whitespace, so only <br/> separates
        // the lines.
        String bulletPointsString =
                "&#8226; 2 წლიდან<br/>\n" +
                "&#8226; კალციუმით, ALA-ით<br/>\n" +
                "&#8226; ასაკის შესაბამისი ცილის შემცველობით<br/>";

        // Html.fromHtml returns styled text, so setText shows rendered bullets rather than the raw
        // tags.
        bulletPointView.setText(Html.fromHtml(bulletPointsString));
         }
}
