/*
 * Posted after a successful download of an optional update, it hides the update dialog on the
 * handler's thread.
 */
package com.brimelix.app.view.dialog;

class ShowUpgradeRunnable implements Runnable{

	final DownloadProgressListener owner;
	
	ShowUpgradeRunnable(DownloadProgressListener owner){
		this.owner=owner;
	}
	
	
	@Override
	public void run() {
		
		owner.parent.dialog.hideDialog();
		
		

	}

}
