/*
 * Stand-in for the Getui push SDK's download notifier (obfuscated as e). The service only creates it
 * and calls none of its members, so it only keeps its service.
 */
package com.igexin.download;

class e {
	final DownloadService a;

	e(DownloadService service) {
		a = service;
	}
}
