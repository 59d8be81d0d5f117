/*
 * Shows a swipeable intro of three pages in a ViewPager2. Each page is an IntroductionFragment
 * built from matching entries of titles and descriptions, plus its index. The fragments report
 * back and forward taps with their index, and this activity moves the pager or finishes after the
 * last page.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.IntroductionFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.IntroductionFragment;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivity extends AppCompatActivity implements IntroductionFragmentInterface {
    /**
     * Parallel to descriptions: index i of both arrays forms page i. The page count comes from
     * titles.length, so descriptions must have at least as many entries.
     */
    private String[] titles = {"Humana Club - უამრავი შესაძლებლობა\nერთ სივრცეში",
            "ონლაინ მაღაზიის ფუნქციონალი \n",
            "უფასო წვდომა უახლეს გაიდლაინებსა და\nრეკომენდაციებზე"};
    private String[] descriptions = {"სიახლეები, რეკომენდაციები და შეთავაზებები",
            "პროდუქცია საწყობის ფასად და მიწოდების \n სერვისი მთელი საქართველოს მასშტაბით",
            "სპეციალისტებთან კონსულტაცია და ონლაინ სემინარები"};
    private ViewPager2 viewPager;
    private IntroFragmentCollectionAdapter adapter;
    private List<IntroductionFragment> fragmentList = new ArrayList<>();
    public static void start(Context context) {
        Intent intent = new Intent(context,IntroductionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        for (int i = 0; i < titles.length; i++) {
            // Index i is passed in as the position that the fragment later hands back in
            // backButtonClicked and forwardButtonClicked.
            IntroductionFragment fragment = IntroductionFragment.newInstance(titles[i], descriptions[i], i);
            fragment.setListener(this);
            fragmentList.add(fragment);

        }
        viewPager = findViewById(R.id.intro_fragment_container);

        adapter = new IntroFragmentCollectionAdapter(this,fragmentList);

        viewPager.setAdapter(adapter);




    }

    @Override
    public void backButtonClicked(int position) {
        // On the first page (position 0) back does nothing.
        if (position > 0) {
            viewPager.setCurrentItem(position-1, true);
        }
    }

    @Override
    public void forwardButtonClicked(int position) {
        // Forward on the last page (position 2 of 3) closes the intro instead of paging. Every
        // other position moves one page ahead with animation.
        if (position == titles.length - 1) {
            finish();
            return;
        }
        viewPager.setCurrentItem(position+1, true);
    }
}
