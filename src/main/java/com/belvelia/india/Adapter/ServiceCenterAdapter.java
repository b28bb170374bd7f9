/*
 * Shows a list of service centers, one row per list entry, using the
 * adapter_service_center_listdata layout. Each row has the center's name, an address joined from
 * street, town and state, working hours, and a phone row that appears only when a number is set.
 * Each row's directions link opens a maps URL that starts at the coordinates given to the
 * constructor and ends at the center's stored location. The nested RecyclerTouchListener is a
 * separate OnItemTouchListener. It reports taps and long presses on rows through ClickListener and
 * leaves taps on the directions link to that link.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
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

import java.util.ArrayList;
import java.util.Comparator;

/**
 * getItemCount and onBindViewHolder both read the caller's list, not a copy, so changes the caller
 * makes show up only when rows are bound again.
 */
public class ServiceCenterAdapter extends RecyclerView.Adapter<ServiceCenterAdapter.MyViewHolder> {

    /**
     * An Activity is kept because the directions click calls startActivity on it and each bind
     * builds a CustomFont from it.
     */
    private Activity mContext;
    private ArrayList<ServiceCenterModel> serviceCenterList;
    /**
     * Built again on every bind, so it carries nothing from one row to the next.
     */
    CustomFont customFont;
    /**
     * Start point of every directions URL, pasted in as text exactly as given.
     */
    String currentLat,currentLon;

    Comparator<ServiceCenterModel> myComparator;

    /**
     * Finds each row view once per inflated layout, so later binds reuse these references instead
     * of searching again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceCenterName,tvGetDirection,tvServiceCenterAddress,tvServiceCenterWorkingHour
                ,tvServiceCenterPhone;
        LinearLayout llDistance,llView,llExpZoneView,llPhoneNo,llAddress,llWorkingHour,llTopHeader;
        public MyViewHolder(View view) {
            super(view);

            tvServiceCenterName = (TextView) view.findViewById(R.id.tvServiceCenterName);
            tvGetDirection = (TextView) view.findViewById(R.id.tvGetDirection);
            tvServiceCenterAddress = (TextView) view.findViewById(R.id.tvServiceCenterAddress);
            tvServiceCenterWorkingHour = (TextView) view.findViewById(R.id.tvServiceCenterWorkingHour);
            tvServiceCenterPhone = (TextView) view.findViewById(R.id.tvServiceCenterPhone);

            llDistance = (LinearLayout) view.findViewById(R.id.llDistance);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            llExpZoneView = (LinearLayout) view.findViewById(R.id.llExpZoneView);
            llPhoneNo = (LinearLayout) view.findViewById(R.id.llPhoneNo);
            llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
            llWorkingHour = (LinearLayout) view.findViewById(R.id.llWorkingHour);
            llTopHeader = (LinearLayout) view.findViewById(R.id.llTopHeader);
        }
    }

    /**
     * Stores references only; nothing is shown until the RecyclerView calls onCreateViewHolder and
     * onBindViewHolder.
     */
    public ServiceCenterAdapter(Activity mContext,ArrayList<ServiceCenterModel> serviceCenterList,String currentLat,String currentLon) {
        this.mContext = mContext;
        this.serviceCenterList = serviceCenterList;
        this.currentLat = currentLat;
        this.currentLon = currentLon;
        myComparator = new Comparator<ServiceCenterModel>() {
            public int compare(ServiceCenterModel o1, ServiceCenterModel o2) {
                return o1.getserviceCenterdistance().compareTo(o2.getserviceCenterdistance());
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row gets layout params from it, and attachToRoot is false
        // because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_service_center_listdata, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener created below can capture this position's data.
        final ServiceCenterModel listData = serviceCenterList.get(position);
        customFont = new CustomFont(mContext);
        // The distance row is hidden on every bind, so a recycled row never shows it.
        holder.llDistance.setVisibility(View.GONE);
        holder.tvServiceCenterName.setText(listData.getserviceCenterName());
        // For example, street "MG Road", town "Pune" and state "MH" give "MG Road, Pune, MH".
        holder.tvServiceCenterAddress.setText(listData.getserviceCenterStreet() + ", " + listData.getserviceCenterTown() + ", " + listData.getserviceCenterState());
        holder.tvServiceCenterWorkingHour.setText(listData.getserviceCenterHour());

        // An empty phone string hides the whole phone row. Both branches set visibility, so a
        // recycled row takes the state that fits its new data.
        if(listData.getserviceCenterTel().toString().equalsIgnoreCase("")){
            holder.llPhoneNo.setVisibility(View.GONE);
        }else{
            holder.llPhoneNo.setVisibility(View.VISIBLE);
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(listData.getserviceCenterTel());
            holder.tvServiceCenterPhone.setText(sb);
            // LinkMovementMethod lets any link spans in the phone text react to taps.
            holder.tvServiceCenterPhone.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvServiceCenterPhone.setLinkTextColor(Color.parseColor("#232323"));
        }
        // Colors are set on every bind rather than left to the layout, so every row gets this same
        // fixed shading whatever it held before.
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



        // Each bind installs a new listener that replaces the old one, so a recycled row opens
        // directions to the center it now shows.
        holder.tvGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location must read "lat,lon". For example, "13.08,80.27" splits into "13.08"
                // and "80.27", and anything after a second comma is ignored.
                String[] separated = listData.getserviceCenterLocation().split(",");
                String nLat = separated[0];
                String nLong = separated[1];

                // With currentLat "12.97" and currentLon "77.59", the query becomes
                // saddr=12.97,77.59&daddr=13.08,80.27, and whichever app handles ACTION_VIEW for
                // that URL draws the route.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + currentLat + ","+ currentLon + "&daddr=" + nLat + "," + nLong));
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return serviceCenterList.size();
    }


    /**
     * As an OnItemTouchListener it sees each touch before the rows do. It turns a tap into
     * ClickListener.onClick and a long press into onLongClick, each with the position the
     * RecyclerView reports for the touched row.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        //Constructor
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true makes gestureDetector.onTouchEvent return true on the
                    // finger-up of a tap, which is the signal onInterceptTouchEvent waits for
                    // before calling onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // The press is matched to the row under the finger, using recycleView's
                    // coordinates.
                    View child = recycleView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                    if(child != null && clickListener != null){
                        clickListener.onLongClick(child,recycleView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean arg0) {}

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A touch on the row's directions link is left to the link alone.
            View link = child == null ? null : child.findViewById(R.id.tvGetDirection);
            // When the row has no link, this stays an empty rectangle, which contains no point, so
            // the link check lets the touch through.
            Rect onLink = new Rect();
            if (link != null) {
                link.getDrawingRect(onLink);
                // Moves the link's own bounds into RecyclerView coordinates, the same space that
                // e.getX and e.getY use.
                rv.offsetDescendantRectToMyCoords(link, onLink);
            }
            // The detector only sees events that land on a row off the link, because the child,
            // listener and link checks run first.
            if(child != null && clickListener!=null && !onLink.contains((int) e.getX(), (int) e.getY()) && gestureDetector.onTouchEvent(e)){
                clickListener.onClick(child,rv.getChildPosition(child));
            }
            // Returning false never takes over the gesture, so scrolling and the rows' own click
            // handling keep working.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView arg0, MotionEvent arg1) {}
    }

    /**
     * Callbacks used by RecyclerTouchListener; position is the value getChildPosition returned for
     * the touched row.
     */
    public interface ClickListener{
        void onClick(View v, int position);
        void onLongClick(View v, int position);
    }
}
