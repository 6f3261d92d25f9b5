/*
 * Sends a file or byte array, with optional string form fields, as a multipart/form-data POST, and
 * reports progress and the outcome to one shared UploadListener. The public upload methods check
 * their input on the caller's thread and report code 2 for missing input. Otherwise they start a
 * new Thread whose task calls doUploadFile or doUploadBytes. Those methods write the fields, then
 * the file part, then the closing boundary, and read the status. They report code 1 with the UTF-8
 * body on 200, or code 3 otherwise. The listener and lastUploadSeconds are shared by every upload.
 */
package com.brimelix.app.event;

import android.util.Log;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.DeviceInfo;
import com.brimelix.app.util.NetUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class UploadUtilProxy {
	/**
	 * One boundary per process, generated at class load. It appears both in the Content-Type
	 * header and in every part delimiter, and the two must match for the server to split the
	 * parts.
	 */
	private static final String boundary = UUID.randomUUID().toString();
	/**
	 * A single listener that setListener replaces. A running upload reports to whichever listener
	 * is set at the moment it reports.
	 */
	private UploadListener listener;
	private int readTimeout = 30000;
	private int connectTimeout = 30000;
	private static UploadUtilProxy instance = null;

	private UploadUtilProxy() {
	}

	public static UploadUtilProxy getInstance() {
		if (instance == null) {
			instance = new UploadUtilProxy();
		}
		return instance;
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * Result codes in this class are 1 for success with the response body, 2 for missing input
	 * before any request, and 3 for failure. responseCode is -1 when no HTTP status was read.
	 */
	private void notifyListener(int code, String message, int responseCode) {
		if (listener != null) listener.onResult(code, message, responseCode);
	}

	/**
	 * The file must exist only when map is null. With fields, a null file uploads just the fields,
	 * and a missing file fails later in doUploadFile with code 3 when it is opened.
	 */
	public void uploadFile(File file, String fileName, String urlString, Map map) {
		if (map == null) {
			if (file == null || !file.exists()) {
				notifyListener(2, "文件不存在",
						-1);
				return;
			}
		}
		new Thread(new UploadFileTask(this, file, fileName, urlString, map))
				.start();
	}

	/**
	 * Runs on the worker thread and blocks until the status and body are read. I/O failures and
	 * HTTP results are reported through notifyListener.
	 */
	void doUploadFile(File file, String fileName, String urlString,
			Map map) {
		// Reset first, so a failed attempt leaves 0 rather than the previous upload's duration.
		lastUploadSeconds = 0;
		long startTimemillis = System.currentTimeMillis(); // 开始时间
		// Stays -1 unless getResponseCode succeeds, so failures before the response report -1.
		int responseCode = -1;
		HttpURLConnection conn;
		try {
			URL url = new URL(urlString);

			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeout);
			conn.setConnectTimeout(connectTimeout);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Token", BrimelixApplication
					.getLoginToken()); // 设置请求header
			conn.setRequestProperty(
					"User-Agent",
					"deviceid/" + DeviceInfo.getDeviceSn() + " "
							+ "os/" + DeviceInfo.getSystemVersion()
							+ " appversion/"
							+ BrimelixApplication.getVersionName() + " ip/"
							+ NetUtil.getIpAddress());

			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			// Chunked streaming sends the body in 1024-byte chunks without a Content-Length, so
			// HttpURLConnection does not buffer the whole body before sending.
			conn.setChunkedStreamingMode(1024);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			BufferedOutputStream bos = new BufferedOutputStream(dos);

			// Each entry becomes one part: the boundary line, a Content-Disposition naming the
			// key, a blank line, then the value and CRLF. Keys and values are cast to String.
			if (map != null) {
				if (map.size() > 0) {
					for (Iterator iterator = map.keySet().iterator(); iterator
							.hasNext();) {
						StringBuffer sb = new StringBuffer();
						String key = (String) iterator.next();
						String value = (String) map.get(key);
						sb.append("--").append(boundary).append("\r\n");
						sb.append(
								"Content-Disposition: form-data; name=\"")
								.append(key).append("\"").append("\r\n")
								.append("\r\n");
						sb.append(value).append("\r\n");
						String text = sb.toString();
						Log.i("UploadUtilProxy", key + "=" + text + "##");
						bos.write(text.getBytes());
						bos.flush();
					}
				}
			}

			// 发送文件数据
			StringBuffer sb = new StringBuffer();
			// The file part uses the field name "name", a fixed image/jpeg type whatever the
			// content, and the filename of the File itself.
			if (file != null) {
				sb.append("--").append(boundary).append("\r\n");
				sb.append("Content-Disposition:form-data; name=\"name\"; filename=\""
						+ file.getName() + "\"\r\n");
				sb.append("Content-Type:image/jpeg\r\n").append("\r\n");
				String text = sb.toString();
				Log.i("UploadUtilProxy", file.getName() + "=" + text + "##");
				bos.write(text.getBytes());
				bos.flush();

				InputStream is = new FileInputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);

				// The total is the file length cast to int. Progress is the cumulative byte count,
				// so reads of 1024, 1024 and 452 bytes report 1024, 2048 and 2500.
				int max = (int) file.length();
				if (listener != null) listener.onTotalSize(max);
				int progress = 0;

				byte[] buffer = new byte[1024];
				int len = 0;
				try {
					while ((len = bis.read(buffer)) != -1) {
						progress+=len;
						bos.write(buffer, 0, len);
						bos.flush();
						if (listener != null) listener.onProgress(progress);
					}
				} finally {
					// Closed even if writing fails, so the file is released before the IOException
					// reaches the outer catch.
					bis.close();
					is.close();
				}

				// The CRLF ends the file content, and the boundary with trailing dashes closes the
				// body. With no file, the same terminator follows the fields directly.
				bos.write("\r\n".getBytes());
				bos.write(("--" + boundary + "--\r\n").getBytes());
				bos.flush();
			} else {
				bos.write("\r\n".getBytes());
				bos.write(("--" + boundary + "--\r\n").getBytes());
				bos.flush();
			}

			// Reading the status completes the request. Any I/O error up to here returns early
			// with code 3.
			responseCode = conn.getResponseCode();
			
		} catch (MalformedURLException e) {
			notifyListener(3,
					"上传失败：error=" + e.getMessage(), responseCode);
			e.printStackTrace();
			return;
		} catch (IOException e) {
			notifyListener(3,
					"上传失败：error=" + e.getMessage(), responseCode);
			e.printStackTrace();
			return;
		}
		try {
			// Whole seconds from start to status, truncated, so 2900 ms gives 2.
			lastUploadSeconds = (int)((System.currentTimeMillis() - startTimemillis) / 1000);
			Log.e("UploadUtilProxy", "response code:" + responseCode);
			// Only 200 counts as success. Any other status, including other 2xx codes, reports
			// code 3 with the status in the message.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				Log.e("UploadUtilProxy", "request success");
				InputStream inputStream = conn.getInputStream();
				ByteArrayOutputStream sbResult = new ByteArrayOutputStream();
				int ch;
				// Bytes are collected whole and then decoded as UTF-8, so multi-byte text stays
				// intact.
				try {
					while ((ch = inputStream.read()) != -1) {
						sbResult.write(ch);
					}
				} finally {
					inputStream.close();
				}
				String result = new String(sbResult.toByteArray(), "UTF-8");
				Log.e("UploadUtilProxy", "result : " + result);
				notifyListener(1, result,
						responseCode);
			} else {
				Log.e("UploadUtilProxy", "request error");
				notifyListener(3, "上传失败：code="
						+ responseCode, responseCode);

			}
		} catch (IOException e) {
			notifyListener(3,
					"上传失败：error=" + e.getMessage(), responseCode);
			e.printStackTrace();
		} finally {
			// Disconnects after the response is handled, whether or not reading the body
			// succeeded.
			conn.disconnect();
		}
	}

	/**
	 * Rejects the call only when there are neither bytes nor fields. An empty array with fields
	 * still sends a zero-length file part, because doUploadBytes tests bytes only for null.
	 */
	public void uploadBytes(byte[] bytes, String fileName, String urlString,
			Map map) {
		if (bytes == null || bytes.length == 0) {
			if (map == null) {
				notifyListener(2, "文件不存在",
						-1);
				return;
			}
		}
		new Thread(new UploadBytesTask(this, bytes, fileName, urlString, map))
				.start();
	}

	/**
	 * Builds the same request as doUploadFile, but the content comes from the array, the filename
	 * is fixed to image.jpg and the total is bytes.length.
	 */
	void doUploadBytes(byte[] bytes, String fileName, String urlString,
			Map map) {
		lastUploadSeconds = 0;
		long startTimemillis = System.currentTimeMillis(); // 开始时间	
		int responseCode = -1;
		HttpURLConnection conn;
		try {
			URL url = new URL(urlString);

			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeout);
			conn.setConnectTimeout(connectTimeout);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Token", BrimelixApplication
					.getLoginToken()); // 设置请求header
			conn.setRequestProperty(
					"User-Agent",
					"deviceid/" + DeviceInfo.getDeviceSn() + " "
							+ "os/" + DeviceInfo.getSystemVersion()
							+ " appversion/"
							+ BrimelixApplication.getVersionName() + " ip/"
							+ NetUtil.getIpAddress());
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);
			conn.setChunkedStreamingMode(1024);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			BufferedOutputStream bos = new BufferedOutputStream(dos);

			if (map != null) {
				if (map.size() > 0) {
					for (Iterator iterator = map.keySet().iterator(); iterator
							.hasNext();) {
						StringBuffer sb = new StringBuffer();
						String key = (String) iterator.next();
						String value = (String) map.get(key);
						sb.append("--").append(boundary).append("\r\n");
						sb.append(
								"Content-Disposition: form-data; name=\"")
								.append(key).append("\"").append("\r\n")
								.append("\r\n");
						sb.append(value).append("\r\n");
						String text = sb.toString();
						Log.i("UploadUtilProxy", key + "=" + text + "##");
						bos.write(text.getBytes());
						bos.flush();
					}
				}
			}

			// 发送文件数据
			StringBuffer sb = new StringBuffer();
			if (bytes != null) {
				sb.append("--").append(boundary).append("\r\n");
				sb.append("Content-Disposition:form-data; name=\"name\"; filename=\""
						+ "image.jpg" + "\"\r\n");
				sb.append("Content-Type:image/jpeg\r\n").append("\r\n");
				String text = sb.toString();
				bos.write(text.getBytes());
				bos.flush();

				InputStream is = new ByteArrayInputStream(bytes);
				BufferedInputStream bis = new BufferedInputStream(is);

				if (listener != null) listener.onTotalSize(bytes.length);
				int progress = 0;
				
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = bis.read(buffer)) != -1) {
					progress+=len;
					bos.write(buffer, 0, len);
					bos.flush();
					if (listener != null) listener.onProgress(progress);
				}
				bis.close();
				is.close();

				bos.write("\r\n".getBytes());
				bos.write(("--" + boundary + "--\r\n").getBytes());
				bos.flush();
			} else {
				bos.write("\r\n".getBytes());
				bos.write(("--" + boundary + "--\r\n").getBytes());
				bos.flush();
			}

			responseCode = conn.getResponseCode();
			
		} catch (MalformedURLException e) {
			notifyListener(3,
					"上传失败：error=" + e.getMessage(), responseCode);
			e.printStackTrace();
			return;
		} catch (IOException e) {
			notifyListener(3,
					"上传失败：error=" + e.getMessage(), responseCode);
			e.printStackTrace();
			return;
		}
		try {
			lastUploadSeconds = (int)((System.currentTimeMillis() - startTimemillis) / 1000);
			Log.e("UploadUtilProxy", "response code:" + responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				Log.e("UploadUtilProxy", "request success");
				InputStream inputStream = conn.getInputStream();
				ByteArrayOutputStream sbResult = new ByteArrayOutputStream();
				int ch;
				try {
					while ((ch = inputStream.read()) != -1) {
						sbResult.write(ch);
					}
				} finally {
					inputStream.close();
				}
				String result = new String(sbResult.toByteArray(), "UTF-8");
				Log.e("UploadUtilProxy", "result : " + result);
				notifyListener(1, result,
						responseCode);
			} else {
				Log.e("UploadUtilProxy", "request error");
				notifyListener(3, "上传失败：code="
						+ responseCode, responseCode);

			}
		} catch (IOException e) {
			notifyListener(3,
					"上传失败：error=" + e.getMessage(), responseCode);
			e.printStackTrace();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * With fields, a null path is passed on as a null file, so only the fields are sent. Without
	 * fields, a null path reports code 2 at once; otherwise uploadFile checks that the file
	 * exists.
	 */
	public void uploadFilePath(String path, String fileName, String urlString,Map map) {
		if(map != null){
			try {
				// This catch covers only work done on this thread. Failures on the worker thread
				// are reported by doUploadFile instead.
				uploadFile(path == null ? null : new File(path), fileName, urlString, map);
			} catch (Exception e) {
				notifyListener(2, "文件不存在",
						-1);
				e.printStackTrace();
			}		
		}else if(path == null){
			notifyListener(2, "文件不存在",
					-1);
			return;
		}else{
			try {
				uploadFile(new File(path), fileName, urlString, map);
			} catch (Exception e) {
				notifyListener(2, "文件不存在",
						-1);
				e.printStackTrace();
			}
		
		}
	}
	
	/**
	 * Static and shared by all uploads, so it holds whatever value an upload wrote most recently,
	 * including the reset to 0 when an upload starts.
	 */
	private static int lastUploadSeconds = 0;
	public static int getLastUploadSeconds(){
		return lastUploadSeconds;
	}
}
