/*
 * Shows store and dealer entries in the same row layout that the service-center list uses, one row
 * per StoreLocatorModel. Each row has the name, a joined address, hours, a phone row that appears
 * only when a number is set, and a directions link. The link opens a maps URL from the
 * constructor's coordinates to the store's stored "lat,lon". An experience-zone flag read from the
 * model chooses between two sets of row colors.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Model.StoreLocatorModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.ArrayList;

/**
 * Reads the same view ids as ServiceCenterAdapter. It differs only in the model it reads and in
 * choosing row colors from the experience-zone flag.
 */
public class StoreLocatorDealerAdapter extends RecyclerView.Adapter<StoreLocatorDealerAdapter.MyViewHolder> {

    private Activity mContext;
    private ArrayList<StoreLocatorModel> storeList;
    CustomFont customFont;

    /**
     * Start point of every directions URL, pasted in as text.
     */
    String strCurrentLatitude, currentLongtitude;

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
     * Stores references only; the list is read later, at count and bind time.
     */
    public StoreLocatorDealerAdapter(Activity mContext, ArrayList<StoreLocatorModel> storeList,String strCurrentLatitude,String currentLongtitude) {
        this.mContext = mContext;
        this.storeList = storeList;
        this.strCurrentLatitude = strCurrentLatitude;
        this.currentLongtitude = currentLongtitude;

    }
    @Override
    public StoreLocatorDealerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_service_center_listdata, parent, false);

        return new StoreLocatorDealerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StoreLocatorDealerAdapter.MyViewHolder holder, int position) {
        final StoreLocatorModel listData = storeList.get(position);
        // A fresh CustomFont is built on each bind from the Activity.
        customFont = new CustomFont(mContext);

        // The distance row is always hidden, whatever the row showed before.
        holder.llDistance.setVisibility(View.GONE);
        holder.tvServiceCenterName.setText(listData.getstoreLocatorName());
        holder.tvServiceCenterAddress.setText(listData.getstoreLocatorStreet() + ", " + listData.getstoreLocatorTown() + ", " + listData.getstoreLocatorState());
        holder.tvServiceCenterWorkingHour.setText(listData.getstoreLocatorHour());

        // An empty phone string hides the phone row. Otherwise the row is shown again and its text
        // is replaced, so recycled rows stay correct.
        if(listData.getstoreLocatorTel().toString().equalsIgnoreCase("")){
            holder.llPhoneNo.setVisibility(View.GONE);
        }else{
            holder.llPhoneNo.setVisibility(View.VISIBLE);
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(listData.getstoreLocatorTel());
            holder.tvServiceCenterPhone.setText(sb);
            holder.tvServiceCenterPhone.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvServiceCenterPhone.setLinkTextColor(Color.parseColor("#232323"));
        }

        // The flag is compared as text, ignoring case, so "true" or "TRUE" picks the first color
        // set and any other text picks the second. Each branch sets every color, so a recycled row
        // never keeps the other set.
        if(listData.getstoreLocatorExperience_zonesType().toString().equalsIgnoreCase("true")){
            holder.llTopHeader.setBackgroundColor(Color.parseColor("#faf5da"));
            holder.llAddress.setBackgroundColor(Color.parseColor("#f9f7ec"));
            holder.llWorkingHour.setBackgroundColor(Color.parseColor("#faf5da"));
            holder.llPhoneNo.setBackgroundColor(Color.parseColor("#f9f7ec"));
            holder.llDistance.setBackgroundColor(Color.parseColor("#faf5da"));
            holder.llExpZoneView.setVisibility(View.GONE);
        }else{
            holder.llTopHeader.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llAddress.setBackgroundColor(Color.parseColor("#fbfbfb"));
            holder.llWorkingHour.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llPhoneNo.setBackgroundColor(Color.parseColor("#fbfbfb"));
            holder.llDistance.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llExpZoneView.setVisibility(View.GONE);
        }
        // If one setTypeface call throws, the remaining ones are skipped. Views already set keep
        // their new font, later views keep the font they had, and binding carries on.
        try{
            holder.tvServiceCenterName.setTypeface(customFont.setOpenSansBold());
            holder.tvGetDirection.setTypeface(customFont.setOpenSansSemiBold());
            holder.tvServiceCenterAddress.setTypeface(customFont.setOpenSansLight());
            holder.tvServiceCenterWorkingHour.setTypeface(customFont.setOpenSansLight());
            holder.tvServiceCenterPhone.setTypeface(customFont.setOpenSansLight());
        }catch (Exception e){}


        // The listener captures this bind's listData, so it always routes to the store the row
        // currently shows.
        holder.tvGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "18.52,73.85" splits into "18.52" and "73.85"; only the first two parts are
                // used.
                String[] separated = listData.getstoreLocatorLocation().split(",");
                String nLat = separated[0];
                String nLong = separated[1];

                // With origin "12.97","77.59", the URL's query is
                // saddr=12.97,77.59&daddr=18.52,73.85.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?saddr=" + strCurrentLatitude + ","+ currentLongtitude + "&daddr=" + nLat + "," + nLong));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * Same two callbacks as the ClickListener in the other adapters: a tap and a long press, each
     * with the row's position.
     */
    public interface ClickListener{
        void onClick(View v, int position);
        void onLongClick(View v, int position);
    }
}
