/*
 * Shows a list of workshop models as RecyclerView rows with name, state, city, a reformatted date
 * and HTML details. Each row's enroll button is switched on or off from the workshop's status and
 * its seat count. Tapping enroll checks connectivity, then either has the host fragment show a
 * login dialog or swaps in a details fragment that carries the workshop id. The context must be a
 * FragmentActivity for that swap to work. A static date helper and a gesture-based row touch
 * listener with its callback interface are also defined here.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.WorkspaceCategoryDetailsFragment;
import com.belvelia.india.Fragment.WorkspaceCategoryMoreDetailsFragment;
import com.belvelia.india.Model.WorkshopCategoryDetailsModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.belvelia.india.Utills.ReadMoreTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The list is kept as passed in, so the row count and each bind read its current contents.
 */
public class WorkshopCategoryDeatilsAdapter extends RecyclerView.Adapter<WorkshopCategoryDeatilsAdapter.MyViewHolder> {
    private Activity mContext;
    private WorkspaceCategoryDetailsFragment mFragment;
    private List<WorkshopCategoryDetailsModel> workshopList;
    /**
     * Refreshed only inside the enroll click handler, just before it is tested.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    CustomFont customFont;
    MyPreference myPreference;
    /**
     * Shared by all rows and overwritten on every bind, so it holds the status of whichever row
     * was bound last.
     */
    String strSeatstatus;

    public WorkshopCategoryDeatilsAdapter(Activity mContext, List<WorkshopCategoryDetailsModel> workshopList, WorkspaceCategoryDetailsFragment mFragment) {
        this.mContext = mContext;
        this.workshopList = workshopList;
        this.mFragment = mFragment;

    }

    @Override
    public WorkshopCategoryDeatilsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_workshop_cat_details_listdata, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WorkshopCategoryDeatilsAdapter.MyViewHolder holder, int position) {
        WorkshopCategoryDetailsModel detailsData = workshopList.get(position);
        // These helpers are rebuilt on every bind, and the click listeners read them from the
        // fields, so a click uses the most recently created instances.
        customFont =new CustomFont(mContext);
        myPreference =new MyPreference(mContext);
        cd = new ConnectionDetector(mContext);
        holder.tvCatName.setTypeface(customFont.setOpenSansBold());
        holder.tvStatus.setTypeface(customFont.setOpenSansRegular());
        holder.tvStatusType.setTypeface(customFont.setOpenSansBold());
        holder.tvState.setTypeface(customFont.setOpenSansRegular());
        holder.tvStateName.setTypeface(customFont.setOpenSansBold());
        holder.tvLocation.setTypeface(customFont.setOpenSansBold());
        holder.tvCityName.setTypeface(customFont.setOpenSansBold());
        holder.tvEnrollNow.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvdateText.setTypeface(customFont.setOpenSansRegular());
        holder.tvDate.setTypeface(customFont.setOpenSansRegular());
        holder.tvDetails.setTypeface(customFont.setOpenSansRegular());
        holder.tvCatName.setText(detailsData.getworkshopCatName());
        System.out.println("iiiiiii99  "+detailsData.getworkshopAvailableSeat());

        // Status is compared case-insensitively. For example, "open" with 3 seats shows Open with
        // a yellow, enabled button, and "OPEN" with 0 seats shows Close. Any other status shows
        // Close whatever the seat count.
        if (detailsData.getworkshopCatStatus().toString().equalsIgnoreCase("OPEN")) {
            // Using <= rather than == also treats a negative seat count as full.
            if (detailsData.getworkshopAvailableSeat() <= 0) {
                System.out.println("111111111  "+detailsData.getworkshopAvailableSeat());
                strSeatstatus = "Close";
                holder.tvStatusType.setText(strSeatstatus);
                holder.tvStatusType.setTextColor(Color.parseColor("#e12723"));
                holder.llEnrollNow.setBackgroundColor(Color.parseColor("#939393"));
                // All three flags are set in every branch because row views are recycled, so a
                // holder last used for an open workshop must be disabled again here.
                holder.llEnrollNow.setFocusable(false);
                holder.llEnrollNow.setClickable(false);
                holder.llEnrollNow.setEnabled(false);

            } else {
                strSeatstatus = "Open";
                holder.tvStatusType.setText(strSeatstatus);
                System.out.println("222222  "+strSeatstatus);
                holder.tvStatusType.setTextColor(Color.parseColor("#1f9f11"));
                holder.llEnrollNow.setBackgroundColor(Color.parseColor("#ffde1f"));
                // Re-enables a recycled holder that an earlier bind had disabled.
                holder.llEnrollNow.setFocusable(true);
                holder.llEnrollNow.setClickable(true);
                holder.llEnrollNow.setEnabled(true);


            }
        } else {
            strSeatstatus = "Close";
            holder.tvStatusType.setText(strSeatstatus);
            System.out.println("3333333  "+strSeatstatus);

            holder.tvStatusType.setTextColor(Color.parseColor("#e12723"));
            holder.llEnrollNow.setBackgroundColor(Color.parseColor("#939393"));
            holder.llEnrollNow.setFocusable(false);
            holder.llEnrollNow.setClickable(false);
            holder.llEnrollNow.setEnabled(false);


        }
        holder.tvStateName.setText(detailsData.getworkshopCatState());
        holder.tvCityName.setText(detailsData.getworkshopCatCity());
        // A string such as yyyy-MM-ddTHH:mm:ss is shown as dd/MM/yyyy, and a string that can't be
        // parsed shows as empty text.
        holder.tvDate.setText(changeDateformat(detailsData.getworkshopCatDate()));
        // Html.fromHtml renders markup in the details text instead of showing the raw tags.
        holder.tvDetails.setText(Html.fromHtml(detailsData.getworkshopCatdetails()));
        // A new listener is set on each bind, replacing the one from the holder's earlier row; it
        // captures this row's model for the workshop id.
        holder.llEnrollNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at click time, so a row bound while offline can still
                // open once the network returns.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // guest users are asked to log in before enrolling
                    if (myPreference.getStringFromPreference("LOGIN_TYPE","").toString().equalsIgnoreCase("0")) {
                        mFragment.showCustomDialog(mContext, "Shutter School", mContext.getResources().getString(R.string.login_popup_text), "Ok", "Cancel", "SKIP_LOGIN_TYPE");
                    } else {
                        System.out.println("444444  "+strSeatstatus);

                        Bundle args = new Bundle();
                        // Only the workshop id is passed on; the details fragment reads it from
                        // its arguments under WORKSHOP_ID.
                        args.putInt("WORKSHOP_ID", detailsData.getworkshopCatId());
                        Fragment moreDetailsFragment = new WorkspaceCategoryMoreDetailsFragment();
                        moreDetailsFragment.setArguments(args);
                        // The cast throws if the context is not a FragmentActivity.
                        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.frame, moreDetailsFragment);
                        // Adding the transaction to the back stack lets Back return from the
                        // details screen to this list.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else
                    mFragment.noInternetSnackbar();

            }
        });
    }


    @Override
    public int getItemCount() {
        return workshopList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatName,tvStatus,tvStatusType,tvState,tvStateName,tvLocation,tvCityName,tvEnrollNow,tvdateText,tvDate;
        ReadMoreTextView tvDetails;
        LinearLayout llEnrollNow;


        /**
         * Each view is looked up once per holder, so binding reuses these references instead of
         * searching the layout again.
         */
        public MyViewHolder(View view) {
            super(view);

            tvCatName = (TextView) view.findViewById(R.id.tvCatName);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvStatusType = (TextView) view.findViewById(R.id.tvStatusType);
            tvState = (TextView) view.findViewById(R.id.tvState);
            tvStateName = (TextView) view.findViewById(R.id.tvStateName);
            tvLocation = (TextView) view.findViewById(R.id.tvLocation);
            tvCityName = (TextView) view.findViewById(R.id.tvCityName);
            llEnrollNow = (LinearLayout) view.findViewById(R.id.llEnrollNow);
            tvdateText = (TextView) view.findViewById(R.id.tvdateText);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvEnrollNow = (TextView) view.findViewById(R.id.tvEnrollNow);
            tvDetails = (ReadMoreTextView) view.findViewById(R.id.tvDetails);


        }
    }
    /**
     * New formatter instances are made on every call, so no SimpleDateFormat is shared between
     * calls. Both use the default time zone, so the day is not shifted. Text after the seconds is
     * ignored by parse(String), and on a ParseException the result stays an empty string.
     */
    public static final String changeDateformat(String inputDate){
        String formattedDate = "";
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(inputDate);
            formattedDate = targetFormat.format(date);
        }
        catch (ParseException e){
            formattedDate = "";
        }
        return formattedDate;
    }
    /**
     * Callbacks through which RecyclerTouchListener reports the row view and its position.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Feeds row touches through a GestureDetector to tell taps from long presses and report them
     * to a ClickListener.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true on a tap's
                    // finger-up, which is the signal onInterceptTouchEvent uses to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is found from the point where the finger was held, and nothing is
                    // reported if that point lies between rows.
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
            // Because of short-circuiting, the detector only receives events that land on a row
            // while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepting leaves the touch to the RecyclerView and its rows as usual, which
            // is why onTouchEvent below can stay empty.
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
