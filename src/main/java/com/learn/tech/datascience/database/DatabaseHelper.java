/*
 * Opens the SQLite database named "thekrishi" at schema version 1 through SQLiteOpenHelper.
 * onCreate and onUpgrade run no statements, so the helper creates no tables. The column constants
 * and ALL_COLUMNS name six columns: _id, id, name, city, drawable and count.
 */
package com.learn.tech.datascience.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "thekrishi";

    private static final String COL_ID = "_id";
    private static final String COL_CONTACT_ID = "id";
    private static final String COL_CONTACT_NAME = "name";
    private static final String COL_MESSAGE = "city";
    private static final String COL_DRAWABLE = "drawable";
    private static final String COL_UNREAD_COUNT = "count";

    private static final String[] ALL_COLUMNS = new String[] { COL_ID, COL_CONTACT_ID, COL_CONTACT_NAME, COL_MESSAGE, COL_DRAWABLE, COL_UNREAD_COUNT};

    public DatabaseHelper(Context context) {
        // Version 1 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on
        // existing databases.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
