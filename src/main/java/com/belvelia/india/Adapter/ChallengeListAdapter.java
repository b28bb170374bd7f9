/*
 * Binds each challenge's title and background image into a row. The background URL is the
 * CommonApi.apiIAMNIKONImageURL string with the model's background value appended. Only the Take
 * Up label reacts to taps. It reads the stored LOGIN_TYPE at that moment and then either asks the
 * owning ContestChallangeList to show its sign-in dialog or pushes a ContestChallageDashboard with
 * the challenge's post image and title. The adapter holds the list by reference and keeps no state
 * of its own.
 */
package com.belvelia.india.Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.ContestChallageDashboard;
import com.belvelia.india.Fragment.ContestChallangeList;
import com.belvelia.india.Model.ChallegesListModels;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.MyPreference;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Open contest challenges; "take up" opens the contest profile, a guest is asked to sign in. */
public class ChallengeListAdapter extends RecyclerView.Adapter<ChallengeListAdapter.MyViewHolder> {

    private final FragmentActivity mContext;
    private final ArrayList<ChallegesListModels> arrayChallenges;
    /**
     * This is the owning list fragment. Its showCustomDialog shows the sign-in prompt, tagged here
     * with CONTEST_LIST_SKIP_LOGIN_TYPE.
     */
    private final ContestChallangeList mFragment;

    public ChallengeListAdapter(FragmentActivity mContext, ArrayList<ChallegesListModels> arrayChallenges, ContestChallangeList mFragment) {
        this.mContext = mContext;
        this.arrayChallenges = arrayChallenges;
        this.mFragment = mFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.challenge_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ChallegesListModels model = arrayChallenges.get(position);
        holder.tvChallengeTitle.setText(model.getchallengePostTitle());
        // This is plain string concatenation, so a background value of b.jpg gives the base string
        // followed directly by b.jpg, with nothing inserted between them.
        Glide.with(mContext).load(CommonApi.apiIAMNIKONImageURL + model.getChallengeBackground()).error(R.drawable.gallery_noimage).into(holder.imgChallengeBackground);
        holder.tvTakeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read at tap time, so a sign-in that happens after the list was
                // built takes effect at once. A missing value defaults to an empty string, which
                // is not "0", so it goes straight to the dashboard. The comparison ignores case.
                if (new MyPreference(mContext).getStringFromPreference("LOGIN_TYPE", "").equalsIgnoreCase("0")) {
                    mFragment.showCustomDialog(mContext, "", mContext.getResources().getString(R.string.login_popup_text), "Ok", "Cancel", "CONTEST_LIST_SKIP_LOGIN_TYPE");
                } else {
                    // The dashboard receives the post image rather than the background shown in
                    // the row, together with the title.
                    ContestChallageDashboard fragment = new ContestChallageDashboard();
                    Bundle args = new Bundle();
                    args.putString("IMAGE_PATH", model.getchallengePostImage());
                    args.putString("TITLE", model.getchallengePostTitle());
                    fragment.setArguments(args);
                    // The dashboard replaces R.id.frame and goes on the back stack, so Back
                    // returns to the challenge list.
                    mContext.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.frame, fragment).addToBackStack(null).commit();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayChallenges.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgChallengeBackground;
        TextView tvChallengeTitle, tvTakeUp;

        public MyViewHolder(View view) {
            super(view);
            imgChallengeBackground = (ImageView) view.findViewById(R.id.imgChallengeBackground);
            tvChallengeTitle = (TextView) view.findViewById(R.id.tvChallengeTitle);
            tvTakeUp = (TextView) view.findViewById(R.id.tvTakeUp);
        }
    }
}
