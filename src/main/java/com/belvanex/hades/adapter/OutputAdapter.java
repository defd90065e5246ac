package com.belvanex.hades.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.UIObservers;
import com.belvanex.hades.simulator.KernelListener;
import com.belvanex.hades.ui.UISymbol;

/**
 * Specialized {@link BaseExpandableListAdapter} to display outputs. Each row shows the output's
 * name next to a picture drawn by the output's {@link com.belvanex.hades.ui.Drawable}.
 *
 */
public class OutputAdapter extends BaseExpandableListAdapter implements UIObservers, KernelListener {

	private Activity _activity;

	/**
	 * Supplies the output list shown as the children of the single group.
	 */
	private UIControlList _data;

	public OutputAdapter(Activity activity, UIControlList data) {
		this._activity = activity;
		this._data = data;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return _data.getOutput(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

		// A new row is inflated each time because a picture is added to the left container below.
		view = View.inflate(parent.getContext(), R.layout.dynamic_draw_row, null);

		RelativeLayout left = (RelativeLayout) view.findViewById(R.id.left);
		left.addView(new OutputView(parent.getContext(), _data.getOutput(childPosition)),
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText(_data.getOutput(childPosition).getSimObject().getConfig().getValue("name").getString());

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return _data.getOutputSize();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 1; // only 1 category level needed
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(parent.getContext(), R.layout.list_view_header, null);
		}
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(parent.getResources().getString(R.string.output_title));

		// Keeps the single group open, as in InputAdapter.
		ExpandableListView eLV = ((ExpandableListView) parent);
		eLV.expandGroup(groupPosition);

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Called by the kernel from its own thread, so the list is redrawn on the UI thread.
	 */
	@Override
	public void update() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Draws its output with the output's own list picture each time it is drawn.
	 */
	private static class OutputView extends ImageView {

		private UISymbol _symbol;

		public OutputView(Context context, UISymbol symbol) {
			super(context);
			_symbol = symbol;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			_symbol.getPicture().drawInList(canvas, this, _symbol);
		}
	}
}
