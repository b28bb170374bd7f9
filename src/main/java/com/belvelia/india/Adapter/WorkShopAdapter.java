/*
 * Shows a joined-workshop history, one history_item row per WorkShopHistoryModel. Each row has the
 * city, the workshop name and a date reformatted by the static changeDateformat. A download icon
 * opens a PDF URL built from CommonApi.apiDownloadWorkshopPdfUrl and the row's order id. Rows
 * alternate between two background colors by position. The nested RecyclerTouchListener, once the
 * caller attaches it, reports row taps and long presses through the package-private ClickListener.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.MyJoinedWorkshopFragment;
import com.belvelia.india.Model.WorkShopHistoryModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.CustomFont;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorkShopAdapter extends RecyclerView.Adapter<WorkShopAdapter.MyViewHolder> {

    private Activity mContext;
    private List<WorkShopHistoryModel> historyModels;
    CustomFont mCustomFont;

    MyJoinedWorkshopFragment fragment;
    /**
     * Holds the three text views, the download icon and the background layout found once per
     * inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  city, name, date;
        public ImageView  download;
        public LinearLayout llView;
        public MyViewHolder(View view) {
            super(view);



            download = (ImageView) view.findViewById(R.id.download);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            city = (TextView) view.findViewById(R.id.city);

            llView = (LinearLayout) view.findViewById(R.id.llView);
        }

    }




    /**
     * Stores references only; rows are filled when the RecyclerView binds them.
     */
    public WorkShopAdapter(Activity mContext, List<WorkShopHistoryModel> historyModels, MyJoinedWorkshopFragment fragment) {
        this.mContext = mContext;
        this.historyModels =  historyModels;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final WorkShopHistoryModel historyModel = historyModels.get(position);

        // The font helper is rebuilt on each bind from the Activity.
        mCustomFont = new CustomFont(mContext);


        try {
            // Position 0 takes the first color and position 1 the second. Both branches set a
            // color, so recycled rows never keep the wrong one.
            if(position % 2 == 0){
                holder.llView.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                holder.llView.setBackgroundColor(Color.parseColor("#fbfbfb"));
            }
        }catch (Exception e){}

        holder.city.setTypeface(mCustomFont.setOpenSansRegular());
        holder.name.setTypeface(mCustomFont.setOpenSansRegular());
        holder.date.setTypeface(mCustomFont.setOpenSansRegular());

        holder.city.setText(historyModel.getWorkshocity());
        holder.name.setText(historyModel.getWorkshopName());
        // If the stored date can't be parsed, changeDateformat returns "", so the date view shows
        // empty.
        holder.date.setText(changeDateformat(historyModel.getWorkshopdate()));

        // Writes the order id and the full download URL to standard output on every bind.
        System.out.println("xxxxx  "+historyModel.getOrderid());
        System.out.println("xxxx 22  "+ CommonApi.apiDownloadWorkshopPdfUrl +"orderno="+historyModel.getOrderid());
        // The listener captures this bind's historyModel, so the order id follows the row's current
        // data.
        holder.download.setOnClickListener(view -> {
            try {
                // ACTION_VIEW with type "application/pdf" asks for an app that can show a PDF from
                // that URL. If none exists, a toast says so.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL is the base string with "orderno=" and the id appended, so id "1045"
                // gives the base followed by "orderno=1045".
                intent.setDataAndType(Uri.parse(CommonApi.apiDownloadWorkshopPdfUrl+"orderno="+historyModel.getOrderid()), "application/pdf");
                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of the
                // target in its task instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }catch(Exception e){
                Toast.makeText(mContext, "No app found to open the invoice.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyModels.size();
    }

    /**
     * Turns text in the form yyyy-MM-dd'T'HH:mm:ss into dd/MM/yyyy, dropping the time. It returns
     * "" when parsing fails.
     */
    public static final String changeDateformat(String inputDateStr){
        String outputDateStr = "";
        try{
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // DateFormat.parse(String) needs only a matching prefix, so any text after the seconds
            // is ignored.
            Date date = inputFormat.parse(inputDateStr);

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            outputDateStr = outputFormat.format(date);
        }catch (ParseException e){}

        return outputDateStr;
    }

    /**
     * Same tap and long-press handling as the other adapters' touch listeners, but typed to
     * WorkShopAdapter.ClickListener.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

        private GestureDetector gestureDetector;
        private WorkShopAdapter.ClickListener clickListener;

        //Constructor
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final WorkShopAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true on finger-up is what makes onInterceptTouchEvent call onClick
                    // for a tap.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // The long press is matched to the row under the finger, in recycleView's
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
            if(child != null && clickListener!=null && gestureDetector.onTouchEvent(e)){
                clickListener.onClick(child,rv.getChildPosition(child));
            }
            // Never takes over the gesture, so scrolling and the download icon's own click still
            // work.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView arg0, MotionEvent arg1) {}
    }

    /**
     * Package-private, so only code in this package can implement it and pass it to
     * RecyclerTouchListener.
     */
    interface ClickListener{
        void onClick(View v, int position);
        void onLongClick(View v, int position);
    }
}
