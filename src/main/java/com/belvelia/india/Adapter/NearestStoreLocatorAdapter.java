/*
 * Binds a list of StoreLocatorModel entries into the same row layout used for service centres,
 * filling name, address, hours, distance and an optional phone row. Rows whose experience-zone
 * flag reads "true" get their own background colours. Tapping tvGetDirection builds a Google Maps
 * directions link from the Double start coordinates held by the adapter to the store's stored
 * location. A nested RecyclerTouchListener turns row taps and long presses into ClickListener
 * callbacks carrying the adapter position.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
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
import com.belvelia.india.Model.StoreLocatorModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;

public class NearestStoreLocatorAdapter extends RecyclerView.Adapter<NearestStoreLocatorAdapter.MyViewHolder> {
    private Activity mContext;
    /**
     * Held by reference and read on every bind and count. Edits made by the caller appear only
     * after the adapter is notified.
     */
    private List<StoreLocatorModel> storeList;
    /**
     * These are Doubles, so string concatenation writes them with Double.toString when the
     * directions link is built, e.g. 12.97 becomes "12.97".
     */
    Double currentLat, currentLon;

    /**
     * Rebuilt from the activity on each bind and used at once for the row's Open Sans faces.
     */
    CustomFont customFont;

    public NearestStoreLocatorAdapter(Activity mContext, List<StoreLocatorModel> storeList, Double currentLat, Double currentLon) {
        this.mContext = mContext;
        this.storeList = storeList;
        this.currentLat = currentLat;
        this.currentLon = currentLon;
    }

    /**
     * Holds the looked-up row views so a recycled row is bound without repeated findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceCenterName, tvServiceCenterAddress, tvServiceCenterWorkingHour, tvServiceCenterPhone, tvServiceCenterDistance, tvGetDirection;
        LinearLayout llView, llDistance, llExpZoneView, llPhoneNo, llAddress, llWorkingHour, llTopHeader;

        public MyViewHolder(View view) {
            super(view);
            tvServiceCenterName = (TextView) view.findViewById(R.id.tvServiceCenterName);
            tvGetDirection = (TextView) view.findViewById(R.id.tvGetDirection);
            tvServiceCenterAddress = (TextView) view.findViewById(R.id.tvServiceCenterAddress);
            tvServiceCenterWorkingHour = (TextView) view.findViewById(R.id.tvServiceCenterWorkingHour);
            tvServiceCenterPhone = (TextView) view.findViewById(R.id.tvServiceCenterPhone);
            tvServiceCenterDistance = (TextView) view.findViewById(R.id.tvServiceCenterDistance);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            llExpZoneView = (LinearLayout) view.findViewById(R.id.llExpZoneView);
            llPhoneNo = (LinearLayout) view.findViewById(R.id.llPhoneNo);
            llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
            llWorkingHour = (LinearLayout) view.findViewById(R.id.llWorkingHour);
            llTopHeader = (LinearLayout) view.findViewById(R.id.llTopHeader);
            llDistance = (LinearLayout) view.findViewById(R.id.llDistance);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_service_center_listdata, parent, false);

        return new MyViewHolder(itemView);
    }

    Comparator<ServiceCenterModel> myComparator = new Comparator<ServiceCenterModel>() {
        @Override
        public int compare(ServiceCenterModel o1, ServiceCenterModel o2) {

            return o1.getserviceCenterdistance().compareTo(o2.getserviceCenterdistance());
        }
    };

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position stays within 0..getItemCount()-1 while storeList and the adapter's
        // notifications agree.
        final StoreLocatorModel listData = storeList.get(position);
        customFont = new CustomFont(mContext);

        // The name is parsed as HTML, so an entity such as "&amp;" shows as "&" and tags such as
        // <b> become styling.
        holder.tvServiceCenterName.setText(Html.fromHtml(listData.getstoreLocatorName()));
        holder.tvServiceCenterAddress.setText(listData.getstoreLocatorStreet() + ", " + listData.getstoreLocatorTown() + ", " + listData.getstoreLocatorState());
        holder.tvServiceCenterWorkingHour.setText(listData.getstoreLocatorHour());
        // The distance must parse as a double, or NumberFormatException escapes the bind. "##.##"
        // gives at most two decimals with no trailing zeros, so "2.456" shows "2.46 Km".
        holder.tvServiceCenterDistance.setText((new DecimalFormat("##.##").format(Double.parseDouble(listData.getstoreLocatordistance()))) + " Km");

        // The phone row is hidden only for an empty string. The value must be non-null because
        // toString is called on it.
        if (listData.getstoreLocatorTel().toString().equalsIgnoreCase("")) {
            holder.llPhoneNo.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly, since a recycled holder may still be GONE from a store
            // without a phone.
            holder.llPhoneNo.setVisibility(View.VISIBLE);
            SpannableStringBuilder ss = new SpannableStringBuilder();
            ss.append(listData.getstoreLocatorTel());
            holder.tvServiceCenterPhone.setText(ss);
            // LinkMovementMethod makes link spans in the phone text tappable, and those links take
            // the fixed colour set next.
            holder.tvServiceCenterPhone.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvServiceCenterPhone.setLinkTextColor(Color.parseColor("#232323"));
        }

        holder.tvServiceCenterName.setTypeface(customFont.setOpenSansBold());
        holder.tvGetDirection.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvServiceCenterAddress.setTypeface(customFont.setOpenSansRegular());
        holder.tvServiceCenterWorkingHour.setTypeface(customFont.setOpenSansRegular());
        holder.tvServiceCenterPhone.setTypeface(customFont.setOpenSansRegular());
        holder.tvServiceCenterDistance.setTypeface(customFont.setOpenSansRegular());

        // Experience zone stores get a highlighted background
        if (listData.getstoreLocatorExperience_zonesType().toString().equalsIgnoreCase("true")) {
            // The flag is compared case-insensitively with "true", so "TRUE" or "True" highlight
            // the row, and "false", an empty string or any other text takes the else branch.
            holder.llTopHeader.setBackgroundColor(Color.parseColor("#faf5da"));
            holder.llAddress.setBackgroundColor(Color.parseColor("#f9f7ec"));
            holder.llWorkingHour.setBackgroundColor(Color.parseColor("#faf5da"));
            holder.llPhoneNo.setBackgroundColor(Color.parseColor("#f9f7ec"));
            holder.llDistance.setBackgroundColor(Color.parseColor("#faf5da"));
            // llExpZoneView is hidden in both branches, so the flag changes only the colours.
            holder.llExpZoneView.setVisibility(View.GONE);
        } else {
            // Each row colour is set here too, so a recycled holder that showed an experience-zone
            // store loses its highlight.
            holder.llTopHeader.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llAddress.setBackgroundColor(Color.parseColor("#fbfbfb"));
            holder.llWorkingHour.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llPhoneNo.setBackgroundColor(Color.parseColor("#fbfbfb"));
            holder.llDistance.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llExpZoneView.setVisibility(View.GONE);
        }
        // The listener captures this row's listData, so a recycled holder's directions always
        // follow the store now bound.
        holder.tvGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location is stored as two comma-separated coordinates
                String[] location = listData.getstoreLocatorLocation().split(",");
                // A location without a comma makes location[1] throw
                // ArrayIndexOutOfBoundsException.
                String destLat = location[0];
                String destLon = location[1];

                // For example, start 12.97,77.59 and location "13.0,77.6" give
                // saddr=12.97,77.59&daddr=13.0,77.6. Spaces around the comma are not trimmed.
                Intent intent1 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" +
                                currentLat + "," + currentLon + "&daddr=" + destLat + "," + destLon));
                // An app must be installed that handles the VIEW intent. Otherwise startActivity
                // throws ActivityNotFoundException.
                mContext.startActivity(intent1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * Receives the touched row view and its adapter position from RecyclerTouchListener.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }


    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            // onSingleTapUp returns true so the detector reports a completed plain tap, which
            // fires onClick, while onLongPress reports long presses itself.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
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
            // Because && stops at the first false, only events that land on a row while a listener
            // is set reach the detector.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepting lets each row and its own click listeners keep receiving touches,
            // and it is also why onTouchEvent below is never called.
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
