/*
 * Backs a list or spinner of rotation choices, each a label paired with a Direction. Each row
 * shows the label and a rotation_direction image rotated by the Direction's value and sized to the
 * given dimensions. getPositionFromDirection maps a Direction back to its row index.
 */
package com.belvanex.hades.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.Direction;

import java.util.ArrayList;

public class RotationAdapter extends BaseAdapter{

	/**
	 * Row order follows this list; first is the label and second is the Direction.
	 */
	private ArrayList<Pair<String, Direction>> _data;
	private Context _context;
	/**
	 * Width and height given to each rotation image.
	 */
	private Dimension _imageDimensions;
	
	
	public RotationAdapter(Context context, ArrayList<Pair<String, Direction>> data, Dimension imageDimensions) {
		this._context = context;
		this._data = data;
		this._imageDimensions = imageDimensions;
	}

	@Override
	public int getCount() {
		return _data.size();
	}
	
	public int getPositionFromDirection(Direction dir) {
		
		// Linear search by reference equality on the Direction, returning the first match or -1
		// when no pair holds it.
		for(int i = 0; i < _data.size(); i++) {
			if(_data.get(i).second == dir) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Pair<String, Direction> getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
        
        if(view == null) {
        	view = View.inflate(_context, R.layout.spinner_row, null);
        }
       
		else {
			RelativeLayout val = (RelativeLayout) view.findViewById(R.id.valueContainer);
			// Each bind adds a new ImageView, so a recycled row's container is cleared first to
			// keep a single image.
			val.removeAllViews(); // in case view gets recycled by ListView
		}
    
		TextView title = (TextView) view.findViewById(R.id.name);
		title.setText(_data.get(position).first);
        
		ImageView img = new ImageView(_context);
        // The image is rotated by the Direction's value, which View.setRotation reads in degrees.
        img.setRotation(_data.get(position).second.getValue());
        img.setImageDrawable(_context.getResources().getDrawable(R.drawable.rotation_direction));
        img.setLayoutParams(new ViewGroup.LayoutParams(_imageDimensions.getWidth(), _imageDimensions.getHeight()));
		RelativeLayout valueContainer = (RelativeLayout) view.findViewById(R.id.valueContainer);
		valueContainer.addView(img);

        
		return view;

	}


}
