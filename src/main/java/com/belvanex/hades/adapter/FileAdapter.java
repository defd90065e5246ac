/*
 * Lists the files of a Datasource and picks one of two row layouts for each position: a folder row
 * or a file row. Row clicks and delete-button clicks are forwarded to a FileManagerListener
 * together with this adapter. File rows may show a preview bitmap from a PreviewManager as their
 * background. Each click handler looks up the file by position when the click happens, not when
 * the row is built.
 */
package com.belvanex.hades.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.hades.R;
import com.belvanex.hades.listener.FileManagerListener;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.storage.Datasource;

import java.io.File;

/**
 * An Adapter that shows files from a datasource {@link Datasource} as a view.
 *
 */
public class FileAdapter extends BaseAdapter {

    /**
     * Provides the count, the files by position and the current directory.
     */
    private Datasource _source;
    /**
     * Receives every folder, file and delete click, with this adapter passed along.
     */
    private FileManagerListener _listener;
    /**
     * Looked up by file name to find preview bitmaps.
     */
    private PreviewManager _manager;
    /**
     * Used only to get Resources for the preview drawable.
     */
    private Context _context;

    public FileAdapter(Context context, Datasource source, FileManagerListener listener,PreviewManager manager) {
        this._source = source;
        this._listener = listener;
        this._manager = manager;
        this._context = context;

    }

    @Override
    public int getCount() {
        return _source.getCount();
    }

    @Override
    public File getItem(int position) {
        return _source.getFile(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the plain positions in the datasource.
        return position;
    }

    public Datasource getSource(){
        return _source;
    }


    /**
     * Does differ between folders and files.
     * @param position
     * @param convertView
     * @param parent
     * @return returns either an Element;Folder of Files
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is not reused, so no listeners
            // or backgrounds carry over between positions.
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A directory gets the folder layout unless it is the very object returned by
            // getCurrentDir(), compared by reference; that entry and plain files get the file
            // layout.
            return ((_source.getFile(position).isDirectory())&&(_source.getFile(position)!=_source.getCurrentDir())) ? createFolderView(inflater.inflate(R.layout.folder, parent, false),position) :
                    createElementView(inflater.inflate(R.layout.file_single, parent, false),position);

    }

    private View createFolderView(View view, final int position){

        TextView tv = (TextView) view.findViewById(R.id.filename);
        tv.setText(_source.getFile(position).getName());

        Button closeButton = (Button) view.findViewById(R.id.deleteFolderButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button reports the folder but does not refresh the list itself.
                    _listener.onClickDeleteFolder(_source.getFile(position), FileAdapter.this);
                }
            });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the listener handles the folder click, notifyDataSetChanged() makes the
                // list query the datasource again.
                _listener.onClickFolder(_source.getFile(position), FileAdapter.this);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private View createElementView(View view, final int position){

        TextView tv = (TextView) view.findViewById(R.id.filename);
        tv.setText(_source.getFile(position).getName());
        // Check if preview exists and if so set preview as background.
        if(_manager.fileExists(_source.getFile(position).getName())){

            // getBitmap may still return null even when fileExists() reported a preview, so the
            // background is set only for a non-null bitmap.
            Bitmap bitmap = _manager.getBitmap(_source.getFile(position).getName());
            if(bitmap!=null){
                RelativeLayout fileWrapper = (RelativeLayout) view.findViewById(R.id.fileWrapper);
                fileWrapper.setBackground(new BitmapDrawable(_context.getResources(), bitmap));
            }
        }

        Button closeButton = (Button) view.findViewById(R.id.deleteFileButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and open clicks on a file are only forwarded; unlike folder clicks, no
                // refresh follows here.
                _listener.onClickDeleteFile(_source.getFile(position), FileAdapter.this);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _listener.onClickFile(_source.getFile(position), FileAdapter.this);
            }
        });

        return view;
    }

}
