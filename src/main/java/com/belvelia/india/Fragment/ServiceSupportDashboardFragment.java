/*
 * Builds the service-and-support landing screen: it sets the host activity's title bar, styles the
 * text, loads a banner image with a spinner, and fills a four-page image carousel from a fixed
 * list. Every navigation path (the notice link, the product-support link and a tap on a carousel
 * page's support text) checks connectivity first. It then either shows a snackbar or replaces the
 * activity's frame container with a ServiceSupportTab opened at a chosen pager index. The index
 * travels in the VIEW_PAGER_ID argument, so the numbers used here must match the tab order that
 * ServiceSupportTab builds. The carousel's view listener reads arrayList, which setdata fills
 * during onCreateView.
 */
package com.belvelia.india.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.StoreLocatorDashboardImageModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;

public class ServiceSupportDashboardFragment extends Fragment {
    AsyncHttpClient client;
    TextView tvImpText,tvImpTextSecond,tvTextFirst,tvTextSecond,tvProductSupport,tvNotice;
    CustomFont customFont;
    /**
     * Carousel source: page i reads element i. setdata replaces the whole list, and its size sets
     * the carousel's page count.
     */
    ArrayList<StoreLocatorDashboardImageModel> arrayList;
    CarouselView carouselView;
    ConnectionDetector cd;
    CoordinatorLayout cordianteSupportDashboard;
    LinearLayout llAdvisoryNotice;
    /**
     * Holds the last connectivity result. Each click handler overwrites it with a fresh check
     * before reading it, so a decision never rests on an older result.
     */
    Boolean isInternetPresent = false;
    ImageView ivPicBanner;
    ProgressBar progress1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_service_support_tabfragmentdashboard, container,false);
        ((MainActivity)getActivity()).tv_title.setText("SERVICE & SUPPORT");
        ((MainActivity)getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        client = new AsyncHttpClient();
        customFont = new CustomFont(getActivity());
        arrayList = new ArrayList<>();
        tvTextFirst = view.findViewById(R.id.tvTextFirst);
        tvTextSecond = view.findViewById(R.id.tvTextSecond);
        tvImpText = view.findViewById(R.id.tvImpText);
        tvNotice = view.findViewById(R.id.tvNotice);
        tvImpTextSecond = view.findViewById(R.id.tvImpTextSecond);
        llAdvisoryNotice = view.findViewById(R.id.llAdvisoryNotice);
        tvProductSupport = view.findViewById(R.id.tvProductSupport);
        cd = new ConnectionDetector(getActivity());
        cordianteSupportDashboard = view.findViewById(R.id.cordianteSupportDashboard);
        carouselView = view.findViewById(R.id.carouselView);
        ivPicBanner = view.findViewById(R.id.ivPicBanner);
        progress1 = view.findViewById(R.id.progress1);
        // Headings use the bold face and body lines the regular face.
        tvTextFirst.setTypeface(customFont.setOpenSansBold());
        tvTextSecond.setTypeface(customFont.setOpenSansRegular());
        tvImpText.setTypeface(customFont.setOpenSansBold());
        tvImpTextSecond.setTypeface(customFont.setOpenSansRegular());
        tvProductSupport.setTypeface(customFont.setOpenSansRegular());

        // For the banner, SOURCE caches the downloaded original on disk, override asks Glide to
        // decode to a 1000 by 1000 target size, and dontAnimate shows the image without a fade.
        Glide.with(getActivity()).load("https://www.camera-academy.example/UploadImage/AppImages/product-support.png")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean b) {
                // progress1 is hidden in both callbacks, so the spinner goes away whether the load
                // fails or succeeds.
                progress1.setVisibility(View.GONE);
                // Returning false leaves Glide to handle the failure in its usual way instead of
                // marking it as consumed.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                progress1.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into ivPicBanner itself.
                return false;
            }
        }).into(ivPicBanner);



        // This must run after carouselView is bound, because setdata sets the page count on it. It
        // must also run before any page is drawn, because the view listener indexes arrayList.
        setdata();
        carouselView.setViewListener(viewListener);
        // Indicator colours: the current dot is filled grey, other dots have a transparent fill,
        // and every dot gets a thin grey outline.
        carouselView.setFillColor(Color.parseColor("#5b5b5b"));
        carouselView.setPageColor(Color.parseColor("#00000000"));
        carouselView.setStrokeColor(Color.parseColor("#5b5b5b"));
        carouselView.setStrokeWidth(1f);

        //To open Service Advisory tab
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at click time rather than once at creation, so a
                // connection that drops later still leads to the snackbar.
                isInternetPresent = cd.isInternetAvailable();
                if(isInternetPresent){
                    Bundle bundle = new Bundle();
                    // Index 3 is the SERVICE ADVISORY page in ServiceSupportTab's tab order.
                    bundle.putInt("VIEW_PAGER_ID",3);
                    Fragment serviceSupportTab = new ServiceSupportTab();
                    serviceSupportTab.setArguments(bundle);
                    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                    // The animations are set before replace so that they apply to this
                    // transaction's change.
                    localFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // replace swaps out whatever is in the activity's frame container.
                    // addToBackStack lets Back return to this dashboard.
                    localFragmentTransaction.replace(R.id.frame, serviceSupportTab);
                    localFragmentTransaction.addToBackStack(null);
                    localFragmentTransaction.commit();
                }else{
                    noInternetSnackbar();
                }


            }
        });

        //To open ProductSupport tab
        tvProductSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInternetPresent = cd.isInternetAvailable();
                if(isInternetPresent){

                    Bundle b = new Bundle();
                    // Index 1 is the PRODUCT & SUPPORT page.
                    b.putInt("VIEW_PAGER_ID",1);
                    Fragment serviceSupportTab = new ServiceSupportTab();
                    serviceSupportTab.setArguments(b);
                    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                    localFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    localFragmentTransaction.replace(R.id.frame, serviceSupportTab);
                    localFragmentTransaction.addToBackStack(null);
                    localFragmentTransaction.commit();
                }else{
                    noInternetSnackbar();
                }
            }
        });
        return view;
    }

    /**
     * Builds each carousel page on demand. position runs from 0 to the page count minus one, and
     * setdata set that count to arrayList.size(), so arrayList.get(position) stays in range.
     */
    public ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(final int position) {
            // The page is inflated without a parent, and the view is returned to the carousel for
            // display.
            final View customView = getActivity().getLayoutInflater().inflate(R.layout.service_support_tab_fragment_listdata,null);
            final StoreLocatorDashboardImageModel storeLocatorDashboardImageModel = arrayList.get(position);
            ImageView imgMainTitleImage = customView.findViewById(R.id.imgMainTitleImage);

            final ProgressBar progress=customView.findViewById(R.id.progress);
            TextView tvSupport=customView.findViewById(R.id.tvSupport);
            // thumbnail(0.5f) first shows a half-size version while the full image loads. Each
            // page hides its own spinner on either outcome.
            Glide.with(getActivity()).load(storeLocatorDashboardImageModel.getimageUrl())
                    .thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean b) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgMainTitleImage);
            // Only the support text gets a click listener. The image itself does nothing when
            // tapped.
            tvSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isInternetPresent = cd.isInternetAvailable();
                    if(isInternetPresent){

                        // The tapped page's image id is mapped to a ServiceSupportTab index: id 1
                        // to 5 (TECHNICAL SUPPORT), id 2 to 0 (CUSTOMER SUPPORT), id 3 to 4
                        // (WARRANTY POLICY), and any other id to 2 (SERVICES CENTER). In setdata
                        // that last case is only id 4. The four branches differ only in that
                        // index.
                        if (storeLocatorDashboardImageModel.getimageId() == 1) {
                            Bundle b = new Bundle();
                            b.putInt("VIEW_PAGER_ID",5);
                            Fragment serviceSupportTab = new ServiceSupportTab();
                            serviceSupportTab.setArguments(b);
                            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                            localFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            localFragmentTransaction.replace(R.id.frame, serviceSupportTab);
                            localFragmentTransaction.addToBackStack(null);
                            localFragmentTransaction.commit();

                        } else if(storeLocatorDashboardImageModel.getimageId() == 2){
                            Bundle b = new Bundle();
                            b.putInt("VIEW_PAGER_ID",0);
                            Fragment serviceSupportTab = new ServiceSupportTab();
                            serviceSupportTab.setArguments(b);
                            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                            localFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            localFragmentTransaction.replace(R.id.frame, serviceSupportTab);
                            localFragmentTransaction.addToBackStack(null);
                            localFragmentTransaction.commit();

                        } else if(storeLocatorDashboardImageModel.getimageId() == 3){
                            Bundle b = new Bundle();
                            b.putInt("VIEW_PAGER_ID",4);
                            Fragment serviceSupportTab = new ServiceSupportTab();
                            serviceSupportTab.setArguments(b);
                            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                            localFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            localFragmentTransaction.replace(R.id.frame, serviceSupportTab);
                            localFragmentTransaction.addToBackStack(null);
                            localFragmentTransaction.commit();

                        } else{
                            Bundle b = new Bundle();
                            b.putInt("VIEW_PAGER_ID",2);
                            Fragment serviceSupportTab = new ServiceSupportTab();
                            serviceSupportTab.setArguments(b);
                            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                            localFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            localFragmentTransaction.replace(R.id.frame, serviceSupportTab);
                            localFragmentTransaction.addToBackStack(null);
                            localFragmentTransaction.commit();
                        }
                    }else{
                        noInternetSnackbar();
                    }
                }
            });

            return customView;        }
    };
    /**
     * Fills the carousel list in page order with ids 1 to 4 and their image addresses. The ids
     * drive the branch in the view listener, so changing an id changes where its page leads.
     */
    private void setdata() {
        arrayList = new ArrayList<>();
        arrayList.add(new StoreLocatorDashboardImageModel(1,"https://www.camera-academy.example/UploadImage/AppImages/find-out-what-you-need.png"));
        arrayList.add(new StoreLocatorDashboardImageModel(2,"https://www.camera-academy.example/UploadImage/AppImages/customer-support.png"));
        arrayList.add(new StoreLocatorDashboardImageModel(3,"https://www.camera-academy.example/UploadImage/AppImages/warranty-policy.png"));
        arrayList.add(new StoreLocatorDashboardImageModel(4,"https://www.camera-academy.example/UploadImage/AppImages/authorized-service-centers.png"));
        // Keeping the page count equal to the list size keeps get(position) in the view listener
        // within bounds.
        carouselView.setPageCount(arrayList.size());
    }

    /**
     * Shows a long snackbar with the no-internet message, anchored on the coordinator layout. The
     * message view is looked up by its snackbar_text id so its colour can be set to white.
     */
    private void noInternetSnackbar() {

        Snackbar snackBar = Snackbar.make(cordianteSupportDashboard, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackBarView = snackBar.getView();
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackBar.show();
    }
}
