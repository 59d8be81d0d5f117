/*
 * Binds Prescription items to rows that show a formatted creation date and the prescription body.
 * It reads the caller's list by reference, so PrescriptionListFragment changes that list and then
 * calls notifyDataSetChanged to refresh the rows.
 */
package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.Prescription;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;

import java.util.List;

public class PrescriptionListRecyclerViewAdapter extends RecyclerView.Adapter<PrescriptionListRecyclerViewAdapter.ViewHolder> {

    /**
     * The list passed in, shared with its owner; the row count follows its size.
     */
    private final List<Prescription> mValues;
    private final Context context;

    public PrescriptionListRecyclerViewAdapter(List<Prescription> items, Context context) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_prescription, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The raw createdAt string is converted for display by StringUtility.getDateFromString,
        // which also takes the context; both text views are set on every bind, so a recycled row
        // keeps no text from its earlier item.
        holder.prescriptionDateTextView.setText(StringUtility.getDateFromString(holder.mItem.getCreatedAt(), context));
        holder.prescriptionText.setText(holder.mItem.getBody());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Finds its two text views once at creation; mItem is the prescription last bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView prescriptionDateTextView;
        private final TextView prescriptionText;
        public Prescription mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            prescriptionDateTextView = view.findViewById(R.id.prescription_date_text_view);
            prescriptionText = view.findViewById(R.id.prescription_text_view);
        }

    }
}
