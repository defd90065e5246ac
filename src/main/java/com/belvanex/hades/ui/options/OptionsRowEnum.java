/*
 * Builds a row for a config entry limited to a list of allowed integers. The row shows the current
 * integer; clicking it opens the shared OptionsDialog with a spinner over the allowed values, with
 * the current one preselected. On confirm the chosen position is mapped back to its integer, which
 * is stored and shown.
 */
package com.belvanex.hades.ui.options;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.OptionsDialog;

public class OptionsRowEnum implements OptionsRow {
	
	private Context _context;
	private OptionsDialog _dialog;
	
	public OptionsRowEnum(Context context, OptionsDialog dialog) {		
		_context = context;
		_dialog = dialog;
	}

	@Override
	public View getView(String label, String configName, UISymbol uiSymbol) {
		final ConfigValue value = uiSymbol.getSimObject().getConfig().getValue(configName);
		View view = View.inflate(_context, R.layout.preferences_row, null);
		TextView nameLabel = ((TextView)view.findViewById(R.id.name));
		// The row title is the config key; the label argument is not used.
		nameLabel.setText(configName);
		RelativeLayout container = ((RelativeLayout)view.findViewById(R.id.valueContainer));
		
		final TextView valueLabel = new TextView(_context);
		valueLabel.setText(String.valueOf(value.getInteger()));
		container.addView(valueLabel);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the rotation dialog layout only for its spinner.
				View valueDialog = View.inflate(_context, R.layout.dialog_rotation, null);
				final Spinner spinner = (Spinner)valueDialog.findViewById(R.id.rotationSpinner);
				ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(_context,
						android.R.layout.simple_list_item_1, value.getIntEnums());
				spinner.setAdapter(adapter);
				// indexOf gives -1 when the current integer is not among the allowed values.
				spinner.setSelection(value.getIntEnums().indexOf(value.getInteger()));
				_dialog.setView(valueDialog);
				_dialog.setPositiveString(R.string.dialog_properties_ok);
				_dialog.setListener(new DialogListener() {
					@Override
					public void update(View view) {
						// Maps the spinner position back into the enum list; with values [0, 90,
						// 180] and position 2 the stored value is 180.
						value.setInteger(value.getIntEnums().get(spinner.getSelectedItemPosition()));
						// No control-list refresh follows, so only this label shows the change
						// right away.
						valueLabel.setText(String.valueOf(value.getInteger()));
					}
				});
				
				_dialog.show(((Activity)_context).getFragmentManager(), "Update Value");
			}
		});
		return view;
	}
}
