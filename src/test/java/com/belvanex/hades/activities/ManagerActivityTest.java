/*
 * Robolectric tests of the project browser activity. Each test seeds the external-storage Projects
 * and Previews folders, calls launch(), drives the activity through menu(), press() and row taps,
 * then checks the grid, the files on disk or the started intent. The helpers share _controller and
 * _activity, so launch() must run before any of them. idle() drains the main looper so queued work
 * such as list refreshes and dialog dismissals finishes before the asserts. After launch the
 * activity is expected to list sample.hds even when the test did not create it.
 */
package com.belvanex.hades.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.manager.PreviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the project browser as a person does: menu items, dialog buttons and taps on the rows
 * of the grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerActivityTest {

	/**
	 * Root folder the grid lists; tests create projects and folders here before launch().
	 */
	private final File _projects = new File(Environment.getExternalStorageDirectory(), "Hades/Projects");
	/**
	 * Folder for preview images, stored under the project name plus ".bmp", as writePreview()
	 * does.
	 */
	private final File _previews = new File(Environment.getExternalStorageDirectory(), "Hades/Previews");
	private ActivityController<ManagerActivity> _controller;
	private ManagerActivity _activity;

	/** The preset is copied and listed, a preview is the row's background, an empty folder shows the message. */
	@Test
	public void browse() throws Exception {
		// The preview is written before launch so it already exists when the rows are bound.
		writePreview("sample.hds", Color.RED);
		assertTrue(new File(_projects, "empty").mkdirs());
		new File(_projects, "plain.hds").createNewFile();
		launch();
		assertTrue(new File(_projects, "sample.hds").isFile());
		// names() sorts its result, so this checks the set of rows, not the grid's order.
		assertEquals(List.of("empty", "plain.hds", "sample.hds"), names());

		// Pixel (0,0) of the row background is red only if the row was drawn from the red preview;
		// plain.hds has no preview, so its background must differ.
		assertEquals(Color.RED, background(row("sample.hds")).getPixel(0, 0));
		assertFalse(background(row("plain.hds")).getPixel(0, 0) == Color.RED);

		// Tapping a folder row opens it; this one is empty, so the grid must hide and the
		// no-projects message must show.
		row("empty").performClick();
		idle();
		TextView message = (TextView) _activity.findViewById(R.id.noProjecsMessage);
		assertEquals(0, grid().getAdapter().getCount());
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(View.GONE, grid().getVisibility());
		// The message must name the create-project button label.
		assertTrue(message.getText().toString()
				.contains(_activity.getString(R.string.create_new_project_button)));
	}

	/** Menu, name dialog, a new empty project file. */
	@Test
	public void createProject() {
		launch();
		menu(R.id.createProject);
		((EditText) dialog("CreateProjectDialog").findViewById(R.id.newValue)).setText("adder");
		press("CreateProjectDialog", AlertDialog.BUTTON_POSITIVE);
		assertTrue(new File(_projects, "adder.hds").isFile());
		assertTrue(names().contains("adder.hds"));
	}

	/** Menu, name dialog, a new folder shown as a folder row. */
	@Test
	public void createFolder() {
		launch();
		menu(R.id.createFolder);
		((EditText) dialog("CreateFolderDialog").findViewById(R.id.newValue)).setText("lib");
		press("CreateFolderDialog", AlertDialog.BUTTON_POSITIVE);
		assertTrue(new File(_projects, "lib").isDirectory());
		// Only lib and the preset sample.hds are expected, because the root starts empty apart
		// from the preset.
		assertEquals(List.of("lib", "sample.hds"), names());
		assertNotNull(row("lib").findViewById(R.id.deleteFolderButton));
	}

	/** Open a folder, see its content, go back; back is disabled at the root, also after a return from the editor. */
	@Test
	public void openFolderAndGoBack() throws Exception {
		assertTrue(new File(_projects, "lib").mkdirs());
		new File(_projects, "lib/inner.hds").createNewFile();
		launch();
		// A pause and resume stands in for a return from the editor; the content view must still
		// hold exactly one child.
		_controller.pause().resume();
		idle();
		assertEquals(1, ((ViewGroup) _activity.findViewById(R.id.content)).getChildCount());
		// The first options-menu item is the back item; it stays disabled at the root.
		MenuItem back = shadowOf(_activity).getOptionsMenu().getItem(0);
		assertEquals(R.id.goBackDirectory, back.getItemId());
		assertFalse(back.isEnabled());

		row("lib").performClick();
		idle();
		assertEquals(List.of("inner.hds"), names());
		// Inside a subfolder back becomes enabled; going back must disable it again.
		assertTrue(back.isEnabled());

		menu(R.id.goBackDirectory);
		assertEquals(List.of("lib", "sample.hds"), names());
		assertFalse(back.isEnabled());
	}

	/** Cancel keeps a project and its preview; confirming deletes both, and a resume does not copy the preset again. */
	@Test
	public void deleteProject() throws Exception {
		writePreview("sample.hds", Color.BLUE);
		launch();
		File sample = new File(_projects, "sample.hds");
		File preview = new File(_previews, "sample.hds.bmp");
		row("sample.hds").findViewById(R.id.deleteFileButton).performClick();
		idle();
		// The negative button cancels, so the project, its preview and its row must all remain.
		press("DeleteFileDialog", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(sample.exists());
		assertTrue(preview.exists());
		assertEquals(List.of("sample.hds"), names());

		row("sample.hds").findViewById(R.id.deleteFileButton).performClick();
		idle();
		press("DeleteFileDialog", AlertDialog.BUTTON_POSITIVE);
		assertFalse(sample.exists());
		assertFalse(preview.exists());
		assertEquals(List.of(), names());

		// After the delete, a resume must not copy the preset sample.hds back.
		_controller.pause().resume();
		idle();
		assertFalse(sample.exists());
	}

	/** Cancel keeps a folder; confirming deletes it with everything inside. */
	@Test
	public void deleteFolder() throws Exception {
		File old = new File(_projects, "old");
		// A nested folder with files checks that the delete removes contents recursively.
		assertTrue(new File(old, "inner").mkdirs());
		new File(old, "inner/a.hds").createNewFile();
		new File(old, "b.hds").createNewFile();
		launch();
		row("old").findViewById(R.id.deleteFolderButton).performClick();
		idle();
		press("DeleteFolderDialog", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(new File(old, "inner/a.hds").exists());

		row("old").findViewById(R.id.deleteFolderButton).performClick();
		idle();
		press("DeleteFolderDialog", AlertDialog.BUTTON_POSITIVE);
		assertFalse(old.exists());
		assertEquals(List.of("sample.hds"), names());
	}

	/** A tap on a project starts the editor with the file and the preview manager. */
	@Test
	public void openProject() throws Exception {
		writePreview("sample.hds", Color.GREEN);
		launch();
		row("sample.hds").performClick();
		// The intent is read straight after the tap, with no idle() call between them.
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(new File(_projects, "sample.hds"), intent.getExtras().get("projectFile"));
		// The previewFolder extra must be a PreviewManager that finds the preview written above.
		assertTrue(((PreviewManager) intent.getExtras().get("previewFolder")).fileExists("sample.hds"));
	}

	private void launch() {
		// setup() takes the activity through create, start and resume, so menus and the grid exist
		// afterwards.
		_controller = Robolectric.buildActivity(ManagerActivity.class).setup();
		_activity = _controller.get();
		idle();
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted UI work completes before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GridView grid() {
		return (GridView) _activity.findViewById(R.id.gridView);
	}

	/** The names on the rows the grid shows, sorted; none while the no-projects message shows. */
	private List<String> names() {
		List<String> names = new ArrayList<>();
		// While the grid is hidden the result stays empty, even if the grid still holds old
		// children.
		if (grid().getVisibility() == View.VISIBLE)
			for (int i = 0; i < grid().getChildCount(); i++)
				names.add(((TextView) grid().getChildAt(i).findViewById(R.id.filename)).getText().toString());
		// A null comparator sorts the names in natural string order.
		names.sort(null);
		return names;
	}

	/**
	 * Builds a fresh row view from the adapter instead of using a laid-out child, so the row is
	 * found even when it is off screen; its click listeners come from getView. Each adapter item
	 * is cast to File and matched by name, and an unknown name fails the test.
	 */
	private View row(String name) {
		for (int i = 0; i < grid().getAdapter().getCount(); i++)
			if (((File) grid().getAdapter().getItem(i)).getName().equals(name))
				return grid().getAdapter().getView(i, null, grid());
		throw new AssertionError("not listed: " + name);
	}

	private static Bitmap background(View row) {
		// Throws ClassCastException if the row background is not a BitmapDrawable.
		return ((BitmapDrawable) row.findViewById(R.id.fileWrapper).getBackground()).getBitmap();
	}

	/** Taps a menu item of the action bar, which a person can only do while it is enabled. */
	private void menu(int id) {
		MenuItem item = shadowOf(_activity).getOptionsMenu().findItem(id);
		assertTrue(item.isEnabled());
		// Calls the handler directly, the way a tap on the enabled item would.
		_activity.onOptionsItemSelected(item);
		idle();
	}

	private AlertDialog dialog(String tag) {
		// Dialog fragments are looked up by tag, and the dialog must already be showing.
		DialogFragment fragment = (DialogFragment) _activity.getFragmentManager().findFragmentByTag(tag);
		assertTrue(fragment.getDialog().isShowing());
		return (AlertDialog) fragment.getDialog();
	}

	private void press(String tag, int which) {
		AlertDialog dialog = dialog(tag);
		dialog.getButton(which).performClick();
		idle();
		// Whichever button was pressed, the dialog must be dismissed afterwards.
		assertFalse(dialog.isShowing());
	}

	private void writePreview(String project, int colour) throws Exception {
		_previews.mkdirs();
		// A 4×4 bitmap filled with one colour, so every pixel, including (0,0), has that colour;
		// it is saved as a lossless PNG under the .bmp name.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(new File(_previews, project + ".bmp"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
