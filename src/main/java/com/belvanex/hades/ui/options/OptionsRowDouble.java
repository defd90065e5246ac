/*
 * Builds a row that shows a config entry's double value and edits it through the shared
 * OptionsDialog. The ConfigValue is looked up once and captured by the click and dialog callbacks,
 * as is the label that displays it. On confirm the typed text is parsed, stored in the
 * ConfigValue, shown in the label and followed by a control-list refresh. Text that does not parse
 * leaves everything unchanged.
 */
package com.belvanex.hades.ui.options;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.OptionsDialog;

public class OptionsRowDouble implements OptionsRow {
	
	private Context _context;
	private OptionsDialog _dialog;
	private UIControlList _uiControlList;
	
	public OptionsRowDouble(Context context, OptionsDialog dialog, UIControlList uiControlList) {
		_context = context;
		_dialog = dialog;
		_uiControlList = uiControlList;
	}

	@Override
	public View getView(String label, String configName, final UISymbol uiSymbol) {
		// Throws NullPointerException when the symbol's config holds no entry under configName.
		final ConfigValue value = uiSymbol.getSimObject().getConfig().getValue(configName);
		View view = View.inflate(_context, R.layout.preferences_row, null);
		TextView nameLabel = ((TextView)view.findViewById(R.id.name));
		nameLabel.setText(label);
		RelativeLayout container = ((RelativeLayout)view.findViewById(R.id.valueContainer));
		
		final TextView valueLabel = new TextView(_context);
		// Both the initial and the updated text go through getFormattedString, so the label format
		// stays the same.
		valueLabel.setText(getFormattedString(value.getDouble()));
		container.addView(valueLabel);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View valueDialog = View.inflate(_context, R.layout.dialog_value, null);
				EditText newValue = (EditText)valueDialog.findViewById(R.id.newValue);
				newValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
				newValue.setText(String.valueOf(value.getDouble()));
				// Selects the whole prefilled text so typing replaces it; for 2.5 the text is
				// "2.5" and the selection spans 0 to 3.
				newValue.setSelection(0, String.valueOf(value.getDouble()).length());
				_dialog.setView(valueDialog);
				_dialog.setPositiveString(R.string.dialog_properties_ok);
				_dialog.setListener(new DialogListener() {
					@Override
					public void update(View view) {
						// Reads the field from the view handed to update, not from the field
						// created for this click.
						EditText newValue = (EditText)view.findViewById(R.id.newValue);
						// Empty or non-numeric text keeps the old value. Text such as "1e3" is
						// accepted as 1000.0.
						double doubleValue;
						try {
							// Double.valueOf also trims surrounding spaces and accepts "NaN" and
							// "Infinity".
							doubleValue = Double.valueOf(newValue.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						// The value is stored before the label and the control list are updated,
						// so both see the new number.
						value.setDouble(doubleValue);
						valueLabel.setText(getFormattedString(doubleValue));
						_uiControlList.update();
					}
				});
				
				_dialog.show(((Activity)_context).getFragmentManager(), "Update Value");
			}
			
		});
		return view;
	}
	
	/**
	 * Inserts the plain String.valueOf text into the delay_label resource; for example 1000.0
	 * becomes "1000.0" inside that format.
	 */
	private String getFormattedString(double value) {
		return _context.getResources().getString(R.string.delay_label, String.valueOf(value));
	}
}
