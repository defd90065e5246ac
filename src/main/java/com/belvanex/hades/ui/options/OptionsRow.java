/*
 * Builds one settings row view for a symbol; configName is passed as null for rows not backed by a
 * config entry.
 */
package com.belvanex.hades.ui.options;

import android.view.View;

import com.belvanex.hades.ui.UISymbol;

public interface OptionsRow {
	
	public View getView(String label, String configName, UISymbol uiSymbol);

}
