/*
 * Shows a doctor's coin total and a filterable list of their bonus-point records. onCreate builds
 * three child fragments and places them: a profile header, a category bar and the points list.
 * onResume asks the login and payment singletons for the current user and the doctor's points, and
 * both answer through this fragment's listener methods. The points answer is stored in
 * bonusPoints. Each category choice, or a date range picked in the calendar dialog, then builds a
 * filtered list from that stored list and passes it to the list fragment with a message for the
 * empty case.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientPointsFragment.PatientPointsFragment;
import com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment.CategoryFragment;
import com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment.CategoryFragmentListener;
import com.lanlenex.humanaclubapp.MainActivities.TopUserProfileFragment;
import com.lanlenex.humanaclubapp.Models.CategoryItem;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.BonusPoints.BonusPointsResponse;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.DateUtility;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DoctorsPointsPageFragment extends Fragment  implements  PaymentDatabaseListener, LoginStateListener, CategoryFragmentListener {

    private static final String TAG = "DoctorsPointsFragment";
    private TextView totalPointsTextView;

    private ImageButton calendarButton;
    private AppCompatButton cashOutButton;
    /**
     * Coin balance taken from the user-credentials callback; it is kept as a double and shown with
     * two decimals by fillUpViews.
     */
    private double points;

    // Empty until the doctor's points arrive, so a filter chosen before then shows an empty list.
    private List<BonusPointsResponse> bonusPoints = new ArrayList<>();

    /**
     * Each item's number is the position that categoryItemChanged switches on. Reordering these
     * entries, or adding one, needs a matching case there, because unmatched positions leave the
     * list as it is.
     */
    private static final List<CategoryItem> POINT_CATEGORIES = Arrays.asList(
            new CategoryItem("დღეს", 0, true),
            new CategoryItem("ყველა", 1, false),
            new CategoryItem("გამომუშავებული", 2, false),
            new CategoryItem("ჰუმანას ჩარიცხული", 3, false),
            new CategoryItem("განაღდებული", 4, false)
    );

    private CategoryFragment monthsCategoryFragment;
    private PatientPointsFragment patientPointsFragment;
    private TopUserProfileFragment topUserProfileFragment;



    /**
     * Both parameters are ignored, and the fragment is returned without an arguments bundle.
     */
    public static DoctorsPointsPageFragment newInstance(String param1, String param2) {
        return new DoctorsPointsPageFragment();
    }

    /**
     * Child fragments are created and placed here rather than in onCreateView. They are built only
     * once per fragment instance, so the category listener and the list fragment stay the same
     * objects across view re-creation. They replace children restored on re-creation, which lack
     * the categories and the listener; a restored date dialog gets its listener back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        getChildFragmentManager().beginTransaction().replace(R.id.points_top_fragment_container, topUserProfileFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.months_filter_container, monthsCategoryFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.patients_points_list_container, patientPointsFragment).commit();
        // The withdrawal dialog and the date dialog are both shown under the tag "Tag". The
        // instanceof check is what keeps a restored withdrawal dialog from being treated as a date
        // dialog.
        Fragment restoredDialog = getChildFragmentManager().findFragmentByTag("Tag");
        if (restoredDialog instanceof ChooseDateFragment) ((ChooseDateFragment) restoredDialog).setListener(this::filterBetweenTwoDates);

    }

    /**
     * Both requests run on every resume. Returning to this page therefore refreshes the total and
     * resets the list to today's records, whatever filter was shown before.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchCurrentUser();
        fetchBonusPoints();
    }

    private void fetchCurrentUser() {
        LoginManager.getInstance(getContext()).getCurrentUser(this);
    }

    private void fetchBonusPoints() {
        PaymentDatabaseManager.getInstance(getContext()).getDoctorPoints(this);
    }

    /**
     * The categories and the listener are set on the instance before it is committed into its
     * container in onCreate.
     */
    private void initFragments() {
        topUserProfileFragment = new TopUserProfileFragment();
        patientPointsFragment = new PatientPointsFragment();
        monthsCategoryFragment = CategoryFragment.newInstance(false);
        monthsCategoryFragment.setCategories(POINT_CATEGORIES);
        monthsCategoryFragment.setListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_doctors_points_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        cashOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawCoinsFragment.newInstance().show(getChildFragmentManager(), "Tag");
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on each tap and given its listener here. That listener
                // object is not restored with the dialog, which is why onCreate sets it again on a
                // restored one.
                ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
                chooseDateFragment.setListener(new ChooseDateFragmentListener() {
                    @Override
                    public void datesWereSet(Date startingDate, Date endingDate) {
                        filterBetweenTwoDates(startingDate, endingDate);
                    }
                });
                chooseDateFragment.show(getChildFragmentManager(), "Tag");
            }
        });
    }

    private void initViews(View view) {
        totalPointsTextView = view.findViewById(R.id.total_points_text_view);
        calendarButton = view.findViewById(R.id.calendar_button);
        cashOutButton = view.findViewById(R.id.cash_out_button);
    }

    /**
     * points is formatted to two decimals before it goes into the points_placeholder string, so
     * 12.5 becomes "12.50". Without a Locale argument, String.format uses the device's decimal
     * separator.
     */
    private void fillUpViews() {
        totalPointsTextView.setText(String.format(getString(R.string.points_placeholder), String.format("%.2f", points)));
    }

    /**
     * Keeps records whose creation time is strictly after the earlier date and strictly before
     * the later date plus one day; the dialog may pass the later date first.
     */
    private void filterBetweenTwoDates(Date startingDate, Date endingDate) {
        // After the swap, startingDate is never later than endingDate, so the bounds below always
        // form a forward range.
        if (startingDate.after(endingDate)) {
            Date laterDate = startingDate;
            startingDate = endingDate;
            endingDate = laterDate;
        }
        long startingTime = startingDate.getTime();
        // One day in milliseconds is 86,400,000, which still fits in an int before it is widened
        // to long.
        long distanceInMills = 1000 * 60 * 60 * 24;
        // Adding a day makes the later picked day count in full when the dialog gives midnight
        // times. For example, picking days 3 and 5 keeps records after midnight at the start of
        // day 3 and before midnight at the end of day 5. A record stamped exactly at midnight at
        // the start of day 3 is dropped, because both comparisons are strict.
        long endingTime = endingDate.getTime() +  distanceInMills;

        List<BonusPointsResponse> filteredPoints = new ArrayList<>();

        for (BonusPointsResponse bonusPoint: bonusPoints) {
            Date newDate = StringUtility.extractDateFromString(bonusPoint.getCreatedAt(), getContext());
            // Records whose createdAt cannot be parsed are skipped silently here, whereas
            // filterByToday logs them.
            if (newDate == null) continue;
            long newTime = newDate.getTime();
            if (newTime > startingTime && newTime < endingTime) {
                filteredPoints.add(bonusPoint);
            }
        }

        patientPointsFragment.setPoints(filteredPoints, "ამ დღეებში თქვენ არ გიფიქსირდებათ ქულები");
    }

    private void filterByToday() {
        List<BonusPointsResponse> todaysPoints = new ArrayList<>();

        for (BonusPointsResponse bonusPoint: bonusPoints) {
            // The current time is read again for each record and compared through
            // DateUtility.isSameDay.
            Date todaysDate = new Date();
            Date bonusDate = StringUtility.extractDateFromString(bonusPoint.getCreatedAt(), getContext());
            if (bonusDate == null) {
                Log.e(TAG, "Date was null");
                continue;
            }
            if (DateUtility.isSameDay(todaysDate, bonusDate)) {
                todaysPoints.add(bonusPoint);
            }
        }

        patientPointsFragment.setPoints(todaysPoints, "დღეს თქვენ არ გიფიქსირდებათ დარიცხული ქულები");
    }

    private void filterByAll() {
        // The stored list itself is handed over, not a copy, so the list fragment gets the same
        // object that bonusPoints holds.
        patientPointsFragment.setPoints(bonusPoints, "თქვენ არ გიფიქსირდებათ დარიცხული ქულები");
    }

    private void filterByEarned() {
        List<BonusPointsResponse> earnedPoints = new ArrayList<>();

        for (BonusPointsResponse bonusPoint: bonusPoints) {
           // Only records flagged by isPaymentPercent are counted as earned.
           if (bonusPoint.isPaymentPercent()) {
               earnedPoints.add(bonusPoint);
           }
        }

        patientPointsFragment.setPoints(earnedPoints, "თქვენ არ გიფიქსირდებათ გამომუშავებული ქულები");
    }

    private void filterByHumanaWithdrawn() {
        List<BonusPointsResponse> withdrawnPoints = new ArrayList<>();

        for (BonusPointsResponse bonusPoint: bonusPoints) {
            if (bonusPoint.getIsWithdrawnFromHumana()) {
                withdrawnPoints.add(bonusPoint);
            }
        }

        patientPointsFragment.setPoints(withdrawnPoints, "თქვენ არ გიფიქსირდებათ განაღდებული ქულები");
    }

    /**
     * This filter is bound to category position 3 and filterByHumanaWithdrawn to position 4. That
     * is the reverse of the order in which the two methods are declared.
     */
    private void filterByHumanaPayed() {
        List<BonusPointsResponse> sentPoints = new ArrayList<>();

        for (BonusPointsResponse bonusPoint: bonusPoints) {
            if (bonusPoint.getIsSentFromHumana()) {
                sentPoints.add(bonusPoint);
            }
        }

        patientPointsFragment.setPoints(sentPoints, "თქვენ არ გიფიქსირდებათ ჩარიცხული ქულები");
    }


    @Override
    public void doctorPointsWasFetched(List<BonusPointsResponse> doctorPoints) {
        // A null answer keeps whatever list was held before. A non-null one replaces it whole,
        // with no merge, and the view is reset to today's records.
        if (doctorPoints == null) return;
        this.bonusPoints = doctorPoints;
        filterByToday();
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField userCredentials) {
        // Both levels are checked, because the coin count is read from the nested response object.
        if (userCredentials == null || userCredentials.getResponse() == null) return;
        this.points = userCredentials.getResponse().getCoins();
        fillUpViews();
    }

    @Override
    public void categoryItemChanged(int newPosition) {

        // Cases 0 to 4 follow the position numbers in POINT_CATEGORIES. Any other position falls
        // through without changing the list.
        switch (newPosition){
            case 0:
                filterByToday();
                break;
            case 1:
                filterByAll();
                break;
            case 2:
                filterByEarned();
                break;
            case 3:
                filterByHumanaPayed();
                break;
            case 4:
                filterByHumanaWithdrawn();
                break;
        }
    }
}
