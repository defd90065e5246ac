/*
 * Shows the simulation's inputs from a UIControlList as the children of one header group, and
 * turns taps on a row into actions on the input's simulation object. Each row shows a coloured
 * state button, the object's configured "name" and a formatted status line. A tap calls the main
 * action and a long press the secondary action, and both then call update(), which redraws every
 * row so the new states show. The single group is expanded whenever its header is drawn.
 */
package com.belvanex.hades.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.UIObservers;
import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.models.StdLogic1164;

/**
 * Specialized {@link BaseExpandableListAdapter} to display input sources.
 *
 */
public class InputAdapter extends BaseExpandableListAdapter implements UIObservers{

    /**
     * Holds the inputs, read by child position; the group position is ignored everywhere.
     */
    private UIControlList _data;

    public InputAdapter(UIControlList data){
        this._data=data;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every child comes from the one input list, whatever groupPosition is passed.
        return _data.getInput(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        // The row is always inflated anew, so the state button added below never piles up on a
        // reused row.
        view = View.inflate(parent.getContext(), R.layout.dynamic_draw_row, null);


        //for input state is drawn with color
        Button stateButton = new Button(parent.getContext());
        // Clicks go to the row halves on left and right rather than to the button itself.
        stateButton.setClickable(false); //custom listener implemented by adapter
        // The input's simulation object is cast to Interactable, and its integer state picks the
        // button colour.
        stateButton.setBackgroundColor(StdLogic1164.getColorFromIntValue(((Interactable) _data.getInput(childPosition).getSimObject()).getState()));

        RelativeLayout left = (RelativeLayout) view.findViewById(R.id.left);
        left.addView(stateButton);

        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(_data.getInput(childPosition).getSimObject().getConfig().getValue("name").getString());

        TextView subText = (TextView) view.findViewById(R.id.subTitle);
        // The status line fills the statuscode resource format with the same state value.
        subText.setText(String.format(parent.getResources().getString(R.string.statuscode),((Interactable) _data.getInput(childPosition).getSimObject()).getState()));

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((Interactable) _data.getInput(childPosition).getSimObject()).performSecondaryAction();
                // Redraws the list so the colour and status text reflect the state after the
                // action.
                update();
                return true;
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Interactable) _data.getInput(childPosition).getSimObject()).performMainAction();
                update();
            }
        };
        LinearLayout right = (LinearLayout) view.findViewById(R.id.right);
        // The same two listeners go on both halves of the row, so a tap anywhere on it acts the
        // same.
        left.setOnLongClickListener(longClickListener);
        right.setOnLongClickListener(longClickListener);
        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _data.getInputSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Only one header group is ever reported, and all inputs live under it.
        return 1; // only 1 category level needed
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if(view == null) {
            // Unlike child rows, a passed header view is reused.
            view = View.inflate(parent.getContext(), R.layout.list_view_header, null);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(parent.getResources().getString(R.string.input_title));

        // Assumes the parent is an ExpandableListView; expanding on each draw keeps the input list
        // open.
        ExpandableListView eLV = ((ExpandableListView) parent);
        eLV.expandGroup(groupPosition);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare child positions and every row is rebuilt, so ids are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selection is turned off; actions come from the row listeners instead.
        return false;
    }

    @Override
    public void update() {
        // Called after each action and through UIObservers, so the rows redraw from the current
        // input states.
        notifyDataSetChanged();
    }

}
