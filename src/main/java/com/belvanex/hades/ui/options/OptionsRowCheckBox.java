/*
 * Builds the quick-view row, a check box that mirrors the symbol's QuickView status. Toggling it
 * stores the new status and adds the symbol to, or removes it from, the UI control list. Clicking
 * anywhere on the row flips the box, so both input paths go through the same change listener.
 */
package com.belvanex.hades.ui.options;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.ui.UISymbol;

public class OptionsRowCheckBox implements OptionsRow {
	
	private Context _context;
	private UIControlList _uiControlList;
	
	public OptionsRowCheckBox(Context context, UIControlList uiControlList) {
		_context = context;
		_uiControlList = uiControlList;
	}
	
	@Override
	public View getView(String label, String configName, final UISymbol uiSymbol) {
		// The label argument is not used; the name text is always the fixed quick-view string.
		View view = View.inflate(_context, R.layout.preferences_row, null);
		((TextView)view.findViewById(R.id.name)).setText(R.string.quickview_label);
		RelativeLayout quickViewValueContainer = ((RelativeLayout)view.findViewById(R.id.valueContainer));
		
		final CheckBox checkBox = new CheckBox(_context);
		// Set before the listener is attached, so this initial state does not add or remove
		// anything.
		checkBox.setChecked(uiSymbol.getQuickView().getStatus());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(
					CompoundButton checkbox, boolean checked) {
				uiSymbol.getQuickView().setStatus(checked);
				// Reads the status back after setting it, so list membership follows the stored
				// status.
				if (uiSymbol.getQuickView().getStatus()) {
					_uiControlList.add(uiSymbol);
				}
				else {
					_uiControlList.remove(uiSymbol);
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sets the box rather than the status directly, which fires onCheckedChanged and
				// keeps status and list membership updated in one place.
				checkBox.setChecked(!uiSymbol.getQuickView().getStatus());
			}
		});
		quickViewValueContainer.addView(checkBox);
		return view;
	}
}
