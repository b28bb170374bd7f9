/*
 * Feeds an ExpandableListView from a list of ExpandableParentModel. Each group is one parent, and
 * its children are that parent's specification list. Group views show the header name. Child views
 * fill both text fields of product_expand_child, with the description rendered as HTML. Views are
 * recycled through convertView and rewritten on every call, ids are plain positions and no row is
 * selectable.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvelia.india.Model.ExpandableParentModel;
import com.belvelia.india.Model.ProductDeatilsSpecificationModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.ArrayList;

/**
 * The product's tech specs: a group per parent, a row per specification (name and its HTML text).
 */
public class ExpandableTechAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final ArrayList<ExpandableParentModel> parents;
    private final CustomFont customFont;

    public ExpandableTechAdapter(Activity activity, ArrayList<ExpandableParentModel> parents) {
        this.activity = activity;
        this.parents = parents;
        customFont = new CustomFont(activity);
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from the parent's specification list, so that list's
        // order is the display order.
        return parents.get(groupPosition).getItemsSpecification().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This returns the ProductDeatilsSpecificationModel that getChildView casts back, and the
        // cast holds because the specification list supplies that type.
        return parents.get(groupPosition).getItemsSpecification().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.product_expand_group, parent, false);
        }
        TextView tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
        // The model is read directly rather than through getGroup, which returns the whole parent
        // object, not its title.
        tvGroupTitle.setText(parents.get(groupPosition).getheaderName());
        tvGroupTitle.setTypeface(customFont.setOpenSansSemiBold());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.product_expand_child, parent, false);
        }
        ProductDeatilsSpecificationModel specification = (ProductDeatilsSpecificationModel) getChild(groupPosition, childPosition);
        TextView tvChildName = (TextView) convertView.findViewById(R.id.tvChildName);
        TextView tvChildText = (TextView) convertView.findViewById(R.id.tvChildText);
        tvChildName.setText(specification.getspicificationName());
        // The description is parsed as HTML so its tags render as formatting, while the name is
        // set as plain text.
        tvChildText.setText(Html.fromHtml(specification.getspicificationDes()));
        tvChildName.setTypeface(customFont.setOpenSansSemiBold());
        tvChildText.setTypeface(customFont.setOpenSansRegular());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Specification rows are display-only, so child clicks are not reported.
        return false;
    }
}
