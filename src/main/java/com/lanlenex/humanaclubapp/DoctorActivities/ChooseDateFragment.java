/*
 * Dialog with two date pickers that reports the chosen start and end dates to a
 * ChooseDateFragmentListener when the filter button is tapped, then closes itself. The caller
 * creates it with newInstance and must call setListener before the button is used.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.lanlenex.humanaclubapp.R;

import java.util.Calendar;
import java.util.Date;

public class ChooseDateFragment extends DialogFragment {

    private DatePicker startDatePicker, endDatePicker;
    private AppCompatButton filterButton;
    /**
     * Set only through setListener and held in a plain field, so after re-creation it is null
     * until set again; the click handler calls it without a check.
     */
    private ChooseDateFragmentListener listener;

    public static ChooseDateFragment newInstance() {
        return new ChooseDateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_date, container, false);
        // The window is styled here because the dialog exists by now but has no content yet;
        // requestFeature has to come before content is set, and the transparent background leaves
        // only the inflated layout visible.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start is read from the first picker and end from the second, and neither is
                // compared with the other.
                listener.datesWereSet(getDateFromDatePicker(startDatePicker), getDateFromDatePicker(endDatePicker));
                dismiss();
            }
        });
    }

    private void initViews(View rootView) {
        startDatePicker = rootView.findViewById(R.id.start_date_picker);
        endDatePicker = rootView.findViewById(R.id.end_date_picker);
        filterButton = rootView.findViewById(R.id.filter_button);
    }

    public void setListener(ChooseDateFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Month is zero based, matching Calendar. The time is set to the start of the day, as the
     * range filter expects.
     */
    private Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        // For example, a picker on day 5 of its third month gives month 2, so the calendar lands
        // on day 5 of March at 00:00:00; milliseconds keep the value from getInstance, because
        // this setter leaves that field alone.
        calendar.set(year, month, day, 0, 0, 0);

        return calendar.getTime();
    }
}
