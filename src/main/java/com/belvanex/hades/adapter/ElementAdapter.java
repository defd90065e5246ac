/*
 * Maps the groups held by an ElementFactory, and each group's children, onto an expandable list,
 * with every lookup going through _data.getElements() at call time. Group rows show only a title,
 * and child rows show a title, subtitle and thumbnail bitmap taken from the ChildElement. Item ids
 * are computed arithmetically from the positions and the factory's getCount().
 */
package com.belvanex.hades.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvanex.hades.ChildElement;
import com.belvanex.hades.GroupElement;
import com.belvanex.hades.R;
import com.belvanex.hades.factories.ElementFactory;

/**
 * Adapter that brings hades' elements to the UI.
 *
 */
public class ElementAdapter extends BaseExpandableListAdapter {

    /**
     * Source of every group and child; it is read on each adapter call, so changes in the factory
     * appear once the list redraws.
     */
    ElementFactory _data;

    /**
     * Constructor of elementAdapter.
     *
     * @param data elementfactory which elements will be shown in the UI
     */
    public ElementAdapter(ElementFactory data){
        this._data=data;
    }

    @Override
    public ChildElement getChild(int groupPosition, int childPosition) {
        // Resolves the group by position, then the child within that group's children list.
        return _data.getElements().get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child id is getCount() times the group position plus the child position; for example,
        // with getCount() of 10, group 2 and child 3 give id 23.
        return (_data.getCount() * groupPosition + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Reuses a recycled row when the list passes one and inflates list_view_row only when
        // convertView is null.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_row, parent, false);
        }

        TextView tv = (TextView) view.findViewById(R.id.title);
        // Title, subtitle and thumbnail are each fetched by walking group and then child positions
        // again; the row's fields are overwritten every call, so recycled rows show no stale text.
        tv.setText(_data.getElements().get(groupPosition).getChildren().get(childPosition).getTitle());

        TextView className = (TextView) view.findViewById(R.id.subTitle);
        className.setText(_data.getElements().get(groupPosition).getChildren().get(childPosition).getSubTitle());

        // thumbnail image
        ImageView thumbNail = (ImageView) view.findViewById(R.id.thumbnail);
        thumbNail
                .setImageBitmap(_data.getElements().get(groupPosition).getChildren().get(childPosition).getPicture().getBitmap());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _data.getElements().get(groupPosition).getChildren().size();
    }

    @Override
    public GroupElement getGroup(int groupPosition) {
        return _data.getElements().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _data.getElements().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group id is getCount() times the group position; with getCount() of 10, group 2 gets id
        // 20.
        return (_data.getCount() * groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_header, parent, false);
        }

        TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText(_data.getElements().get(groupPosition).getTitle());

        // Group header rows are disabled after binding.
        view.setEnabled(false);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
