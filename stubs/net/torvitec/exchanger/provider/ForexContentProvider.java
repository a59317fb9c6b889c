/*
 * Stand-in for the content provider of the app's free edition (a separate app these machines
 * lack), authority net.torvitec.exchanger.provider.forexcontentprovider. This is not the real
 * provider: a small SQLite-backed provider with the four tables ContentLoader reads, in the
 * column order it reads them.
 */
package net.torvitec.exchanger.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class ForexContentProvider extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList("forexboard", "forexrates", "forexitems", "forexsettings");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // SQLite keeps no NaN, the app's "no override": it is stored as NULL and handed out as NaN.
        return new CursorWrapper(cursor) {
            @Override
            public double getDouble(int column) {
                return isNull(column) ? Double.NaN : super.getDouble(column);
            }
        };
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = helper.getWritableDatabase();
        long id = database.insertOrThrow(getTable(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not supported");
    }

    /**
     * The table is the uri's last path segment and must be one of the four known tables.
     */
    private String getTable(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown table in " + uri);
        }
        return table;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "forexcontent.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE forexboard (base TEXT, amount REAL, lastupdated INTEGER)");
            database.execSQL("CREATE TABLE forexrates (base TEXT, quote TEXT, timestamp INTEGER, rate REAL)");
            database.execSQL("CREATE TABLE forexitems (base TEXT, quote TEXT, reversed TEXT, ratecustom TEXT,"
                    + " amountbase REAL, amountquote REAL)");
            database.execSQL("CREATE TABLE forexsettings (name TEXT, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }
}
