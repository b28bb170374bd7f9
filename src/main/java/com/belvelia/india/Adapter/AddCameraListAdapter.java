/*
 * Binds a list of camera models to RecyclerView rows, one row per model. Each row shows two text
 * values in the regular font.
 */
package com.belvelia.india.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Model.AddCameraListModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.ArrayList;

/**
 * The user's further cameras: one row with the camera name and its serial number.
 */
public class AddCameraListAdapter extends RecyclerView.Adapter<AddCameraListAdapter.MyViewHolder> {
    private final Context mContext;
    private final ArrayList<AddCameraListModel> arrayCamera;
    private final CustomFont customFont;

    public AddCameraListAdapter(Context mContext, ArrayList<AddCameraListModel> arrayCamera) {
        this.mContext = mContext;
        this.arrayCamera = arrayCamera;
        customFont = new CustomFont(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.add_camera_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AddCameraListModel camera = arrayCamera.get(position);
        // The name view shows the model's getcameraNo value, and the serial view shows
        // getsarialNo.
        holder.tvCameraName.setText(camera.getcameraNo());
        holder.tvSerialNo.setText(camera.getsarialNo());
        holder.tvCameraName.setTypeface(customFont.setOpenSansRegular());
        holder.tvSerialNo.setTypeface(customFont.setOpenSansRegular());
    }

    @Override
    public int getItemCount() {
        // The count follows the list that was passed in, which is stored without copying, so the
        // caller's later changes show after a notify.
        return arrayCamera.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCameraName, tvSerialNo;

        public MyViewHolder(View view) {
            super(view);
            // The views are looked up once per holder and reused for every bind.
            tvCameraName = (TextView) view.findViewById(R.id.tvCameraName);
            tvSerialNo = (TextView) view.findViewById(R.id.tvSerialNo);
        }
    }
}
