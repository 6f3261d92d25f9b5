/*
 * Started service that keeps an in-memory list c of DownloadInfo entries in step with rows of the
 * Downloads.a content URI, and starts a g for each entry that is ready to run. onCreate builds c
 * and registers b as a content observer, and onStart calls a(), which starts a single f. a(Cursor,
 * int, ...) parses a new row and inserts it, b(Cursor, int, ...) refreshes an existing entry, and
 * b(int) drops one. Both insert and refresh check network rules, cap the rows in status 192 at
 * SdkDownLoader.a, and write status changes back to the provider.
 */
package com.igexin.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DownloadService extends Service{

  /**
   * Content observer that is registered on Downloads.a in onCreate and unregistered in onDestroy.
   */
  private d b;

  static boolean a = false;

  e f;

  /**
   * DownloadInfo entries addressed by index in the methods below; a(Cursor, int, ...) inserts
   * entries and b(int) removes them.
   */
  ArrayList c;

  /**
   * Created and started by a() under the service lock, and only while it is null.
   */
  f d;

  /**
   * Set to true by a() on every start request.
   */
  boolean e;

  /**
   * Target of the reflective scanFile call; b() reports whether it is set, and onCreate clears it.
   */
  Object h_3;

  boolean g;

  /**
   * i and j are scratch buffers reused by a(String, Cursor, String) to compare column text.
   */
  CharArrayBuffer i;

  CharArrayBuffer j;

  /**
   * Returns -1 for a completed entry, or the time left until restartTime for a status-193 entry
   * that has failed before, and 0 in every other case: for example, restartTime 5000 at time 3000
   * gives 2000, and at time 6000 gives 0.
   */
  long a(int position, long curTimestamp){
    DownloadInfo info = (DownloadInfo) c.get(position);
    long retryDelay = 0;
    if (Downloads.isStatusCompleted(info.mStatus)) {
      retryDelay = -1;
    } else if (info.mStatus == 193) {
      if (info.mNumFailed == 0) {
        retryDelay = 0;
      } else {
        long last = info.restartTime();
        if (last <= curTimestamp) {
          retryDelay = 0L;
        } else {
          retryDelay = last - curTimestamp;
        }
      }
    } else {
      retryDelay = 0;
    }
    return retryDelay;
  }

  // keeps the existing string instance when the column value has not changed
  private String a(String data, Cursor cursor, String columnName){
    // A null current value, or a column of a different length, skips the comparison and reads the
    // column as a new string.
    int index = cursor.getColumnIndexOrThrow(columnName);
    if (data == null) {
      return cursor.getString(index);
    }
    if (j == null) {
      j = new CharArrayBuffer(128);
    }
    cursor.copyStringToBuffer(index, j);
    int length = j.sizeCopied;
    if (length != data.length()) {
      return cursor.getString(index);
    }
    if (i == null || i.sizeCopied < length) {
      i = new CharArrayBuffer(length);
    }

    char[] cachedArray = i.data;
    char[] tempArray = j.data;
    // Copies the current value into i and compares it with the column text from the last char
    // backward: for example, "abc" against "abd" differs at index 2 and returns a new "abd".
    data.getChars(0, length, cachedArray, 0);
    for (int i = length - 1; i >= 0; --i) {
      if (cachedArray[i] != tempArray[i] )
        return new String(tempArray, 0 , length);
    }
    // Every char matches, so the existing instance is returned instead of a new string.
    return data;
  }

  final void a() {
    // The lock keeps two concurrent start requests from creating two f instances.
    synchronized (this) {
      e = true;
      if ( d == null ) {
        d = new f(this);
        d.start();
      }
    }
  }

  /**
   * Builds a DownloadInfo from the current cursor row and inserts it at index in c before any
   * start check, so rows that are filtered out are still tracked.
   */
  final void a(Cursor cursor, int index,
                            boolean mobileAllowed, boolean roamingAllowed, long currts) {
    int statusColumn = cursor.getColumnIndexOrThrow("status");
    int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
    int methodColumn = cursor.getColumnIndexOrThrow("method");

    // low 28 bits hold the retry delay, the high 4 bits the redirect count
    int method = cursor.getInt(methodColumn);

    // Example for the packed method column: 0x3000003C yields a retry value of 60 and a redirect
    // count of 3.
    DownloadInfo info = new DownloadInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
              cursor.getString(cursor.getColumnIndexOrThrow("uri")),
              cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1,
              cursor.getString(cursor.getColumnIndexOrThrow("hint")),
              cursor.getString(cursor.getColumnIndexOrThrow("_data")),
              cursor.getString(cursor.getColumnIndexOrThrow("mimetype")),
              cursor.getInt(cursor.getColumnIndexOrThrow("destination")),
              cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
              cursor.getInt(cursor.getColumnIndexOrThrow("control")),
              cursor.getInt(statusColumn),
              cursor.getInt(failedColumn),
              0x0FFFFFFF & method,
              (0xF0000000 & method) >> 28,
              cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")),
              cursor.getLong(cursor.getColumnIndexOrThrow("createmod")),
              cursor.getString(cursor.getColumnIndexOrThrow("extras")),
              cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")),
              cursor.getString(cursor.getColumnIndexOrThrow("useragent")),
              cursor.getString(cursor.getColumnIndexOrThrow("referer")),
              cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")),
              cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")),
              cursor.getString(cursor.getColumnIndexOrThrow("etag")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_1")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_2")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_3")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_4")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_5")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_6")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_7")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_8")),
              cursor.getString(cursor.getColumnIndexOrThrow("data_9")),
              cursor.getLong(cursor.getColumnIndexOrThrow("data_10")),
              cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")),
               cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1);

    c.add(index, info);

    // Rows that cannot use the current network, or that ask for "wifi" in mData9 while h.b(this)
    // is false, stay listed but are not started.
    if (!info.canUseNetwork(mobileAllowed, roamingAllowed) || ("wifi".equals(info.mData9) && !h.b(this)))
      return;

    if (info.isReadyToStart(currts)) {
      // When the rows already running reach the SdkDownLoader.a limit, the entry moves to status
      // 190 and waits; the provider is written only if the status changes.
      if (!a(SdkDownLoader.a)){
        if (info.mStatus != 190){
          info.mStatus = 190;
          ContentValues values = new ContentValues();
          values.put("status", Integer.valueOf(info.mStatus));
          getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
        }
        return;
      }

      // mHasActiveThread stops a second g from being started for the same entry; it is set before
      // start().
      if (!info.mHasActiveThread){
         if (info.mStatus != 192) {
           info.mStatus = 192;
           ContentValues values = new ContentValues();
           values.put("status", Integer.valueOf(info.mStatus));
           getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
         }
        g downloader = new g(this, info);
        info.mHasActiveThread = true;
        downloader.start();
        info.mNotice = false;
       }
    }
  }

  /**
   * Counts provider rows in status 192 and allows a start only while that count is below max: for
   * example, max 3 with two such rows gives true. A null cursor refuses the start.
   */
  private boolean a(int max){
    Cursor cursor = getContentResolver().query(Downloads.a, new String[]{"_id"},
             "status == '192'", null, null);
    if (cursor == null) {
      return false;
    }
    int runnings = cursor.getCount();
    cursor.close();
    return runnings < max;
  }

  private boolean a(Cursor cursor, int index){
    DownloadInfo download = (DownloadInfo) c.get(index);
    // Synchronized on the service so that the h_3 check and the scan use the same object.
    synchronized (this) {
      if (h_3 == null) return false;
        try  {
          // the media scanner is invoked reflectively
          Class baseClz = h_3.getClass();
          Method scanFileMethod = baseClz.getMethod("scanFile", String.class, String.class);
          scanFileMethod.invoke(h_3, download.mFileName, download.mMimeType);
          download.mMediaScanned = true;
          if (cursor != null) {
            ContentValues map = new ContentValues();
            map.put("scanned", Integer.valueOf(1));
            // The provider row is marked scanned only when a cursor is given; the in-memory flag
            // is set either way.
            getContentResolver().update(ContentUris.withAppendedId(Downloads.a,  cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), map,null, null);
          }
          return true;
        }  catch (SecurityException localSecurityException) {
           } catch (NoSuchMethodException localNoSuchMethodException) {
           } catch (IllegalArgumentException localIllegalArgumentException) {
            } catch (IllegalAccessException localIllegalAccessException) {
             } catch (InvocationTargetException localInvocationTargetException) {
             } catch (Exception localException) {
             }
           // Any reflection or invocation failure leaves mMediaScanned unchanged and returns
           // false.
           return false;
    }
  }

  private boolean a(String mimetype){
    return true;
  }

  /**
   * An entry in status 192 is switched to 490 and its file is kept; otherwise, a file with a
   * non-zero destination is deleted. Either way the entry leaves c, so every later index shifts
   * down by one.
   */
  final void b(int index){
    DownloadInfo download = (DownloadInfo) c.get(index);
    if (download.mStatus == 192)
      download.mStatus = 490;
    else {
      if (download.mDestination != 0 && download.mFileName != null) {
        File file = new File(download.mFileName);
        file.delete();
      }
    }
    c.remove(index);
  }

  /**
   * Refreshes the existing entry at index in place from the cursor row; string columns go through
   * a(String, Cursor, String) so that unchanged values keep their instances.
   */
  final void b(Cursor cursor, int index, boolean mobileAllowed,
             boolean roamingAllowed, long currts){
    DownloadInfo info = (DownloadInfo) c.get(index);
    int statusColumn = cursor.getColumnIndexOrThrow("status");
    int failedColumn = cursor.getColumnIndexOrThrow("numfailed");

    info.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    info.mUri = a(info.mUri, cursor, "uri");
    info.mNoIntegrity = cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1;
    info.mHint = a(info.mHint, cursor, "hint");
    info.mFileName = a(info.mFileName, cursor, "_data");
    info.mMimeType = a(info.mMimeType, cursor, "mimetype");
    info.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
    info.mVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
    synchronized (info) {
      // mControl is written while holding the entry's monitor, so code that reads it under the
      // same lock sees a consistent value.
      info.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
    }
    info.mStatus = cursor.getInt(statusColumn);
    info.mNumFailed = cursor.getInt(failedColumn);
    int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
    info.mRetryAfter = (0x0FFFFFFF & method);
    info.mRedirectCount  = ((0xF0000000 & method) >> 28);
    info.mLastMod = cursor.getLong(cursor.getColumnIndexOrThrow("lastmod"));
    info.mCreateMod = cursor.getLong(cursor.getColumnIndexOrThrow("createmod"));
    info.mCookies = a(info.mCookies, cursor, "cookiedata");
    info.mExtras = a(info.mExtras, cursor, "extras");
    info.mUserAgent = a(info.mUserAgent, cursor, "useragent");
    info.mReferer = a(info.mReferer, cursor, "referer");
    info.mTotalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
    info.mCurrentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
    info.mETag = a(info.mETag, cursor, "etag");

    if (!info.canUseNetwork(mobileAllowed, roamingAllowed) || ("wifi".equals(info.mData9) && !h.b(this)))
      return;
    // Unlike insertion, this path uses isReadyToRestart and, once a slot is free and no thread is
    // active, writes status 192 without checking the old value.
    if (info.isReadyToRestart(currts)){
      if (!a(SdkDownLoader.a)){
        if (info.mStatus != 190){
          info.mStatus = 190;
          ContentValues values = new ContentValues();
          values.put("status", Integer.valueOf(info.mStatus));
          getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
        }
        return;
      }

      if (!info.mHasActiveThread){
        info.mStatus = 192;
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(info.mStatus));
        getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
        g downloader = new g(this, info);
        info.mHasActiveThread = true;
        downloader.start();
        info.mNotice = false;
      }
    }
  }

  final boolean b(){
    return h_3 != null;
  }

  final boolean c(int index){
    DownloadInfo download = (DownloadInfo) c.get(index);
    return download.hasCompletionNotification();
  }

  final boolean d(int index){
    DownloadInfo download = (DownloadInfo) c.get(index);
    return ((!download.mMediaScanned) && (download.mDestination == 0) &&
            Downloads.isStatusSuccess(download.mStatus) && !a(download.mMimeType));
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding always throws, so this service can only be started.
    throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
  }

  @Override
  public void onCreate(){
    super.onCreate();
    // Any of the listed reflection failures is swallowed and c falls back to a plain ArrayList.
    try{
      Class clz = Class.forName("com.google.android.collect.Lists");
      Method newArrayListMethod = clz.getMethod("newArrayList");
      c = ((ArrayList) newArrayListMethod.invoke(null));
    } catch (ClassNotFoundException localClassNotFoundException){
      } catch (SecurityException localSecurityException){
      } catch (NoSuchMethodException localNoSuchMethodException){
      } catch (IllegalArgumentException localIllegalArgumentException){
      } catch (IllegalAccessException localIllegalAccessException){
      } catch (InvocationTargetException localInvocationTargetException){
      }
    if (c == null) {
      c = new ArrayList();
    }
    // Registered with notifyForDescendants set to true, so changes to any row URI under
    // Downloads.a reach b.
    b = new d(this);
    getContentResolver().registerContentObserver(Downloads.a, true, b);
    h_3 = null;
    g = false;
    f = new e(this);
  }

  @Override
  public void onDestroy(){
    getContentResolver().unregisterContentObserver(b);
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId){
    super.onStart(intent, startId);
    // Each start request runs a(), which reuses the existing f while d is non-null.
    a();
  }
}
