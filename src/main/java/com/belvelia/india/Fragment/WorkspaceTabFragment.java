/*
 * Shows one workshop entry picked by index from a list, with its large image and two links that
 * open further screens. newInstance stores the index and the whole list in the arguments bundle,
 * onCreate reads them back, and onCreateView takes the entry at that index, loads its image with
 * Glide and wires both links. Each link checks connectivity when it is tapped: if online, it swaps
 * a detail or gallery fragment into the activity's frame container and adds it to the back stack;
 * if offline, it shows a snackbar. The host must be MainActivity, because onCreateView casts to it
 * to update the toolbar.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.WorkshopSlideModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;

import java.util.ArrayList;

public class WorkspaceTabFragment extends Fragment {

    /**
     * Index into arrayWorkshopdata; it must lie between 0 and size minus one, or the get in
     * onCreateView throws IndexOutOfBoundsException.
     */
    private int position;
    private TextView tvViewImage, tvViewWorkshop;
    private ArrayList<WorkshopSlideModel> arrayWorkshopdata;
    private WorkshopSlideModel workshopSlideData;
    private ImageView imgWorkShop;
    private ProgressBar progress;
    private CustomFont customFont;
    private CoordinatorLayout cordianteworkshopTab;
    private ConnectionDetector cd;
    /**
     * Boxed flag that starts false and is overwritten by each click before it is read, so its
     * value never carries from one tap to the next.
     */
    private Boolean isInternetPresent = false;

    /**
     * Root of the inflated layout; the click handlers' own View parameter named v shadows it
     * inside onClick.
     */
    private View v;

    /**
     * Android re-creates fragments through this no-argument constructor, so all state has to come
     * from the arguments bundle rather than constructor parameters.
     */
    public WorkspaceTabFragment() {
        // Required empty public constructor
    }

    /**
     * The "position" and "arrayWorkshopdata" keys written here must match the ones onCreate reads,
     * since arguments are the only channel into the fragment.
     */
    public static WorkspaceTabFragment newInstance(int position, ArrayList<WorkshopSlideModel> arrayWorkshopdata) {
        WorkspaceTabFragment f = new WorkspaceTabFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putSerializable("arrayWorkshopdata", arrayWorkshopdata);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built with the plain constructor and no
        // setArguments call, so this line then throws NullPointerException.
        position = getArguments().getInt("position");
        // Unchecked cast: it holds only because newInstance stored an ArrayList of
        // WorkshopSlideModel under this key.
        arrayWorkshopdata = (ArrayList<WorkshopSlideModel>) getArguments().getSerializable("arrayWorkshopdata");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.workspace_slider_data, container, false);

        ((MainActivity) getActivity()).tv_title.setText("WORKSHOP");
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);

        imgWorkShop = (ImageView) v.findViewById(R.id.imgWorkShop);
        progress = (ProgressBar) v.findViewById(R.id.progress);
        tvViewImage = (TextView) v.findViewById(R.id.tvViewImage);
        tvViewWorkshop = (TextView) v.findViewById(R.id.tvViewWorkshop);

        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());

        cordianteworkshopTab = (CoordinatorLayout) v.findViewById(R.id.cordianteworkshopTab);

        // For example, position 2 with a three-entry list picks the third entry; an empty list
        // throws here before any view is wired.
        workshopSlideData = arrayWorkshopdata.get(position);

        tvViewImage.setTypeface(customFont.setOpenSansRegular());
        tvViewWorkshop.setTypeface(customFont.setOpenSansRegular());

        // The decode size comes from the whole screen; on a 1080 by 1920 display the override
        // below asks Glide for 1080 by 960 pixels.
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // If the load fails, Glide shows product_placeholder; the SOURCE disk strategy caches the
        // downloaded source data, and dontAnimate drops the default fade-in.
        Glide.with(getActivity())
                .load(workshopSlideData.getworkshopSlidemage_large())
                .error(R.drawable.product_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override((screenWidth), (screenHeight / 2))
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    // The spinner is hidden on failure as well, so it never stays visible when the
                    // image can't load; returning false lets Glide go on to show the error
                    // drawable.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    // Returning false leaves Glide to put the loaded drawable into imgWorkShop
                    // itself; only the spinner is handled here.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgWorkShop);

        // Opens the detail screen for the selected entry.
        tvViewWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at tap time, so a connection that drops after the view
                // was created still leads to the snackbar.
                isInternetPresent = cd.isInternetAvailable();

                if (isInternetPresent) {

                    Bundle bundle = new Bundle();
                    // Passes the selected entry's id, both image URLs, name and description plus
                    // the whole list; the receiving fragment has to read them with these exact
                    // keys.
                    bundle.putInt("WorkshopId", workshopSlideData.getworkshopSlideId());
                    bundle.putSerializable("workshopArray", arrayWorkshopdata);
                    bundle.putString("WorkshopImage", workshopSlideData.getworkshopSlideImage());
                    bundle.putString("WorkshopImageLarge", workshopSlideData.getworkshopSlidemage_large());
                    bundle.putString("WorkshopName", workshopSlideData.getworkshopSlideName());
                    bundle.putString("DEC", workshopSlideData.getworkshopSlideDes());

                    Fragment fragment_workshopCategory = new WorkspaceCategoryDetailsFragment();
                    fragment_workshopCategory.setArguments(bundle);
                    FragmentManager fm_workshopCategory = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft_workshopCategory = fm_workshopCategory.beginTransaction();
                    ft_workshopCategory.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // replace swaps out whatever is in R.id.frame, and addToBackStack(null) lets
                    // Back bring this fragment back; commit only schedules the transaction to run
                    // later.
                    ft_workshopCategory.replace(R.id.frame, fragment_workshopCategory);
                    ft_workshopCategory.addToBackStack(null);
                    ft_workshopCategory.commit();

                } else {

                    noInternetSnackbar();

                }
            }
        });

        // Opens the gallery for the selected entry, under the same connectivity check as the
        // detail link.
        tvViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInternetPresent = cd.isInternetAvailable();

                if (isInternetPresent) {

                    Fragment fragment_workshopCategory = new GalleryWorkshopCategoryFragment();
                    Bundle bundle_workshopCategory = new Bundle();
                    bundle_workshopCategory.putInt("LEVEL_ID", workshopSlideData.getworkshopSlideId());
                    bundle_workshopCategory.putString("LEVEL_NAME", workshopSlideData.getworkshopSlideName());
                    bundle_workshopCategory.putString("LEVEL_IMAGE", workshopSlideData.getworkshopSlideImage());
                    // CAT_TYPE is fixed to "workshop" and MENTOR_ID to 0 on this path; only the
                    // id, name and small image come from the entry.
                    bundle_workshopCategory.putString("CAT_TYPE", "workshop");
                    bundle_workshopCategory.putInt("MENTOR_ID", 0);
                    fragment_workshopCategory.setArguments(bundle_workshopCategory);

                    FragmentManager fm_workshopCategory = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft_workshopCategory = fm_workshopCategory.beginTransaction();
                    ft_workshopCategory.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    ft_workshopCategory.replace(R.id.frame, fragment_workshopCategory);
                    ft_workshopCategory.addToBackStack(null);
                    ft_workshopCategory.commit();

                } else {
                    noInternetSnackbar();
                }
            }
        });

        return v;
    }

    /**
     * Anchored on the coordinator layout so the snackbar shows inside this fragment's view, with
     * its text recolored white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteworkshopTab, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // The cast assumes the snackbar's view holds a TextView with the snackbar_text id; if it
        // doesn't, textView is null and the next line throws.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }


}
