// Stand-in for litesuits orm: a small entity database in Android's SQLite (entities stored as JSON per class).
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.litesuits.orm.db.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One SQLite file per name; each entity is a row of (class name, JSON of its fields). All SQL takes its
 * values as parameters.
 */
public class LiteOrm implements DataBase {

    private static final String TABLE = "entity";
    private static final Map<String, LiteOrm> INSTANCES = new HashMap<>();

    private final Context context;
    private final Helper helper;
    private final Gson gson = new Gson();

    private LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext();
        helper = new Helper(this.context, dbName);
    }

    /**
     * The database in file dbName (one instance per name and application).
     */
    public static synchronized LiteOrm newSingleInstance(Context context, String dbName) {
        LiteOrm orm = INSTANCES.get(dbName);
        if (orm == null || orm.context != context.getApplicationContext()) {
            orm = new LiteOrm(context, dbName);
            INSTANCES.put(dbName, orm);
        }
        return orm;
    }

    @Override
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        String json = gson.toJson(entity);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Unlike the library, which updates a stored entity by its primary key, this stub matches
        // rows only by identical JSON. Saving an entity with a changed field therefore adds a
        // second row and keeps the old one.
        db.delete(TABLE, "cls = ? AND json = ?", new String[]{entity.getClass().getName(), json});
        return insertRow(db, entity.getClass().getName(), json);
    }

    @Override
    public synchronized long insert(Object entity) {
        if (entity == null) {
            return -1;
        }
        return insertRow(helper.getWritableDatabase(), entity.getClass().getName(), gson.toJson(entity));
    }

    private static long insertRow(SQLiteDatabase db, String cls, String json) {
        ContentValues values = new ContentValues();
        values.put("cls", cls);
        values.put("json", json);
        return db.insert(TABLE, null, values);
    }

    @Override
    public synchronized <T> int deleteAll(Class<T> claxx) {
        return helper.getWritableDatabase().delete(TABLE, "cls = ?", new String[]{claxx.getName()});
    }

    @Override
    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, "cls = ?",
                new String[]{claxx.getName()}, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), claxx));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public synchronized void close() {
        helper.close();
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, cls TEXT NOT NULL, json TEXT NOT NULL)");
        }

        /**
         * Empty in this stub: the single schema version 1 never triggers an upgrade.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
