/*
 * Keeps one app-wide Volley request queue and turns each HttpRequest into a queued string request
 * whose callbacks report back to that HttpRequest. At class load it also reads a certificate's
 * public key from the app assets into a public static field.
 */
package com.brimelix.app.event;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.RequestHelper;
import com.brimelix.app.util.Utils;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

public class VolleyUtil {
	/**
	 * Initialized before the static block runs, with a HurlStack that uses the platform default
	 * SSL socket factory and no URL rewriter.
	 */
	private static com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(BrimelixApplication
			.getInstance(), new com.android.volley.toolbox.HurlStack(null,
			(SSLSocketFactory) SSLSocketFactory.getDefault()));

	public static PublicKey publicKey = null;

	static {
		loadCertificate();
	}

	/**
	 * On any failure the exception is logged and publicKey stays null.
	 */
	private static void loadCertificate() {
		InputStream inputStream = null;
		try {

			inputStream = BrimelixApplication.getInstance().getAssets()
					.open("hbapi.cer");
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			Certificate certificate = certificateFactory.generateCertificate(inputStream);
			publicKey = certificate.getPublicKey();

			if (inputStream != null) {
				inputStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "VolleyUtilProxy.loadCer()");
		}

	}

	public static com.android.volley.RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static void cancelAll() {
		// The filter accepts every request, so all pending requests are cancelled, whatever their
		// tag.
		requestQueue.cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
			@Override
			public boolean apply(com.android.volley.Request<?> request) {
				return true;
			}
		});
	}
	
	/**
	 * A null request, or a url that Utils.isEmpty rejects, is dropped with no callback.
	 */
	public static void send(HttpRequest hreq){
		if(hreq != null){
			String url = hreq.getUrl();
			if(!Utils.isEmpty(url)){	
				HashMap hmap = hreq.getParams();
				// In Volley's method constants 1 is POST and 0 is GET. For GET the params are also
				// appended as url + "?" + the encoded params.
				int httpmethod = 1;
				if(hreq.getMethod() == HttpMethod.GET){
					httpmethod = 0;
					if (hmap != null && !hmap.isEmpty()){
						url = url + "?" + RequestHelper.encodeParams(hmap);
					}
				}
				ParsedStringRequest volleyreq = new ParsedStringRequest(httpmethod,url,hreq.getHeaders(),hmap,hreq,new ResponseCallback(hreq),new ErrorCallback(hreq));
		        // Caching is off, and the tag is the request's className, so requests can be
		        // cancelled by tag through the queue.
		        volleyreq.setRetryPolicy(new LoggingRetryPolicy(30000, 0, 0f));
		        volleyreq.setShouldCache(false);
		        volleyreq.setTag((Object) hreq.className);
		        requestQueue.add(volleyreq);		        
			}
		}
	}	
}
