/*
 * Assembles the object inspector for one symbol and shows it. One row is built per config key,
 * with the key's value type picking the OptionsRow implementation from the map given at
 * construction. The rotation row, the quick-view check box when the symbol has a quick view, and
 * the delete row follow. The result goes into the DialogInspector, whose title names the simulated
 * object's class.
 */
package com.belvanex.hades.ui.options;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belvanex.hades.R;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.DialogInspector;
import com.belvanex.hades.utils.NameMangler;

import java.util.HashMap;

public class OptionsWindow {
	
	public static enum Row {
		STRING,
		DOUBLE,
		INT_ENUMS,
		IMAGE,
		CHECKBOX,
		DELETE
	}
	
	private Context _context;
	private DialogInspector _preferences;
	private HashMap<Row, OptionsRow> _rows;
	/**
	 * Maps config value types to row kinds; only STRING, DOUBLE and INT_ENUMS are entered.
	 */
	private HashMap<ConfigValue.Type, Row> _types;

	public OptionsWindow(Context context, DialogInspector preferences, HashMap<Row, OptionsRow> rows) {
		_context = context;
		_rows = rows;
		_preferences = preferences;
		_types = new HashMap<ConfigValue.Type, Row>();
		_types.put(ConfigValue.Type.STRING, Row.STRING);
		_types.put(ConfigValue.Type.DOUBLE, Row.DOUBLE);
		_types.put(ConfigValue.Type.INT_ENUMS, Row.INT_ENUMS);
	}
	
	public void showOptions(UISymbol uiSymbol) {
		View fragment = View.inflate(_context, R.layout.object_inspector, null);
		LinearLayout wrapper = (LinearLayout)fragment.findViewById(R.id.content);

		for (final String name : uiSymbol.getSimObject().getConfig().getKeys()) {
			ConfigValue value = uiSymbol.getSimObject().getConfig().getValue(name);
			// Each config row is inserted at index 0, so the rows appear in reverse key order;
			// with keys A then B the list reads B, A, then the fixed rows.
			wrapper.addView(_rows.get(_types.get(value.getType())).getView(name, name, uiSymbol), 0);
		}
		// The fixed rows are appended, so they always come after every config row.
		wrapper.addView(_rows.get(Row.IMAGE).getView(_context.getString(R.string.rotation_label), null, uiSymbol));
		if (uiSymbol.getQuickView().hasView()) {
			wrapper.addView(_rows.get(Row.CHECKBOX).getView(_context.getString(R.string.quickview_label), null, uiSymbol));
		}
		wrapper.addView(_rows.get(Row.DELETE).getView(null, null, uiSymbol));

		_preferences.setView(fragment);
		_preferences.setTitle(_context.getResources().getString(R.string.preferences_header,
			NameMangler.getClassName(uiSymbol.getSimObject().getClass().toString())));
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		_preferences.show(((Activity)_context).getFragmentManager(), "Object Preferences");
	}
}
