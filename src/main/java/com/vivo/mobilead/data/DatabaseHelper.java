/*
 * Opens a SQLite database through SQLiteOpenHelper and creates one table in it. The table name and
 * the CREATE statement are built from decoded string pieces. The one-argument constructor uses the
 * application context and a decoded database name, then passes through the two- and three-argument
 * constructors to the full one, with schema version 4 and no cursor factory. onCreate builds the
 * table, and onUpgrade and onDowngrade drop a table and rerun onCreate, so stored rows are lost on
 * any version change. Errors while creating or dropping are logged through LogUtil rather than
 * thrown.
 */
package com.vivo.mobilead.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        // The application context keeps the helper from holding an Activity context. The decoded
        // string is the database name passed down to SQLiteOpenHelper.
        this(context.getApplicationContext(), StringDecoder3.decode(new byte[]{}, 103));
    }

    public DatabaseHelper(Context context, String name) {
        // Fixes the schema version at 4. Opening an existing database with a different number
        // makes SQLiteOpenHelper call onUpgrade or onDowngrade.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version){
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 194), StringDecoder3.decode(new byte[]{}, 163) + e);
        }
    }

    /**
     * Drops the table and creates it again when the version goes up.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate lets the table be built anew. For example, a version 3 database
        // opened with version 4 is rebuilt empty.
        if(newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * Drops the table and creates it again when the version goes down.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper throws on a lower version. Here, a version 4
        // database opened with version 3 is instead dropped and rebuilt empty.
        if(newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * create tables
     * @param db SQLiteDatabase
     */
    private void createTables(SQLiteDatabase db) {
        try {
            // The decoded table name goes to createTableSql, which returns the full statement for
            // execSQL.
            db.execSQL(createTableSql(StringDecoder3.decode(new byte[]{}, 165)));
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 43), StringDecoder3.decode(new byte[]{}, 251) + e.getMessage());
        }
    }

    /**
     * Create table sql
     * @param tableName table name
     * @return sql for creating table
     */
    private String createTableSql(String tableName) {
        // The column list exists only in these decoded fragments, which are joined around
        // tableName in a fixed order. Changing the schema means changing the fragments and raising
        // the version, or existing databases keep the old table.
        return StringDecoder3.decode(new byte[]{}, 250) + tableName + StringDecoder3.decode(new byte[]{}, 194) + StringDecoder.decode(new byte[]{}, 123) + StringDecoder3.decode(new byte[]{}, 251) + StringDecoder.decode(new byte[]{}, 130) + StringDecoder.decode(new byte[]{}, 32) + StringDecoder3.decode(new byte[]{}, 53) + StringDecoder.decode(new byte[]{}, 178) + StringDecoder.decode(new byte[]{}, 5) + StringDecoder.decode(new byte[]{}, 124) + StringDecoder3.decode(new byte[]{}, 127) + StringDecoder3.decode(new byte[]{}, 222) + StringDecoder.decode(new byte[]{}, 82) + StringDecoder3.decode(new byte[]{}, 141) + StringDecoder3.decode(new byte[]{}, 139) + StringDecoder3.decode(new byte[]{}, 239) + StringDecoder.decode(new byte[]{}, 219) + StringDecoder.decode(new byte[]{}, 50) + StringDecoder3.decode(new byte[]{}, 38) + StringDecoder.decode(new byte[]{}, 78) + StringDecoder3.decode(new byte[]{}, 164) + StringDecoder3.decode(new byte[]{}, 92) + StringDecoder3.decode(new byte[]{}, 12) + StringDecoder3.decode(new byte[]{}, 184);
    }

    /**
     * Drops the table.
     */
    private void dropTables(SQLiteDatabase db) {
        try {
            // This decoded table name is separate from the one passed in createTables.
            db.execSQL(dropTableSql(StringDecoder3.decode(new byte[]{}, 168)));
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 48), StringDecoder3.decode(new byte[]{}, 76) + e.getMessage());
        }
    }

    /**
     * Drop table sql
     * @param tableName table name
     * @return drop table sql
     */
    private String dropTableSql(String tableName) {
        // The decoded prefix is joined directly to tableName, so any separator must already be
        // inside the prefix.
        return StringDecoder3.decode(new byte[]{}, 6) + tableName;
    }
}
