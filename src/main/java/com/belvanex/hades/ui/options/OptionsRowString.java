/*
 * Builds a row that shows a config entry's string value and edits it as free text through the
 * shared OptionsDialog. The ConfigValue and the label showing it are captured by the click and
 * dialog callbacks. On confirm the typed text is stored, shown in the row and followed by a
 * control-list refresh.
 */
package com.belvanex.hades.ui.options;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.OptionsDialog;

public class OptionsRowString implements OptionsRow {
	
	private Context _context;
	private OptionsDialog _dialog;
	private UIControlList _uiControlList;
	
	public OptionsRowString(Context context, OptionsDialog dialog, UIControlList uiControlList) {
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
		valueLabel.setText(value.getString());
		container.addView(valueLabel);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View valueDialog = View.inflate(_context, R.layout.dialog_value, null);
				EditText newValue = (EditText)valueDialog.findViewById(R.id.newValue);
				// Prefills the field and selects its whole text so typing replaces it; for "abc"
				// the selection spans 0 to 3.
				newValue.setText(value.getString());
				newValue.setSelection(0, value.getString().length());
				_dialog.setView(valueDialog);
				_dialog.setPositiveString(R.string.dialog_properties_ok);
				_dialog.setListener(new DialogListener() {
					@Override
					public void update(View view) {
						// Reads the text from the view passed to update rather than from the field
						// created for this click.
						EditText newValue = (EditText)view.findViewById(R.id.newValue);
						String stringValue = newValue.getText().toString();
						// The text is stored exactly as typed; empty text and whitespace are not
						// rejected.
						value.setString(stringValue);
						valueLabel.setText(stringValue);
						// Refreshes the control list only after the new string has been stored.
						_uiControlList.update();
					}
				});
				
				_dialog.show(((Activity)_context).getFragmentManager(), "Update Value");
			}
		});
		return view;
	}
}
