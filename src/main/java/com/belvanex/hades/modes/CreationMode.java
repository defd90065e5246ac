/*
 * Mode for placing new elements. While it is active, the right sidebar lists element types from
 * the adapter. A long press on a listed type builds a new symbol through the factory and starts a
 * drag with it. A touch listener on the sidebar records the finger's position in layout
 * coordinates. The long-press listener, which fires later in the same gesture, uses that point as
 * the drag start. exitMode removes the adapter and hides the sidebar.
 */
package com.belvanex.hades.modes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.belvanex.hades.ChildElement;
import com.belvanex.hades.R;
import com.belvanex.hades.adapter.ElementAdapter;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.ui.UIDocument;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.options.OptionsWindow;

public class CreationMode extends ApplicationMode {

	private UIDocument _ui;
	private ElementAdapter _adapter;
	private Factory _factory;

	public CreationMode(Camera camera, Dragging drag, OptionsWindow options, UIDocument ui,
			ElementAdapter adapter, Factory factory) {
		super(camera, drag, options);
		_ui = ui;
		_adapter = adapter;
		_drag = drag;
		_factory = factory;
	}

	@Override
	public void enterMode() {
		// Listeners are set again on every entry; each setter replaces the one set before on the
		// same sidebar.
		registerDragAndDrop();
		_ui.getSideBarRight().setAdapter(_adapter);
		_ui.getSideBarRight().setVisibility(View.VISIBLE);
		_item.setIcon(R.drawable.action_bar_create_blue);
	}

	@Override
	public void exitMode() {
		_ui.getSideBarRight().setAdapter((ExpandableListAdapter) null);
		_ui.getSideBarRight().setVisibility(View.INVISIBLE);
		_item.setIcon(R.drawable.action_bar_create);
	}

	private void registerDragAndDrop() {
		// Shared by both listeners: the touch listener writes it and the long-press listener reads
		// it. So a drag starts at the position of the latest touch.
		final Point touchPoint = new Point();

		// drag and drop in sidebar
		_ui.getSideBarRight().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false below leaves the touch to the list itself, so it can still
				// detect the long click.
				v.performClick();
				int[] location = new int[2];
				_ui.getHadesLayout().getLocationOnScreen(location);

				// The touch's screen position less the layout's: a touch at screen (120, 300) with
				// the layout at screen (0, 80) gives (120, 220).
				touchPoint.set((int) event.getRawX() - location[0], (int) (event.getRawY() - location[1]));
				return false;
			}
		});

		_ui.getSideBarRight().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				// Long presses on group headers start no drag.
				if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					ExpandableListView lv = (ExpandableListView) parent;
					// pos is a flat list position. It is converted to a packed group and child
					// position to fetch the element from the adapter.
					long packedPosition = lv.getExpandableListPosition(pos);

					int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
					int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

					ChildElement child = _adapter.getChild(groupPosition, childPosition);

					_drag.initDrag(touchPoint, _factory.createUISymbol(child));
				}
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
	}
}
