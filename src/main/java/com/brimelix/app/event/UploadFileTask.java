/*
 * Runnable that carries one file upload's arguments to a worker thread and, when run, performs the
 * blocking upload through UploadUtilProxy.doUploadFile.
 */
package com.brimelix.app.event;

import java.io.File;
import java.util.Map;

class UploadFileTask implements Runnable{
    final UploadUtilProxy uploader;
    final File file;
    final String name;
    final String url;
    final Map params;
    
	UploadFileTask(UploadUtilProxy uploader,File file,String name,String url,Map params){
		this.uploader = uploader;
		this.file = file;
		this.name = name;
		this.url = url;
		this.params = params;
	}
	
	@Override
	public void run() {
		uploader.doUploadFile(file,name, url, params);
	}
}
