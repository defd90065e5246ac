/*
 * Builds an inspector view that lists every port of a symbol in a scroll view, one row per port,
 * showing its direction, its connected signal and whether it is highlighted. The four fields are
 * set once in the constructor and read later by click listeners created in getView. Deleting a
 * connection tells the circuit and then rebuilds the list in place by calling getView again.
 * Tapping the signal button flips the port's highlight, adds or removes it as a target in the
 * manager, and closes the dialog.
 */
package com.belvanex.hades.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.R;
import com.belvanex.hades.manager.ConnectManager;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;

/**
 * This class contains an inspector window to change the connection of {@link UIPort}s of a selected {@link UISymbol}
 */

public class ConnectionWindow {

    /**
     * Read only when a row's button is clicked, not while the view is built.
     */
    private ConnectManager _manager;
    private Circuit _circuit;
    private DialogInspector _dialog;
    private Context _context;

    public ConnectionWindow(final Context context, final ConnectManager manager, final DialogInspector dialog,
                            final Circuit circuit) {

        _manager = manager;
        _context = context;
        _dialog = dialog;
        _circuit = circuit;
    }

    /**
     * The method returns the {@link View} of the {@link ScrollView}, that contains the {@link UIPort}s of the component
     *
     * @param uiSymbol the {@link UISymbol}, that possesses the {@link UIPort}s
     * @return {@link View} of the {@link ScrollView}, that contains the {@link UIPort}s of the component
     */

    public View getView(final UISymbol uiSymbol) {

        ScrollView scrollView = (ScrollView) View.inflate(_context, R.layout.dialog_connect, null);

        LinearLayout content = (LinearLayout) scrollView.findViewById(R.id.content);

        for (final UIPort uiPort : uiSymbol.getPorts()) {

            // Each port gets its own inflated row, and the listeners below capture that row's port
            // and the symbol as final locals.
            LinearLayout mainView = (LinearLayout) View.inflate(_context, R.layout.connect_row, null);

            TextView label = (TextView) mainView.findViewById(R.id.portName1);

            TextView buttonHighlight = (TextView) mainView.findViewById(R.id.portName2);

            // A port of type 0 gets the input label and any other type gets the output label; the
            // port name fills the format string.
            if (uiPort.getType() == 0) {
                label.setText(String.format(_context.getResources().getString(R.string.connection_input),
                        uiPort.getPort().getName()));
            } else {
                label.setText(String.format(_context.getResources().getString(R.string.connection_output),
                        uiPort.getPort().getName()));
            }

            // The delete button is only made visible and given a listener when a signal is
            // attached to the port.
            if (uiPort.getUISignal() != null) {

                buttonHighlight.setText(uiPort.getUISignal().getSignal().getName());
                Button deleteConnectionButton = (Button) mainView.findViewById(R.id.deleteConnection);
                deleteConnectionButton.setVisibility(View.VISIBLE);

                deleteConnectionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        _circuit.deleteConnection(uiPort);

                        // Takes the parent of the dialog's mainView, empties it and adds a freshly
                        // built list, so the rows reflect the deleted connection.
                        ViewGroup viewGroup = ((ViewGroup) _dialog.getDialog().findViewById(R.id.mainView).getParent());
                        viewGroup.removeAllViews();
                        viewGroup.addView(getView(uiSymbol));
                    }
                });

            } else {

                buttonHighlight.setText(_context.getResources().getString(R.string.no_connection));
            }

            // The background matches the toggle below: a highlighted port shows the disabled style
            // and any other port shows the blue style.
            if (uiPort.isHighlighted()) {

                buttonHighlight.setBackground(_context.getResources().getDrawable(R.drawable.rounded_button_disabled));

            } else {
                buttonHighlight.setBackground(_context.getResources().getDrawable(R.drawable.rounded_button_blue));
            }

            buttonHighlight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The flag is flipped first, so the test below reads the new state: a port
                    // that has just been unhighlighted is removed as a target and turns blue.
                    uiPort.setIsHighlighted(!uiPort.isHighlighted());

                    if (!uiPort.isHighlighted()) {
                        _manager.removeTarget(uiSymbol, uiPort);

                        final TextView buttonHighlight = ((TextView) view);
                        buttonHighlight.setBackground(_context.getResources().getDrawable(R.drawable.rounded_button_blue));
                    } else {

                        _manager.addTarget(uiSymbol, uiPort);
                        final TextView buttonHighlight = ((TextView) view);
                        buttonHighlight.setBackground(_context.getResources().getDrawable(R.drawable.rounded_button_disabled));
                    }

                    // Every toggle closes the dialog, so a second toggle needs the dialog to be
                    // opened again.
                    _dialog.dismiss();
                }
            });

            content.addView(mainView);
        }

        return scrollView;
    }
}
