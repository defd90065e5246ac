/*
 * Typed lookups of the activity's views: sidebars, bars, simulation buttons, status image and time
 * text.
 */
package com.belvanex.hades.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;

public class UIDocument {
	
	/**
	 * Each getter calls findViewById again on every use, so it returns null until a layout holding
	 * that id has been set on this activity.
	 */
	private Activity _activity;
	
	public UIDocument(Activity a) {
		this._activity = a;
	}
	
	public ExpandableListView getSideBarRight() {
		return ( ExpandableListView ) _activity.findViewById(R.id.listViewSideBarRight);
	}
	
	public ExpandableListView getSideBarLeft() {
		return ( ExpandableListView ) _activity.findViewById(R.id.listViewSideBarLeft);
	}
	
	public RelativeLayout getBottomBar() {
		return ( RelativeLayout ) _activity.findViewById(R.id.relativeLayoutBarBottom);
	}
	
	public RelativeLayout getHadesLayout() {
		return ( RelativeLayout ) _activity.findViewById(R.id.hadesLayout);
	}
	
	/**
	 * The reset button is the view with id buttonBack.
	 */
	public Button getSimulationResetButton() {
		return ( Button ) _activity.findViewById(R.id.buttonBack);
	}
	
	public Button getSimulationStopButton() {
		return ( Button ) _activity.findViewById(R.id.buttonStop);
	}
	
	/**
	 * The run-forever button is the view with id buttonForward.
	 */
	public Button getSimulationRunForeverButton() {
		return ( Button ) _activity.findViewById(R.id.buttonForward);
	}
	
	public ImageView getSimulatorStatus() {
		return ( ImageView ) _activity.findViewById(R.id.statusSimulator);
	}
	
	public TextView getSimulationTimer() {
		return ( TextView ) _activity.findViewById(R.id.simulationTime);
	}

}
