/*
 * Binds a list of ServiceCenterModel entries into rows of adapter_service_center_listdata, showing
 * name, joined address, hours, a distance in km and an optional phone row. Every row gets the same
 * fixed colours. Tapping tvGetDirection builds a Google Maps directions link from the start
 * coordinates passed to the constructor to the centre's stored location. A nested
 * RecyclerTouchListener feeds row touches to a GestureDetector and reports taps and long presses
 * to a ClickListener with the row's adapter position.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Model.ServiceCenterModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NearestServiceCenterAdapter extends RecyclerView.Adapter<NearestServiceCenterAdapter.MyViewHolder> {
    /**
     * The activity builds the CustomFont on each bind and starts the directions screen. The list
     * is held by reference, so the caller's later edits show only after the adapter is notified.
     */
    private Activity mContext;
    private ArrayList<ServiceCenterModel> serviceCenterList;
    String currentLat, currentLong;

    /**
     * Replaced by a new CustomFont on every bind, and used right away to set the Open Sans faces
     * on that row's text views.
     */
    CustomFont customFont;

    /**
     * currentLat and currentLong go as given into the start point of the directions link, so they
     * must already be text the maps URL accepts.
     */
    public NearestServiceCenterAdapter(Activity mContext, ArrayList<ServiceCenterModel> serviceCenterList, String currentLat, String currentLong) {
        this.mContext = mContext;
        this.serviceCenterList = serviceCenterList;
        this.currentLat = currentLat;
        this.currentLong = currentLong;
    }

    /**
     * Looks up the row's views once per inflated layout, so a recycled holder is bound without
     * further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceCenterName, tvServiceCenterAddress, tvServiceCenterWorkingHour, tvServiceCenterPhone, tvServiceCenterDistance, tvGetDirection;
        LinearLayout llView, llDistance, llPhoneNo, llAddress, llWorkingHour, llTopHeader, llExpZoneView;

        public MyViewHolder(View view) {
            super(view);
            tvServiceCenterName = (TextView) view.findViewById(R.id.tvServiceCenterName);
            tvGetDirection = (TextView) view.findViewById(R.id.tvGetDirection);
            tvServiceCenterAddress = (TextView) view.findViewById(R.id.tvServiceCenterAddress);
            tvServiceCenterWorkingHour = (TextView) view.findViewById(R.id.tvServiceCenterWorkingHour);
            tvServiceCenterPhone = (TextView) view.findViewById(R.id.tvServiceCenterPhone);
            tvServiceCenterDistance = (TextView) view.findViewById(R.id.tvServiceCenterDistance);
            llDistance = (LinearLayout) view.findViewById(R.id.llDistance);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            llExpZoneView = (LinearLayout) view.findViewById(R.id.llExpZoneView);
            llPhoneNo = (LinearLayout) view.findViewById(R.id.llPhoneNo);
            llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
            llWorkingHour = (LinearLayout) view.findViewById(R.id.llWorkingHour);
            llTopHeader = (LinearLayout) view.findViewById(R.id.llTopHeader);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_service_center_listdata, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * position is within 0..getItemCount()-1 as long as the list and the adapter's change
     * notifications agree, so get stays in range.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ServiceCenterModel listData = serviceCenterList.get(position);
        customFont = new CustomFont(mContext);

        holder.tvServiceCenterName.setText(listData.getserviceCenterName());
        // Street, town and state are joined with ", ". For example "12 Main Rd", "Pune" and "MH"
        // give "12 Main Rd, Pune, MH".
        holder.tvServiceCenterAddress.setText(listData.getserviceCenterStreet() + ", " + listData.getserviceCenterTown() + ", " + listData.getserviceCenterState());
        holder.tvServiceCenterWorkingHour.setText(listData.getserviceCenterHour());
        // The distance text must parse as a double, or NumberFormatException escapes the bind.
        // "##.##" keeps at most two decimals and drops trailing zeros, so "3.14159" shows "3.14
        // Km" and "5.0" shows "5 Km".
        holder.tvServiceCenterDistance.setText((new DecimalFormat("##.##").format(Double.parseDouble(listData.getserviceCenterdistance()))) + " Km");

        // An empty telephone string hides the whole phone row. The value must be non-null, because
        // toString is called on it.
        if (listData.getserviceCenterTel().toString().equalsIgnoreCase("")) {
            holder.llPhoneNo.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // an earlier row that had no phone.
            holder.llPhoneNo.setVisibility(View.VISIBLE);
            SpannableStringBuilder ss = new SpannableStringBuilder();
            ss.append(listData.getserviceCenterTel());

            holder.tvServiceCenterPhone.setText(ss);
            // LinkMovementMethod lets any link spans in the phone text respond to taps, and
            // setLinkTextColor gives those links the fixed colour instead of the theme's.
            holder.tvServiceCenterPhone.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvServiceCenterPhone.setLinkTextColor(Color.parseColor("#232323"));
        }
        // The colours and the hidden llExpZoneView are set again on every bind, so a recycled row
        // looks the same whatever it showed before.
        holder.llTopHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.llAddress.setBackgroundColor(Color.parseColor("#fbfbfb"));
        holder.llWorkingHour.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.llPhoneNo.setBackgroundColor(Color.parseColor("#fbfbfb"));
        holder.llDistance.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.llExpZoneView.setVisibility(View.GONE);

        holder.tvServiceCenterName.setTypeface(customFont.setOpenSansBold());
        holder.tvGetDirection.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvServiceCenterAddress.setTypeface(customFont.setOpenSansLight());
        holder.tvServiceCenterWorkingHour.setTypeface(customFont.setOpenSansLight());
        holder.tvServiceCenterPhone.setTypeface(customFont.setOpenSansLight());
        holder.tvServiceCenterDistance.setTypeface(customFont.setOpenSansLight());

        // The listener captures this row's listData, so rebinding a recycled holder replaces it
        // and a tap always targets the item now shown.
        holder.tvGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location is stored as two comma-separated coordinates
                String[] location = listData.getserviceCenterLocation().split(",");
                // split(",") on a value with no comma yields one element, and location[1] then
                // throws ArrayIndexOutOfBoundsException.
                String destLat = location[0];
                String destLon = location[1];

                // For example, start "12.97","77.59" and location "13.0,77.6" give
                // saddr=12.97,77.59&daddr=13.0,77.6. split keeps any spaces around the comma, and
                // they go into the link as they are.
                Intent intent1 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" +
                                currentLat + "," + currentLong + "&daddr=" + destLat + "," + destLon));
                // The VIEW intent needs an installed app that handles the link. Without one,
                // startActivity throws ActivityNotFoundException.
                mContext.startActivity(intent1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceCenterList.size();
    }

    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }


    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {


            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent return true on
            // the up event of a plain tap, and that is what fires onClick in
            // onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through the detector's own callback, so the row is found
                    // here from the press coordinates.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because && stops at the first false, the detector sees only events that land on a
            // row while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so rows and their own listeners, such as
            // tvGetDirection's, still get every touch.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
