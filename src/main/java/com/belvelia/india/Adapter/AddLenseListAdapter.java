/*
 * Binds lense models to RecyclerView rows showing name, serial number and approval state, each in
 * its own font. Tapping a row's EDIT view sends that row's lense details to the owning fragment's
 * lenseEditdialog, so the fragment drives editing and the adapter only shows and forwards.
 */
package com.belvelia.india.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.AddLenseFragment;
import com.belvelia.india.Model.AddLencesListModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.ArrayList;

/**
 * The user's registered lenses: name, serial number and approval; EDIT opens the fragment's edit popup.
 */
public class AddLenseListAdapter extends RecyclerView.Adapter<AddLenseListAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * Stored without copying, so the count and the rows follow the caller's list.
     */
    private final ArrayList<AddLencesListModel> arrayLense;
    private final AddLenseFragment fragment;
    private final CustomFont customFont;

    public AddLenseListAdapter(Context mContext, ArrayList<AddLencesListModel> arrayLense, AddLenseFragment fragment) {
        this.mContext = mContext;
        this.arrayLense = arrayLense;
        this.fragment = fragment;
        customFont = new CustomFont(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.add_lense_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AddLencesListModel lense = arrayLense.get(position);
        holder.tvLenseName.setText(lense.getlenseName());
        holder.tvLenseSerialNo.setText(lense.getlenseSerialNo());
        // An isApproved of 1 shows Approved; any other value, 0 included, shows Awaiting approval.
        holder.tvLenseStatus.setText(lense.getisApproved() == 1 ? "Approved" : "Awaiting approval");
        holder.tvLenseName.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvLenseSerialNo.setTypeface(customFont.setOpenSansRegular());
        holder.tvLenseStatus.setTypeface(customFont.setOpenSansLight());
        // The listener is set again on each bind and captures this position's model, so a recycled
        // holder always edits the lense it now shows.
        holder.tvLenseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the detail id, type, id, serial number and warranty card, in the order
                // lenseEditdialog takes them.
                fragment.lenseEditdialog(lense.getlenseDetailId(), lense.getlenseType(), lense.getlenseId(),
                        lense.getlenseSerialNo(), lense.getlenseWarrentyCard());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals the list size, so an empty list shows no rows.
        return arrayLense.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLenseName, tvLenseSerialNo, tvLenseStatus, tvLenseEdit;

        public MyViewHolder(View view) {
            super(view);
            // The views are found once per holder and reused on every bind.
            tvLenseName = (TextView) view.findViewById(R.id.tvLenseName);
            tvLenseSerialNo = (TextView) view.findViewById(R.id.tvLenseSerialNo);
            tvLenseStatus = (TextView) view.findViewById(R.id.tvLenseStatus);
            tvLenseEdit = (TextView) view.findViewById(R.id.tvLenseEdit);
        }
    }
}
