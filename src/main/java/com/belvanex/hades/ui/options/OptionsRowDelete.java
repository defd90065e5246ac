/*
 * Builds the delete row for a symbol. Clicking the row, or its button, reconfigures the shared
 * OptionsDialog as a confirmation message and shows it. When the dialog's listener fires, the
 * symbol is removed from the UI control list and the circuit, the list is refreshed and the
 * inspector holding the rows is dismissed.
 */
package com.belvanex.hades.ui.options;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.DialogInspector;
import com.belvanex.hades.ui.dialog.OptionsDialog;

public class OptionsRowDelete implements OptionsRow {
	
	private Context _context;
	private OptionsDialog _dialog;
	private UIControlList _uiControlList;
	private Circuit _circuit;
	private DialogInspector _inspector;
	
	public OptionsRowDelete(Context context, OptionsDialog dialog, UIControlList uiControlList,
			Circuit circuit, DialogInspector inspector) {
		_context = context;
		_dialog = dialog;
		_uiControlList = uiControlList;
		_circuit = circuit;
		_inspector = inspector;
	}
	
	@Override
	public View getView(String label, String configName, final UISymbol uiSymbol) {
		final View view = View.inflate(_context, R.layout.delete_button, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared dialog gets a new view, button text and listener on every click,
				// replacing whatever another row set earlier.
				View dialog = View.inflate(_context, R.layout.dialog_message, null);
				TextView text = (TextView)dialog.findViewById(R.id.message);
				text.setText(_context.getResources().getString(R.string.dialog_message_delete_object));			
				_dialog.setView(dialog);
				_dialog.setPositiveString(R.string.dialog_delete_ok);
				_dialog.setListener(new DialogListener() {
					@Override
					public void update(View view) {
						_uiControlList.remove(uiSymbol);
						_circuit.removeSymbol(uiSymbol);
						// The refresh runs only after both removals, so it no longer sees the
						// symbol.
						_uiControlList.update();
						// Closes the inspector, because its rows all refer to the symbol that was
						// just deleted.
						_inspector.dismiss();
					}
				});
				
				// The context must be an Activity, otherwise this cast throws ClassCastException.
				_dialog.show(((Activity)_context).getFragmentManager(), "Update Value");
			}
		});
		
		Button delete = (Button)view.findViewById(R.id.buttonDelete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button forwards to the row's click handler, so both share one confirmation
				// path.
				view.callOnClick();
			}
		});
		
		return view;
	}

}
