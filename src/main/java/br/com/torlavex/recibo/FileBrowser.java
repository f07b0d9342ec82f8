/*
 * Builds a folder picker on AlertDialog. loadFileList fills currentDir and fileList, and show
 * turns that array into the dialog's items. A tap on a folder loads it and opens a new dialog, and
 * a tap on anything else goes to every registered listener through the ObserverList. The
 * constructor loads the start folder, so show can be called at once. A list is never reloaded on
 * its own, so it shows the folder as it was at the last load until refresh runs. The Atualizar
 * button's listener triggers that refresh.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog that lists a folder's entries. A folder is opened, ".." goes up, and a file is handed to
 * the FileSelectedListeners.
 */
class FileBrowser {
	private static final String PARENT_DIR = "..";
	private final Activity activity;
	/**
	 * Several listeners may be registered, and each is called for a chosen file.
	 */
	private final ObserverList<FileSelectedListener> fileListeners = new ObserverList<FileSelectedListener>();
	private String[] fileList;
	File currentDir;

	public interface FileSelectedListener {
		void onFileSelected(File file);
	}

	FileBrowser(Activity activity, File startFolder) {
		this.activity = activity;
		loadFileList(startFolder);
	}

	public void setFileSelectedListener(FileSelectedListener listener) {
		fileListeners.add(listener);
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(currentDir.getPath());
		builder.setItems(fileList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The ".." entry maps to the parent and any other name resolves inside currentDir.
				// A name deleted since listing is not a directory, so listeners get it as a File
				// that no longer exists.
				final File chosen = PARENT_DIR.equals(fileList[which]) ? currentDir.getParentFile() : new File(currentDir, fileList[which]);
				if (chosen.isDirectory()) {
					// refresh opens a new dialog, while the tapped one is dismissed by the item
					// click as AlertDialog list items are.
					refresh(chosen);
				} else {
					fileListeners.forEachItem(new ObserverList.Callback<FileSelectedListener>() {
						public void onItem(FileSelectedListener listener) {
							listener.onFileSelected(chosen);
						}
					});
				}
			}
		});
		builder.setNeutralButton("Atualizar", new FileBrowserRefreshListener(this));
		builder.show();
	}

	/**
	 * Lists the given folder and shows it.
	 */
	public void refresh(File folder) {
		loadFileList(folder);
		show();
	}

	private void loadFileList(File folder) {
		currentDir = folder;
		List<String> names = new ArrayList<String>();
		// A root has no parent and gets no ".." entry, so getParentFile() is never null when ".."
		// is tapped.
		if (folder.getParentFile() != null) names.add(PARENT_DIR);
		// list() returns null for an unreadable path or one that is not a folder, which leaves at
		// most the ".." entry.
		String[] entries = folder.list();
		if (entries != null) {
			// Names are sorted by plain String order, so uppercase names come before lowercase
			// ones.
			Arrays.sort(entries);
			names.addAll(Arrays.asList(entries));
		}
		// Array positions match the dialog's item positions, which is how which indexes fileList.
		fileList = names.toArray(new String[names.size()]);
	}
}
