/*
 * Builds the rotation row, an arrow icon sized from the given Dimension and turned to the symbol's
 * current direction. Clicking it opens the shared OptionsDialog with a spinner backed by the
 * shared RotationAdapter, with the current direction preselected. On confirm the chosen direction
 * is stored on the symbol, the icon is turned to match and the circuit is told to update the
 * symbol's connection.
 */
package com.belvanex.hades.ui.options;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.R;
import com.belvanex.hades.adapter.RotationAdapter;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.OptionsDialog;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.Direction;

public class OptionsRowImage implements OptionsRow {
	
	private Context _context;
	private Dimension _dimensions;
	private RotationAdapter _adapter;
	private OptionsDialog _dialog;
	private Circuit _circuit;
	
	public OptionsRowImage(Context context, OptionsDialog dialog, Dimension dimensions,
			RotationAdapter adapter, Circuit circuit) {
		_context = context;
		_dimensions = dimensions;
		_dialog = dialog;
		_adapter = adapter;
		_circuit = circuit;
	}
	
	@Override
	public View getView(String label, String configName, final UISymbol uiSymbol) {
		View view = View.inflate(_context, R.layout.preferences_row, null);
		((TextView)view.findViewById(R.id.name)).setText(R.string.rotation_label);
		RelativeLayout rotateValueContainer = ((RelativeLayout)view.findViewById(R.id.valueContainer));
		
		// Width and height come from the Dimension given at construction, so every rotation icon
		// has the same size.
		ViewGroup.LayoutParams size = new ViewGroup.LayoutParams(_dimensions.getWidth(), _dimensions.getHeight());
		final ImageView imageView = new ImageView(_context);
		imageView.setLayoutParams(size);
		// View.setRotation takes degrees, so the direction's value is used as an angle in degrees.
		imageView.setRotation(uiSymbol.getDirection().getValue());
		imageView.setImageResource(R.drawable.rotation_direction);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View valueDialog = View.inflate(_context, R.layout.dialog_rotation, null);
				Spinner spinner = (Spinner)valueDialog.findViewById(R.id.rotationSpinner);
				// The same adapter instance is attached to the spinner of each new dialog.
				spinner.setAdapter(_adapter);
				// getPositionFromDirection turns the stored direction into the spinner index, the
				// reverse of the lookup in update.
				spinner.setSelection(_adapter.getPositionFromDirection(uiSymbol.getDirection()));
				_dialog.setView(valueDialog);
				_dialog.setPositiveString(R.string.dialog_properties_ok);
				_dialog.setListener(new DialogListener() {
					@Override
					public void update(View view) {
						// Looks the spinner up in the view passed to update rather than using the
						// one created for this click.
						Spinner spinner = (Spinner)view.findViewById(R.id.rotationSpinner);
						// Adapter items are pairs. Their second element holds the Direction.
						Direction direction = _adapter.getItem(spinner.getSelectedItemPosition()).second;
						uiSymbol.setDirection(direction);
						imageView.setRotation(direction.getValue());
						// Runs after setDirection, so the circuit gets the symbol with its new
						// direction.
						_circuit.updateConnection(uiSymbol);
					}
				});
				
				_dialog.show(((Activity)_context).getFragmentManager(), "Update Value");
			}
		});
		rotateValueContainer.addView(imageView);
		return view;
	}

}
