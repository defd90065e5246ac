/*
 * Mode for running the simulation. Entering shows the bottom bar and both sidebars, with inputs on
 * the left and outputs on the right, and wires the three simulation buttons to the kernel. The
 * buttons act as a small state machine. Each click first sets every button's look and clickability
 * and the status light, then calls the kernel: run-forever starts it, stop pauses it and reset
 * stops it. Long presses trigger an element's secondary action in place of the base drag. exitMode
 * hides the bars and detaches the button listeners.
 */
package com.belvanex.hades.modes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.adapter.InputAdapter;
import com.belvanex.hades.adapter.OutputAdapter;
import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.ui.UIDocument;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.options.OptionsWindow;

public class SimulationMode extends ApplicationMode {

	private UIDocument _ui;
	private OutputAdapter _outputAdapter;
	private InputAdapter _inputAdapter;
	/**
	 * The button listeners send runForever, pauseSimulation and stopSimulation to this one kernel.
	 */
	private SimKernel _kernel;
	/**
	 * Used only to load the drawables for the button backgrounds and the status light.
	 */
	private Context _context;

	public SimulationMode(Camera camera, Dragging drag, OptionsWindow options, UIControlList controlList,
			UIDocument ui, InputAdapter inputAdapter, OutputAdapter outputAdapter, SimKernel kernel,
			Context context) {
		super(camera, drag, options);
		_ui = ui;
		_outputAdapter = outputAdapter;
		_inputAdapter = inputAdapter;
		_kernel = kernel;
		_context = context;
	}

	@Override
	public void enterMode() {
		_ui.getBottomBar().setVisibility(View.VISIBLE);
		_ui.getSideBarLeft().setVisibility(View.VISIBLE);
		_ui.getSideBarRight().setVisibility(View.VISIBLE);
		_item.setIcon(R.drawable.action_bar_simulate_blue);

		_ui.getSideBarLeft().setAdapter(_inputAdapter);
		_ui.getSideBarRight().setAdapter(_outputAdapter);

		_ui.getSimulationRunForeverButton().setClickable(false);
		_ui.getSimulationRunForeverButton().setBackground(
				_context.getResources().getDrawable(R.drawable.rounded_button_disabled));
		// 0xFF999999 is opaque grey for disabled text; enabled text is white.
		_ui.getSimulationRunForeverButton().setTextColor(0xFF999999);
		// Stop pauses the kernel. Run-forever and reset get the enabled style (clickable, blue
		// background, white text), stop gets the disabled style, and the status light turns
		// yellow.
		_ui.getSimulationStopButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_ui.getSimulationRunForeverButton().setClickable(true);
				_ui.getSimulationRunForeverButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_blue));
				_ui.getSimulationRunForeverButton().setTextColor(Color.WHITE);
				_ui.getSimulationResetButton().setClickable(true);
				_ui.getSimulationResetButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_blue));
				_ui.getSimulationResetButton().setTextColor(Color.WHITE);
				_ui.getSimulationStopButton().setClickable(false);
				_ui.getSimulationStopButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_disabled));
				_ui.getSimulationStopButton().setTextColor(0xFF999999);
				_ui.getSimulatorStatus().setImageDrawable(
						_context.getResources().getDrawable(R.drawable.circle_yellow));
				_kernel.pauseSimulation();
			}
		});
		// Reset stops the kernel and leaves only run-forever enabled. Reset and stop both get the
		// disabled style, and the status light turns red.
		_ui.getSimulationResetButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_ui.getSimulationRunForeverButton().setClickable(true);
				_ui.getSimulationRunForeverButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_blue));
				_ui.getSimulationRunForeverButton().setTextColor(Color.WHITE);

				_ui.getSimulationResetButton().setClickable(false);
				_ui.getSimulationResetButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_disabled));
				_ui.getSimulationResetButton().setTextColor(0xFF999999);
				_ui.getSimulationStopButton().setClickable(false);
				_ui.getSimulationStopButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_disabled));
				_ui.getSimulationStopButton().setTextColor(0xFF999999);
				_ui.getSimulatorStatus().setImageDrawable(
						_context.getResources().getDrawable(R.drawable.circle_red));
				_kernel.stopSimulation();
			}
		});
		// Run-forever disables itself and enables stop and reset. It then turns the status light
		// green and starts the kernel. For example, run then stop leaves run-forever and reset
		// enabled; a reset after that leaves only run-forever enabled.
		_ui.getSimulationRunForeverButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_ui.getSimulationRunForeverButton().setClickable(false);
				_ui.getSimulationRunForeverButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_disabled));
				_ui.getSimulationRunForeverButton().setTextColor(0xFF999999);
				_ui.getSimulationResetButton().setClickable(true);
				_ui.getSimulationResetButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_blue));
				_ui.getSimulationResetButton().setTextColor(Color.WHITE);
				_ui.getSimulationStopButton().setClickable(true);
				_ui.getSimulationStopButton().setBackground(
						_context.getResources().getDrawable(R.drawable.rounded_button_blue));
				_ui.getSimulationStopButton().setTextColor(Color.WHITE);
				_ui.getSimulatorStatus().setImageDrawable(
						_context.getResources().getDrawable(R.drawable.circle_green));
				_kernel.runForever();
			}
		});

	}

	@Override
	public void exitMode() {
		// Undoes enterMode's visibility and icon changes. The button listeners are cleared so
		// clicks no longer reach the kernel while another mode is active.
		_ui.getBottomBar().setVisibility(View.INVISIBLE);
		_ui.getSideBarLeft().setVisibility(View.INVISIBLE);
		_ui.getSideBarRight().setVisibility(View.INVISIBLE);
		_item.setIcon(R.drawable.action_bar_simulate);
		_ui.getSimulationRunForeverButton().setOnClickListener(null);
		_ui.getSimulationResetButton().setOnClickListener(null);
		_ui.getSimulationStopButton().setOnClickListener(null);
	}

	/**
	 * Replaces the base drag: in this mode a long press never moves a symbol. It only calls
	 * performSecondaryAction on Interactable models and ignores all others.
	 */
	@Override
	public void onLongPress(Point position, UISymbol uiSymbol) {
		if (uiSymbol.getSimObject() instanceof Interactable) {
			((Interactable) uiSymbol.getSimObject()).performSecondaryAction();
		}
	}
}
