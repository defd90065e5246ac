package com.belvanex.hades.listener;

import android.app.Activity;
import android.content.Intent;

import com.belvanex.hades.activities.MainActivity;
import com.belvanex.hades.adapter.FileAdapter;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.ui.dialog.DialogDeleteFile;
import com.belvanex.hades.ui.dialog.DialogDeleteFolder;

import java.io.File;

/**
 * This class implements what happens after different events are encountered
 */
public class FileManagerListener {

    private PreviewManager _manager;
    private Activity _activity;
    private DialogDeleteFile _dialogDeleteFile;
    private DialogDeleteFolder _dialogDeleteFolder;

    /**
     * Creates a new object of FileManagerListener, that implements the listener-interface-methods
     * of the fileManager.
     *
     * @param activity      the activity in which the manager is used
     * @param deleteFile    the dialogue that shown to delete the file
     * @param deleteFolder  the dialogue that shown to delete the folder
     * @param manager       the fileManager to handel the files
     */
    public FileManagerListener(Activity activity, DialogDeleteFile deleteFile, DialogDeleteFolder deleteFolder, PreviewManager manager) {
        _activity = activity;
        _dialogDeleteFile = deleteFile;
        _dialogDeleteFolder = deleteFolder;
        _manager = manager;
    }

    /**
     * Implements what happens after a file has been clicked on
     *
     * @param file  the file
     * @param adapter   the fileAdapter
     */
    public void onClickFile(File file, FileAdapter adapter) {
        Intent intent = new Intent(_activity, MainActivity.class);

        // These keys must match the names MainActivity reads. PreviewManager is passed as an
        // extra, which needs it to be Serializable or Parcelable.
        intent.putExtra("projectFile", file);
        intent.putExtra("previewFolder", _manager);

        // The file list activity stays on the back stack; it is not finished.
        _activity.startActivity(intent);
    }

    /**
     * Implements what happens after the delete-file-button has been clicked on
     *
     * @param file  the file
     * @param adapter   the fileAdapter
     */
    public void onClickDeleteFile(File file, FileAdapter adapter) {
        _dialogDeleteFile.setFileAdapter(adapter);
        // Adapter, file and preview manager are handed over before show so the dialog has them
        // once it appears. The tag names the dialog's fragment.
        _dialogDeleteFile.setFile(file);
        _dialogDeleteFile.setPreviewManager(_manager);
        _dialogDeleteFile.show(_activity.getFragmentManager(), "DeleteFileDialog");
    }

    /**
     * Implements what happens after a folder has been clicked on
     *
     * @param folder    the folder
     * @param adapter   the fileAdapter
     */
    public void onClickFolder(File folder, FileAdapter adapter) {
        // The adapter is notified after the directory change so the list shows the new folder's
        // contents.
        adapter.getSource().changeDir(folder);
        adapter.notifyDataSetChanged();
    }

    /**
     * Implements what happens after the back-button has been clicked on
     *
     * @param folder    the folder
     * @param adapter   the fileAdapter
     */
    public void onClickBack(File folder, FileAdapter adapter) {
        // getParentFile returns null at the file system root, and that null is passed to
        // changeDir.
        adapter.getSource().changeDir(folder.getParentFile());
        adapter.notifyDataSetChanged();
    }

    /**
     * Implements what happens after the delete-folder-button has been clicked on
     *
     * @param folder    the folder
     * @param adapter   the fileAdapter
     */
    public void onClickDeleteFolder(File folder, FileAdapter adapter) {
        // Same order as onClickDeleteFile: the dialog gets the folder and adapter before it is
        // shown.
        _dialogDeleteFolder.setDir(folder);
        _dialogDeleteFolder.setFileAdapter(adapter);
        _dialogDeleteFolder.show(_activity.getFragmentManager(), "DeleteFolderDialog");
    }
}
