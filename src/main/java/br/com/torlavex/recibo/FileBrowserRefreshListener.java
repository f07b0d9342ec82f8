/*
 * Dialog button handler that makes the FileBrowser reload the listing of the folder it currently
 * shows.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class FileBrowserRefreshListener implements DialogInterface.OnClickListener {
	private final FileBrowser browser;
	FileBrowserRefreshListener(FileBrowser browser) { this.browser = browser; }
	
	public void onClick(DialogInterface dialog, int which) {
		browser.refresh(browser.currentDir);
	}
}
