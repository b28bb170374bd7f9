/*
 * Builds the gallery landing screen: it sets the title bar views that MainActivity holds
 * statically, inflates the layout and labels four tiles with a bold word over a smaller "GALLERY"
 * line. Three of the tiles check connectivity when tapped. If the device is online, each replaces
 * the content of R.id.frame with a GalleryCategoryFragment whose "CAT_TYPE_ID" argument is 1, 2 or
 * 3, and adds that step to the back stack. If it is offline, they show a long snackbar instead and
 * stay on this screen.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.GalleryDashboardAdapter;
import com.belvelia.india.Model.GalleryDashboardModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;

import java.util.ArrayList;

public class GalleryDashboardFragment extends BaseDialogFragment {

    private View galleryView;

    private RecyclerView rvGalleryDashboard;
    private TextView tvWorkshoptext,tvProGallery,tvUserGallery,tvMentorGallery;
    private ArrayList<GalleryDashboardModel> arraygalleryDashboardModels;
    private GalleryDashboardAdapter galleryDashboardAdapter;
    private AsyncHttpClient client;
    private LinearLayoutManager linearLayoutManager;

    private LinearLayout llWorkshopGallery,llProGallery,llUserGallery,llMentorGallery;

    private CoordinatorLayout cordianteGalleryDashboard;
    private ConnectionDetector cd;
    /**
     * Holds the result of the latest connectivity check only; each tile handler overwrites it just
     * before deciding whether to navigate.
     */
    private Boolean isInternetPresent = false;

    private CustomFont customFont;

    private int loadFragmentType = 0;

    /**
     * Runs again each time this fragment comes back from the back stack, so the title, back arrow
     * and logo visibility are set here rather than once in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // These are static views on MainActivity, so this line relies on that activity hosting the
        // fragment and having created them already.
        MainActivity.tv_title.setText("GALLERY");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);


        // Reuses the existing view when the fragment still has one; otherwise inflates with
        // attachToRoot false, because the fragment manager attaches the returned view to the
        // container itself.
        galleryView = getView() != null ? getView() : inflater.inflate(R.layout.fragment_gallery_dashboard, container, false);

        customFont = new CustomFont(getActivity());

        tvWorkshoptext=(TextView) galleryView.findViewById(R.id.tvWorkshoptext);
        tvProGallery=(TextView) galleryView.findViewById(R.id.tvProGallery);
        tvUserGallery=(TextView) galleryView.findViewById(R.id.tvUserGallery);
        tvMentorGallery=(TextView) galleryView.findViewById(R.id.tvMentorGallery);

        llWorkshopGallery=(LinearLayout) galleryView.findViewById(R.id.llWorkshopGallery);
        llProGallery=(LinearLayout) galleryView.findViewById(R.id.llProGallery);
        llUserGallery=(LinearLayout) galleryView.findViewById(R.id.llUserGallery);
        llMentorGallery=(LinearLayout) galleryView.findViewById(R.id.llMentorGallery);

        cd = new ConnectionDetector(getActivity());


        cordianteGalleryDashboard = (CoordinatorLayout) galleryView.findViewById(R.id.cordianteGalleryDashboard);



        // Html.fromHtml turns the markup into styled text: the first word is bold, then a line
        // break, then "GALLERY" in a smaller size, giving a two-line tile label.
        tvWorkshoptext.setText(Html.fromHtml("<b>WORKSHOP</b><br /><small>GALLERY</small>"));
        tvProGallery.setText(Html.fromHtml("<b>PRO</b><br /><small>GALLERY</small>"));
        tvUserGallery.setText(Html.fromHtml("<b>USER</b><br /><small>GALLERY</small>"));
        tvMentorGallery.setText(Html.fromHtml("<b>MENTOR</b><br /><small>GALLERY</small>"));

        // All four labels share the regular weight from CustomFont, so the HTML bold is the only
        // weight difference between the two lines.
        tvWorkshoptext.setTypeface(customFont.setOpenSansRegular());
        tvProGallery.setTypeface(customFont.setOpenSansRegular());
        tvUserGallery.setTypeface(customFont.setOpenSansRegular());
        tvMentorGallery.setTypeface(customFont.setOpenSansRegular());

        arraygalleryDashboardModels = new ArrayList<>();


        rvGalleryDashboard = (RecyclerView)galleryView.findViewById(R.id.rvGalleryDashboard);
        client = new AsyncHttpClient();
        // LinearLayoutManager with only a context lays items out in a vertical list.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvGalleryDashboard.setLayoutManager(linearLayoutManager);
        rvGalleryDashboard.setItemAnimator(new DefaultItemAnimator());


        llWorkshopGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The workshop gallery tile does nothing when tapped
            }
        });


        llProGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked at tap time, not when the view is built, so a connection
                // lost or regained after the screen opened is taken into account.
                isInternetPresent = cd.isInternetAvailable();

                if(isInternetPresent){

                    Fragment fragment = new GalleryCategoryFragment();
                    Bundle bundle = new Bundle();
                    // The pro tile passes 1; the user and mentor tiles below pass 2 and 3, and
                    // this number is the only thing that differs between the three handlers.
                    bundle.putInt("CAT_TYPE_ID",1);
                    fragment.setArguments(bundle);
                    // replace swaps out whatever fragment currently sits in R.id.frame. The fade
                    // animations apply to both the entering and the exiting fragment.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    // A null back stack name still records the transaction, so pressing Back pops
                    // the category screen and returns here, which runs onCreateView again.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }else{

                    noInternetSnackbar();
                }
            }
        });

        llUserGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isInternetPresent = cd.isInternetAvailable();

                if(isInternetPresent){

                    Fragment fragment = new GalleryCategoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("CAT_TYPE_ID",2);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }else{

                    noInternetSnackbar();
                }
            }
        });

        llMentorGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isInternetPresent = cd.isInternetAvailable();

                if(isInternetPresent){

                    Fragment fragment = new GalleryCategoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("CAT_TYPE_ID",3);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }else{

                    noInternetSnackbar();
                }
            }
        });

        return galleryView;
    }




    /**
     * Shows R.string.no_internet for Snackbar.LENGTH_LONG, anchored on the coordinator layout so
     * it can find a suitable parent to display in.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteGalleryDashboard, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        // The snackbar's built-in message view, found by its material id, is recoloured white via
        // ContextCompat so the text stays readable on the snackbar background.
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }







}
