package com.belvanex.hades;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.belvanex.hades.activities.MainActivity;
import com.belvanex.hades.activities.ManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app the way its host does, with Robolectric as the host: it launches the project
 * browser, prints what it lists, opens a project (the first one listed, or a .hds file named on
 * the command line) as a tap on it does, and writes a PNG of the editor screen. Not a test (no
 * test name pattern matches it): the README's start command runs it by name, with
 * -Dhades.project=FILE to open that file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		GridView grid = (GridView) manager.findViewById(R.id.gridView);
		ListAdapter files = grid.getAdapter();

		String named = System.getProperty("hades.project");
		if (named != null) {
			// a file named on the command line is put into the browsed folder, then tapped there
			File source = new File(named);
			File projects = new File(Environment.getExternalStorageDirectory(), "Hades/Projects");
			Files.copy(source.toPath(), new File(projects, source.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			manager.initApp();
			grid = (GridView) manager.findViewById(R.id.gridView);
			files = grid.getAdapter();
		}

		System.out.println("Project browser lists:");
		int open = -1;
		for (int i = 0; i < files.getCount(); i++) {
			File file = (File) files.getItem(i);
			System.out.println("  " + file.getName() + (file.isDirectory() ? "/" : ""));
			boolean wanted = named == null ? !file.isDirectory() : file.getName().equals(new File(named).getName());
			if (open < 0 && wanted)
				open = i;
		}
		if (open < 0)
			throw new IllegalStateException("no project to open");

		files.getView(open, null, grid).performClick();
		Intent intent = shadowOf(manager).getNextStartedActivity();
		System.out.println("Opening " + ((File) files.getItem(open)).getName());
		MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View screen = editor.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1600, 900);
		Bitmap bitmap = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/editor.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Editor screen written to " + png);
	}
}
