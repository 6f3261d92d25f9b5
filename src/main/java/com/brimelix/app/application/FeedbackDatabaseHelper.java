package com.brimelix.app.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FeedbackDatabaseHelper extends SQLiteOpenHelper {


    private FeedbackDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * A new helper on every call. It needs the application instance, so it can only be used after
     * BrimelixApplication.onCreate.
     */
    public static SQLiteOpenHelper create() {
        return new FeedbackDatabaseHelper(BrimelixApplication.getInstance(), "feedback_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table feedback(_id integer primary key autoincrement,"
                + "user_id text,"//用户Id，用于检索
                + "feedback_id varchar ," //消息Id
                + "feedback_json varchar,"//json
                + "send_time varchar,"//发送时间
                + "text_state integer," //文字状态
                + "image_state integer," //图片状态
                + "item_1 varchar," //备用字段
                + "item_2 varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int version1, int version2) {
        // Any version bump drops the table, so all stored feedback is lost.
        db.execSQL("drop table if exists feedback");
        onCreate(db);
    }
}
