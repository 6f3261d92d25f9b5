/*
 * Stores and reads the current user's feedback messages in the local SQLite "feedback" table. Each
 * method opens a new FeedbackDatabaseHelper and database and closes it before returning. Rows are
 * tied to the user id from BrimelixApplication.getUserInfo(), which must be loaded first. Every
 * exception is caught and logged, so a failure shows up as 0, an empty list or no change. The
 * column text_state holds a message's imageCount and image_state holds its level, in both
 * directions.
 */
package com.brimelix.app.application;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackDbUtil {

    /**
     * 统计我的反馈数量
     */
    public static int countFeedbacks() {

        try {
            // With no user loaded this throws, the catch logs it, and the method returns 0.
            String userId = BrimelixApplication.getUserInfo().getUserId();
            SQLiteDatabase database = FeedbackDatabaseHelper.create().getWritableDatabase();
            // group by collapses duplicate rows of one feedback_id, so the count is of distinct
            // messages; the ordering does not affect the count.
            String sqlStr = "select feedback_id from feedback" +
                    " where user_id=?" +
                    " group by feedback_id" +
                    " order by send_time desc,feedback_id desc";
            Cursor cursor = database.rawQuery(sqlStr, new String[]{userId});
            int result = 0;
            if (cursor != null) {
                result = cursor.getCount();
                cursor.close();
            }
            database.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Utils.logException(e, "FeedbackDBUtil.queryFeedback");
        }
        return 0;
    }

    /**
     * Returns up to 20 distinct messages. The query sorts them newest first, and the list is
     * reversed so each page reads oldest to newest.
     */
    public static ArrayList queryFeedbacks(int page) {
        ArrayList list = new ArrayList();

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = FeedbackDatabaseHelper.create().getWritableDatabase();
            String sqlStr = "select feedback_json,text_state,image_state,feedback_id,send_time from feedback" +
                    " where user_id=?" +
                    " group by feedback_id" +
                    " order by send_time desc,feedback_id desc" +
                    " limit 20 offset " + page;
            cursor = database.rawQuery(sqlStr, new String[]{BrimelixApplication.getUserInfo().getUserId()});
            FeedbackMessage message;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // A row whose stored JSON will not parse is skipped, and the rest of the
                        // page is still read.
                        message = new FeedbackMessage(new JSONObject(cursor.getString(0)));
                        message.imageCount = cursor.getInt(1);
                        message.level = cursor.getInt(2);
                        message.messageId = cursor.getLong(3);
                        list.add(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.logException(e, "FeedbackDBUtil.queryFeedback");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Adds a row on every call with no duplicate check. queryFeedbacks hides repeats through its
     * group by.
     */
    public static void insertFeedback(FeedbackMessage message) {
        if (message != null) {
            try {
                String userId = BrimelixApplication.getUserInfo().getUserId();
                SQLiteDatabase database = FeedbackDatabaseHelper.create().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("feedback_id", message.messageId);
                values.put("feedback_json", message.rawJson);
                values.put("send_time", message.getFullTime());
                values.put("text_state", message.imageCount);
                values.put("image_state", message.level);
                database.insert("feedback", null, values);
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.logException(e, "FeedbackDBUtil.insertFeedback");
            }
        }
    }

    /**
     * Matches rows by the feedbackId argument but writes message.messageId as the new feedback_id.
     * This can move a row stored under one id to the id carried by message.
     */
    public static void updateFeedbackState(FeedbackMessage message, long feedbackId, int text_state, int image_state) {
        if (message != null) {
            try {
                String userId = BrimelixApplication.getUserInfo().getUserId();
                SQLiteDatabase database = FeedbackDatabaseHelper.create().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("feedback_id", message.messageId);
                values.put("send_time", message.getFullTime());
                values.put("text_state", text_state);
                values.put("image_state", image_state);
                database.update("feedback", values, "feedback_id =? AND user_id =?", new String[]{feedbackId + "", userId});
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.logException(e, "FeedbackDBUtil.updateFeedbackByid");
            }
        }
    }

    /**
     * All inserts run in one transaction. An exception before setTransactionSuccessful rolls back
     * the whole batch. Every row starts with both state columns at 0, and null entries are
     * skipped.
     */
    public static void insertFeedbacks(ArrayList<FeedbackMessage> messages) {
        if (messages != null) {
            try {
                SQLiteDatabase database = FeedbackDatabaseHelper.create().getWritableDatabase();
                database.beginTransaction();
                try {
                    final int size = messages.size();
                    for (int i = 0; i < size; ++i) {
                        FeedbackMessage msg = messages.get(i);
                        if (msg != null) {
                            ContentValues values = new ContentValues();
                            values.put("user_id", BrimelixApplication.getUserInfo().getUserId());
                            values.put("feedback_id", msg.messageId);
                            values.put("feedback_json", msg.rawJson);
                            values.put("send_time", msg.getFullTime());
                            values.put("text_state", 0);
                            values.put("image_state", 0);
                            database.insert("feedback", null, values);
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.logException(e, "FeedbackDBUtil.insertFeedback");
            }
        }
    }

    /**
     * Rewrites the user's rows for message.messageId with its current JSON and time, and sets the
     * fixed states 0 and 4.
     */
    public static void resetFeedbackState(FeedbackMessage message) {
        if (message != null) {
            try {
                String userId = BrimelixApplication.getUserInfo().getUserId();
                SQLiteDatabase database = FeedbackDatabaseHelper.create().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("feedback_id", message.messageId);
                values.put("feedback_json", message.rawJson);
                values.put("send_time", message.getFullTime());
                values.put("text_state", 0);
                values.put("image_state", 4);
                database.update("feedback", values, "feedback_id =? AND user_id =?", new String[]{message.messageId + "", userId});
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.logException(e, "FeedbackDBUtil.updateFeedbackByid");
            }
        }
    }
}
