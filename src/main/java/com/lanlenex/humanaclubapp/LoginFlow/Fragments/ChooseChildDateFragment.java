/*
 * Shows a dialog with a date picker capped at today and reports the picked day to a
 * ChooseChildDateListener. The host creates it with newInstance, calls setListener, then shows it.
 * onCreateView styles the dialog window and onViewCreated finds the picker and button. A tap on
 * the button turns the picker fields into a Date, hands it to the listener and dismisses the
 * dialog.
 */
package com.lanlenex.humanaclubapp.LoginFlow.Fragments;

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

public class ChooseChildDateFragment extends DialogFragment {
    private ChooseChildDateListener listener;
    private DatePicker birthDatePicker;
    private AppCompatButton chooseBirthDayButton;

    public ChooseChildDateFragment() {
        // Required empty public constructor
    }

    public static ChooseChildDateFragment newInstance() {
        ChooseChildDateFragment fragment = new ChooseChildDateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_child_date, container, false);
        // There is no dialog when the fragment is used as a plain fragment, so the view is
        // returned without any window styling.
        if (getDialog() == null || getDialog().getWindow() == null) return view;

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before content is set, which is why the title bar is
        // removed here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addGestureRecognizers();

    }

    private void addGestureRecognizers() {
        chooseBirthDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is not null-checked, so setListener must have run before the tap; the
                // dialog closes only after the callback returns.
                listener.dateWasChosen(getDateFromDatePicker(birthDatePicker));
                dismiss();
            }
        });
    }

    public void setListener(ChooseChildDateListener listener)
    {
        this.listener = listener;
    }

    private void initViews(View view) {
        birthDatePicker = view.findViewById(R.id.b_day_date_picker);
        // Caps selection at the current moment, so a future date cannot be picked.
        birthDatePicker.setMaxDate(new Date().getTime());
        chooseBirthDayButton = view.findViewById(R.id.choose_b_day_button);
    }
    private Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        // Starting from now means the result keeps the current time of day, and only year, month
        // and day are replaced. Both DatePicker and Calendar count months from 0, so March 5, 2020
        // arrives as (2020, 2, 5) and passes through unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        return calendar.getTime();
    }
}
