/*
 * Defines the schema of the local article and channel database. Both tables are created in
 * onCreate, which runs only when the database file does not yet exist. onOpen just logs before
 * deferring to the base class. Because onUpgrade does nothing, a version increase leaves the
 * existing tables as they are.
 */
package ai.mychannel.android.phone.sharedpreference.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySqliteHelper extends SQLiteOpenHelper {

    /**
     * id is an integer primary key that SQLite fills in. The varchar columns get TEXT affinity and
     * have no uniqueness constraint, so duplicate rows are allowed.
     */
    public static final String CREATE_ARTICLE = "create table local_articles (" +
            "id integer primary key," +
            "channelKey varchar," +
            "channelName varchar, " +
            "iid varchar, " +
            "article varchar " +
            ")";

    /**
     * isCollect has INTEGER affinity, matching the int that LocalArticlesDao writes and reads.
     */
    public static final String CREATE_CHANNEL = "create table local_channels (" +
            "id integer primary key," +
            "channelId varchar, " +
            "isCollect Integer, " +
            "channel varchar " +
            ")";

    public static final String TAG = "MYSQLITEHELPER";

    public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.i(TAG, "open db");
        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "create db");
        Log.i(TAG, "before excSql");
        db.execSQL(CREATE_ARTICLE);
        db.execSQL(CREATE_CHANNEL);
        Log.i(TAG, "after excSql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
