/*
 * Lists the stored projects as a grid of files and lets the user leave a folder, create projects
 * and create folders, with back navigation handled by a file listener. Each resume builds a new
 * preview manager, listener and adapter over the external projects folder, and copies the preset
 * files once. The options menu is then rebuilt so that its first item follows the new adapter and
 * is enabled only outside the root folder.
 */
package com.belvanex.hades.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.adapter.FileAdapter;
import com.belvanex.hades.listener.FileManagerListener;
import com.belvanex.hades.manager.PresetManager;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.storage.ExternalStorageManager;
import com.belvanex.hades.ui.UIManager;
import com.belvanex.hades.ui.dialog.DialogCreateFile;
import com.belvanex.hades.ui.dialog.DialogCreateFolder;
import com.belvanex.hades.ui.dialog.DialogDeleteFile;
import com.belvanex.hades.ui.dialog.DialogDeleteFolder;

public class ManagerActivity extends Activity {
	private FileAdapter _fileAdapter;
	private FileManagerListener _fileManagerListener;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.manager, menu);
		// allow control of the “go back” button depending on the directory
		final FileAdapter newFileAdapter = _fileAdapter;

		// This observer is attached to whichever adapter initApp built last. initApp calls
		// invalidateOptionsMenu on every resume, so this method runs again and hooks the next
		// adapter too. Item 0 gets the greyed icon and is disabled whenever the adapter's source
		// reports that it is at the root.
		_fileAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				if (newFileAdapter.getSource().inRoot()) {
					menu.getItem(0).setIcon(R.drawable.action_bar_back_disabled);
					menu.getItem(0).setEnabled(false);
				} else {
					menu.getItem(0).setIcon(R.drawable.action_bar_back);
					menu.getItem(0).setEnabled(true);
				}
				super.onChanged();
			}

		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		case R.id.goBackDirectory:
			goBack();
			break;
		case R.id.createFolder:
			createFolder();
			break;
		case R.id.createProject:
			createProject();
			break;
		default:
			break;
		}
		// Returns true for every id, including unhandled ones, so the base class handler is never
		// consulted.
		return true;
	}

	public void goBack() {
		_fileManagerListener.onClickBack(_fileAdapter.getSource()
				.getCurrentDir(), _fileAdapter);
	}

	public void createProject() {
		// Each call builds a new dialog bound to the current adapter, with a freshly inflated
		// value layout as its content.
		final DialogCreateFile dialog = new DialogCreateFile();
		dialog.setFileAdapter(_fileAdapter);
		dialog.setView(View.inflate(this, R.layout.dialog_value, null));
		dialog.show(getFragmentManager(), "CreateProjectDialog");
	}

	public void createFolder() {
		final DialogCreateFolder dialog = new DialogCreateFolder();
		dialog.setFileAdapter(_fileAdapter);
		dialog.setView(View.inflate(this, R.layout.dialog_value, null));
		dialog.show(getFragmentManager(), "CreateFolderDialog");
	}

	@Override
	protected void onResume() {
		// initApp runs before super.onResume and on every resume, not only after onCreate, so the
		// listing is rebuilt each time the activity returns to the front.
		initApp();
		super.onResume();
	}

	public void initApp() {

		final String previews = "Hades/Previews";
		final String projects = "Hades/Projects";
		/**
		 * The UIManager handles all about construction of the UI layout
		 */
		final UIManager manager = new UIManager(this);

		/** preset SharedPreferences */
		final SharedPreferences settings = getSharedPreferences("CopyFiles",
				MODE_PRIVATE);
		// A missing key reads as true, so the first run copies the presets. Once false is
		// committed, later resumes skip the copy. If anything before the commit throws, the flag
		// stays true and the copy is tried again on the next resume.
		final boolean shouldCopy = settings.getBoolean("alreadyCopied", true);

		try {
			final PreviewManager previewManager = new PreviewManager(previews);
			_fileManagerListener = new FileManagerListener(this,
					new DialogDeleteFile(), new DialogDeleteFolder(),
					previewManager);
			_fileAdapter = new FileAdapter(this, new ExternalStorageManager(
					this, projects, "hds"), _fileManagerListener,
					previewManager);

			if (shouldCopy) {
				// at first launch copy the preset files to the projects folder.
				(new PresetManager(this, projects, "preset")).copyFiles();
				final SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("alreadyCopied", false);
				editor.commit();
			}
		} catch (final Exception ex) {
			// Any exception while building the managers or copying the presets ends in this
			// dialog, and both of its buttons finish the activity.
			final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					finish();
				}
			};
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(getString(R.string.error_message_no_permissions));
			dialog.setPositiveButton(getString(R.string.dialog_ok), listener);
			dialog.setNegativeButton(getString(R.string.dialog_cancel), listener);
			dialog.show();
		}

		final RelativeLayout projectsLayout = (RelativeLayout) View.inflate(this,
				R.layout.file_multiple, null);
		final TextView noDataLabel = (TextView) projectsLayout
				.findViewById(R.id.noProjecsMessage);
		// The no-projects text is a format string, and the create-project button label is inserted
		// into its placeholder.
		noDataLabel.setText(String.format(
				getResources().getString(R.string.no_projects_message),
				getResources()
						.getString(R.string.create_new_project_button)));

		final GridView gridView = (GridView) projectsLayout
				.findViewById(R.id.gridView);
		gridView.setAdapter(_fileAdapter);
		// The label is shown in place of the grid whenever the adapter holds no entries.
		gridView.setEmptyView(noDataLabel);
		// Every resume builds a new grid and adapter: the old grid goes, and the menu is built
		// again so that the back item follows the new adapter.
		manager.getContentWrapper().removeAllViews();
		manager.getContentWrapper().addView(projectsLayout);
		invalidateOptionsMenu();

	}
}
