/*
 * Runnable that carries one byte-array upload's arguments to a worker thread and, when run,
 * performs the blocking upload through UploadUtilProxy.doUploadBytes.
 */
package com.brimelix.app.event;

import java.util.Map;

class UploadBytesTask implements Runnable{
    final UploadUtilProxy uploader;
    final byte[] bytes;
    final String name;
    final String url;
    final Map params;
    
	UploadBytesTask(UploadUtilProxy uploader,byte[] bytes,String name,String url,Map params){
		this.uploader = uploader;
		this.bytes = bytes;
		this.name = name;
		this.url = url;
		this.params = params;
	}
	
	@Override
	public void run() {
		uploader.doUploadBytes(bytes,name, url, params);
	}
}
