package com.belvanex.hades.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.ui.UIDocument;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.ObjectTest;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.geometry.Rectangle;

/**
 * Represents an implementaion of OnDragListener to offer a dragging function for the components menu.
 */
public class Dragging implements View.OnDragListener{

    private UIDocument _ui;
    private ImageView _viewDragged;
    private UIGrid _grid;
    private ObjectTest _tests;
    private Context _context;
    private Point _startPosition;
    private boolean _isDragging;
    private int _pointColor;
    private Rectangle _rectangle;
    private Point _startMovePositon;
    private Circuit _circuit;
    private Camera _camera;
    private boolean _canDrop;

    /**
     * Constructor of the Dragging class. This class is needed to generate, update the ImageView. Furthermore it calls
     * the methods for dropping or canceling a drag process.
     *
     * @param context the context of the application, required for layout transactions and scaling
     * @param ui the UIDocument object of the application
     * @param tests the test object for collision detection
     * @param grid the grid for snapping functionality
     */
    public Dragging(Context context, Camera camera, UIDocument ui, Circuit circuit, ObjectTest tests, UIGrid grid) {
        _context = context;
        _ui = ui;
        _grid = grid;
        _circuit = circuit;
        _tests = tests;
        _camera = camera;
        // Stays false until the first ACTION_DRAG_LOCATION, so a drop without any movement event
        // reverts the symbol.
        _canDrop = false;
        _isDragging = false;
        _pointColor = Color.RED;
        // One rectangle is reused for every drag; startDragging overwrites its size each time.
        _rectangle = new Rectangle(new Dimension(0,0));
        _startMovePositon = new Point(0,0);
    }

    /**
     * Initializes the drag process regarding the start position.
     *
     * @param position position where the click starts
     * @param uiSymbol symbol which should be moved
     */
    public void initDrag(Point position, UISymbol uiSymbol) {
        // Read later by startDragging when ACTION_DRAG_STARTED arrives, so it must be set before
        // startDrag runs.
        _startPosition = position;

        //create a view as target for the drag shadow,
        View view = new View(_context);
        // The shadow is built from this invisible view, which goes again once the drag has started.
        // The ImageView added in startDragging is what actually follows the finger.
        view.setVisibility(View.GONE);
        _ui.getHadesLayout().addView(view);
        // A gone view has no size, and the system refuses a drag shadow of size zero.
        view.layout(0, 0, 1, 1);

        //create the shadow
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(view); //user view as shadow

        //start the drag process
        view.startDrag(null, shadow, uiSymbol, 0);
        _ui.getHadesLayout().removeView(view);
    }

    /**
     * Starts the drag process. Changes the background color to black,
     * sets the background image and adds it to the layout.
     * In addition it hides the connections and sets the rectangle to the rotated UISymbol.
     *
     * @param position position where the click starts
     * @param uiSymbol symbol which should be moved
     */
    public void startDragging(Point position, UISymbol uiSymbol) {
        _circuit.hideConnections(uiSymbol);
        _isDragging = true;

        // Saved so stopDragging can put the symbol back when the drop is rejected.
        _startMovePositon.set(uiSymbol.getRectangle().getCenter());

        // Screen size of the unrotated symbol. The ImageView is rotated by setRotation instead of
        // being resized.
        int imageScaleX = _camera.getScaledDimensions(uiSymbol.getRectangle().getDimensions()).getWidth();
        int imageScaleY = _camera.getScaledDimensions(uiSymbol.getRectangle().getDimensions()).getHeight();

        // Snapping and collision use the rotated bounds, so _rectangle takes the rotated width and
        // height.
        Rectangle rect = uiSymbol.getRectangle().getRotatedRectangle(uiSymbol.getDirection());

        _rectangle.getDimensions().setWidth(rect.getDimensions().getWidth());
        _rectangle.getDimensions().setHeight(rect.getDimensions().getHeight());

        Point worldPosition = _camera.getWorldPosition(_startPosition);

        Point leftCorner = new Point(worldPosition);

        // Offsets by the dimensions' center so the touch point sits at the rectangle's center,
        // then snaps the left corner to the grid.
        leftCorner.sub(_rectangle.getDimensions().getCenter());
        _rectangle.setLeftCorner(_grid.getClosestPoint(leftCorner));

        _viewDragged = new ImageView(_context);
        _viewDragged.setLayoutParams(new ViewGroup.LayoutParams(imageScaleX, imageScaleY));
        _viewDragged.setPadding(2, 2, 2, 2);
        _viewDragged.setImageBitmap(uiSymbol.getPicture().getBitmap());
        // View rotation is clockwise in degrees; the negated direction value is used for it.
        _viewDragged.setRotation(-uiSymbol.getDirection().getValue());
        _viewDragged.setBackgroundColor(Color.BLACK);
        // setX/setY place the top-left corner. Subtracting half the scaled size centers the image
        // under the finger; integer division makes a width of 45 shift by 22.
        _viewDragged.setX(_startPosition.getX() - imageScaleX / 2);
        _viewDragged.setY(_startPosition.getY() - imageScaleY / 2);

        _ui.getHadesLayout().addView(_viewDragged);
    }

    /**
     * Catches the user actions and call the corresponding method.
     *
     * @param view the component
     * @param dragEvent the drag event from the user
     * @return true by default
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // DragEvent coordinates are only meaningful for ACTION_DRAG_LOCATION and ACTION_DROP.
        Point position = new Point((int)dragEvent.getX(), (int)dragEvent.getY());

        UISymbol uiSymbol = (UISymbol)dragEvent.getLocalState();

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                startDragging(position, uiSymbol);
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                updateDragging(position, uiSymbol);
                break;

            case DragEvent.ACTION_DROP:
                // The system also sends ACTION_DRAG_ENDED after a drop, so cancelDrag runs twice
                // and must tolerate an already removed view.
                stopDragging(position, uiSymbol);
                // falls through to remove the dragged view

            case DragEvent.ACTION_DRAG_ENDED:
                cancelDrag(uiSymbol);
                break;

            default:
                break;
        }

        // Returning true, including for ACTION_DRAG_STARTED, keeps this listener receiving the
        // rest of the drag's events.
        return true;
    }

    /**
     * Updates the methods of the drag process. This includes updating the position of the childImage,
     * rotating the image and seeking for collisions.
     *
     * @param position position where the user is dragging
     * @param uiSymbol symbol which should be moved
     */
    public void updateDragging(Point position, UISymbol uiSymbol) {
        // translate the touch position into world coordinates
        Point worldPosition = _camera.getWorldPosition(position);

        // Uses the unrotated scaled size, matching the ImageView's layout size set in
        // startDragging.
        _viewDragged.setX(position.getX() - _camera.getScaledDimensions(uiSymbol.getRectangle().getDimensions()).getCenter().getX());
        _viewDragged.setY(position.getY() - _camera.getScaledDimensions(uiSymbol.getRectangle().getDimensions()).getCenter().getY());

        Point leftCorner = new Point(worldPosition);
        leftCorner.sub(_rectangle.getDimensions().getCenter());
        _rectangle.setLeftCorner(_grid.getClosestPoint(leftCorner));
        // Moves the symbol's own rectangle so collisionTest sees the new position; a rejected drop
        // restores it in stopDragging.
        uiSymbol.getRectangle().setCenter(_rectangle.getCenter());

        // Assumes the position is droppable, then the collision test can revoke it.
        _pointColor = Color.GREEN;
        _canDrop = true;

        if(_tests.collisionTest(uiSymbol, _circuit)) {
            _pointColor = Color.RED;
            _canDrop = false;
        }
    }

    /**
     * Stops the drag process where the user have dropped.
     * If the drop is not allowed then move the symbol to the origin position.
     * In all cases show the connections and update the child position.
     * In addition it sets the child visible.
     *
     * @param position position where the user is dragging
     * @param uiSymbol symbol which should be moved
     */
    public void stopDragging(Point position, UISymbol uiSymbol) {
        if(_canDrop) {
            // Added before its center is set; the center then comes from the last snapped
            // position.
            _circuit.addSymbol(uiSymbol);
            uiSymbol.getRectangle().setCenter(_rectangle.getCenter());
            _circuit.updateConnection(uiSymbol);
        } else {
            // Rectangle wieder zurücksetzen
            uiSymbol.getRectangle().setCenter(_startMovePositon);
        }

        // Runs in both branches, undoing hideConnections from startDragging.
        _circuit.showConnections(uiSymbol);
        uiSymbol.setVisibility(true);
        _isDragging = false;
    }

    /**
     * Cancels the drag process. This includes removing the view from the layout.
     *
     * @param uiSymbol symbol which should be moved
     */
    public void cancelDrag(UISymbol uiSymbol) {
        // The symbol is made visible again even when no drop happened. A move that ends without
        // a drop goes back to where it started, with its wires shown again.
        _ui.getHadesLayout().removeView(_viewDragged);
        if(_isDragging) {
            uiSymbol.getRectangle().setCenter(_startMovePositon);
            _circuit.showConnections(uiSymbol);
        }
        _isDragging = false;
        uiSymbol.setVisibility(true);
    }

    /**
     * Returns the point color for various method.
     *
     * @return point color
     */
    public int getPointColor(){
        return _pointColor;
    }

    /**
     * Returns the boolean value if a dragging process starts or not.
     *
     * @return true if dragging started, else false
     */
    public boolean isDragging() {
        return _isDragging;
    }

    /**
     * Returns the rectangle for an testing object.
     *
     * @return the rectangle of the child symbol
     */
    public Rectangle getRectangle(){
        return _rectangle;
    }

}
