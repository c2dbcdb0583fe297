/*
 * Stores inbox messages in one SQLite table and maps rows to and from Message objects. The single
 * shared instance must be created with init before any caller uses getInstance. Writes run inside
 * transactions that log and swallow exceptions, so failures show up as -1 ids, false results or
 * unchanged rows rather than thrown errors. Reads return fresh Message objects, and a lookup that
 * finds nothing yields an empty Message instead of null.
 */
package valvinex.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bumping DATABASE_VERSION from its current value triggers onUpgrade on the next open, so schema
 * changes must go through that method as well as onCreate.
 */
class MessageDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "message_center";
    private static final int DATABASE_VERSION = 2;

    // Table Names
    private static final String TABLE_MESSAGES = "messages";

    // Columns
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_BODY = "body";
    private static final String COLUMN_ICON = "icon";
    /**
     * Holds 1 for read and 0 for unread; countMessageByStatus compares against these same
     * integers.
     */
    private static final String COLUMN_READ = "is_read";
    private static final String COLUMN_TIME = "time";
    /**
     * Stores 1 or 0 for Message.isShowLabel; older tables receive it through onUpgrade with a
     * default of 0.
     */
    private static final String COLUMN_LABEL = "label";

    /**
     * Set once by init and then shared by every caller of getInstance.
     */
    private static MessageDatabase instance;

    private MessageDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Precondition: init must have run first, or this throws NullPointerException instead of
     * creating the instance lazily.
     */
    static MessageDatabase getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new NullPointerException("DB is null");
        }
    }

    /**
     * The null check sits inside the class lock, so concurrent first calls build only one helper
     * and later calls keep the first context.
     */
    static void init(Context context) {
        synchronized (MessageDatabase.class) {
            if (instance == null) {
                instance = new MessageDatabase(context);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again on an existing table without failing.
        String CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_MESSAGES + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + COLUMN_TITLE + " TEXT,"
                + COLUMN_BODY + " TEXT,"
                + COLUMN_ICON + " TEXT,"
                + COLUMN_READ + " INTEGER,"
                + COLUMN_TIME + " INTEGER,"
                + COLUMN_LABEL + " INTEGER" + ")";

        db.execSQL(CREATE_MESSAGE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, in either direction, runs the same step: add the label column with
        // default 0, then ensure the table exists.
        if (oldVersion != newVersion) {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN %2$s INTEGER DEFAULT 0;", TABLE_MESSAGES, COLUMN_LABEL));
            onCreate(db);
        }
    }

    boolean deleteMessage(Message message) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Returns true only when at least one row matched the message id.
        return database.delete(TABLE_MESSAGES, COLUMN_ID + "=" + message.getId(), null) > 0;
    }

    void deleteAllMessage() {
        SQLiteDatabase db = this.getWritableDatabase();
        // If delete throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
        // the table keeps its rows.
        db.beginTransaction();
        try {
            db.delete(TABLE_MESSAGES, null, null);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    int countMessage() {
        SQLiteDatabase db = this.getReadableDatabase();
        int result = (int) DatabaseUtils.queryNumEntries(db, TABLE_MESSAGES);
        db.close();
        return result;
    }

    /**
     * Counts rows whose is_read equals status, so 1 counts read messages and 0 counts unread ones.
     */
    long countMessageByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, TABLE_MESSAGES, COLUMN_READ + "=?", new String[]{String.valueOf(status)});
    }

    int addMessage(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Stays -1 when the insert throws, because the exception is caught before id is
        // reassigned.
        int id = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, message.getTitle());
            values.put(COLUMN_BODY, message.getBody());
            values.put(COLUMN_ICON, message.getIcon());
            // Booleans are stored as 1 or 0 and read back by testing for exactly 1.
            values.put(COLUMN_READ, message.isRead() ? 1 : 0);
            values.put(COLUMN_TIME, message.getTime());
            values.put(COLUMN_LABEL, message.isShowLabel() ? 1 : 0);

            // The new row id is narrowed from long to int; for example, a fifth inserted row
            // returns 5.
            id = (int) db.insertOrThrow(TABLE_MESSAGES, null, values);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    List<Message> getAllMessage() {
        List<Message> result = new ArrayList<>();

        // Newest time first; messages with equal time fall back to ascending id order.
        String selectQuery = "SELECT * FROM " + TABLE_MESSAGES + " ORDER BY "
                + COLUMN_TIME + " DESC, " + COLUMN_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // moveToFirst returns false on an empty table, so the loop is skipped and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    Message message = new Message();
                    message.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    message.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    message.setBody(cursor.getString(cursor.getColumnIndex(COLUMN_BODY)));
                    message.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
                    int isRead = cursor.getInt(cursor.getColumnIndex(COLUMN_READ));
                    message.setRead((isRead == 1));
                    message.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                    int isShowLabel = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL));
                    message.setShowLabel((isShowLabel == 1));

                    result.add(message);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    Message getMessageById(int id) {
        // Returned unchanged when no row matches, so callers get an empty Message rather than
        // null.
        Message result = new Message();
        String selectQuery = "SELECT * FROM " + TABLE_MESSAGES + " WHERE "
                + COLUMN_ID + " = " + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Message message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                message.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                message.setBody(cursor.getString(cursor.getColumnIndex(COLUMN_BODY)));
                message.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
                int isRead = cursor.getInt(cursor.getColumnIndex(COLUMN_READ));
                message.setRead((isRead == 1));
                int isShowLabel = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL));
                message.setShowLabel((isShowLabel == 1));
                message.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                result = message;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    void updateStatusRead(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(COLUMN_READ, message.isRead() ? 1 : 0);
            // Writes only the read flag; the other columns of the row stay as stored.
            db.update(TABLE_MESSAGES, values, COLUMN_ID + "=" + message.getId(), null);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}
