/*
 * Feeds an ExpandableListView from two structures: a list of header strings that fixes the group
 * order, and a map from each header to its child strings. Every count and child lookup goes
 * through the header at a position, so the list and the map must agree. Positions double as ids.
 * Group rows show the header, and child rows show the text with the second text field hidden.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.HashMap;
import java.util.List;

/**
 * Groups of the product details' link list (titles), each with its text rows keyed by the title.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final List<String> listHeader;
    private final HashMap<String, List<String>> listChild;
    private final CustomFont customFont;

    public ExpandableListAdapter(Activity activity, List<String> listHeader, HashMap<String, List<String>> listChild) {
        this.activity = activity;
        this.listHeader = listHeader;
        this.listChild = listChild;
        customFont = new CustomFont(activity);
    }

    @Override
    public int getGroupCount() {
        return listHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each header needs an entry in listChild, and an empty list gives a group with no rows.
        return listChild.get(listHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listChild.get(listHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds reports false, so the list view does not treat
        // ids as lasting across data changes.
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
            // A view is inflated only when no recycled one is offered, and a reused view is fully
            // rewritten below.
            convertView = activity.getLayoutInflater().inflate(R.layout.product_expand_group, parent, false);
        }
        TextView tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
        tvGroupTitle.setText((String) getGroup(groupPosition));
        tvGroupTitle.setTypeface(customFont.setOpenSansSemiBold());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.product_expand_child, parent, false);
        }
        TextView tvChildName = (TextView) convertView.findViewById(R.id.tvChildName);
        // product_expand_child is shared with ExpandableTechAdapter, which fills tvChildText. Here
        // only the name is shown, and hiding the field on every bind keeps it hidden in reused
        // views too.
        convertView.findViewById(R.id.tvChildText).setVisibility(View.GONE);
        tvChildName.setText((String) getChild(groupPosition, childPosition));
        tvChildName.setTypeface(customFont.setOpenSansRegular());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only, so child clicks are not reported.
        return false;
    }
}
