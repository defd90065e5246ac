/*
 * Mode for wiring elements together. Entering and leaving only swap the action-bar icon between
 * its highlighted and plain form. A double tap opens a dialog with the connection view built for
 * the tapped symbol, instead of the options window. All other gestures keep the base behaviour.
 */
package com.belvanex.hades.modes;

import android.app.Activity;

import com.belvanex.hades.R;
import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.dialog.ConnectionWindow;
import com.belvanex.hades.ui.dialog.DialogInspector;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.options.OptionsWindow;

public class ConnectionMode extends ApplicationMode {

	private ConnectionWindow _dialog;
	private Activity _context;
	private DialogInspector _inspector;

	public ConnectionMode(Camera camera, Dragging drag, OptionsWindow options, ConnectionWindow dialog,
			DialogInspector inspector, Activity context) {
		super(camera, drag, options);
		_dialog = dialog;
		_context = context;
		_inspector = inspector;
	}

	@Override
	public void enterMode() {
		_item.setIcon(R.drawable.action_bar_connect_blue);
	}

	@Override
	public void exitMode() {
		_item.setIcon(R.drawable.action_bar_connect);
	}

	@Override
	public void onDoubleTap(UISymbol uiSymbol) {
		// The inspector's content is replaced before each show, so one inspector instance displays
		// the view for the most recently tapped symbol.
		_inspector.setView(_dialog.getView(uiSymbol));
		_inspector.setTitle(_context.getString(R.string.dialog_connection_title));
		_inspector.show(_context.getFragmentManager(), "ConnectDialog");
	}
}
