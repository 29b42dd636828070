/*
 * Persists Contact objects in a single SQLite table and maps rows back to them. Writes go through
 * values(), which copies every field except the id. Reads go through contact(), which depends on
 * the COLUMNS order. Both must stay in step with the table that onCreate builds.
 */
package com.cyvedor.fakecallnumber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's SQLite store of the saved contacts, one row per Contact.
 */
public class Profile_db extends SQLiteOpenHelper {

    private static final String TABLE_CONTACTS = "contacts";
    /**
     * Order matters: contact() reads columns by index, so id must stay at 0 and photo at 5.
     */
    private static final String[] COLUMNS = {"id", "name", "phone_number", "vibration", "count", "photo"};

    public Profile_db(Context context) {
        // Database version 1 with an empty onUpgrade, so raising the version would leave the
        // existing table unchanged.
        super(context, "contactsManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (id INTEGER PRIMARY KEY, name TEXT, phone_number TEXT,"
                + " vibration TEXT, count TEXT, photo BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a new contact and returns its row id.
     */
    public long addContact(Contact contact) {
        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        return getWritableDatabase().insert(TABLE_CONTACTS, null, values(contact));
    }

    public Contact getContact(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, COLUMNS, "id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        // Returns null when no row has that id.
        Contact contact = cursor.moveToFirst() ? contact(cursor) : null;
        cursor.close();
        return contact;
    }

    public ArrayList<Contact> getAllContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        // Rows come back sorted by ascending id.
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, COLUMNS, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            contacts.add(contact(cursor));
        }
        cursor.close();
        return contacts;
    }

    public int updateContact(Contact contact) {
        // Matches on the contact's id and returns how many rows changed; 0 means no row had that
        // id.
        return getWritableDatabase().update(TABLE_CONTACTS, values(contact), "id=?",
                new String[]{String.valueOf(contact.getID())});
    }

    private ContentValues values(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("name", contact.getName());
        values.put("phone_number", contact.getPhoneNumber());
        values.put("vibration", contact.getVibration());
        values.put("count", contact.getCountTime());
        values.put("photo", contact.getPhoto());
        return values;
    }

    private Contact contact(Cursor cursor) {
        return new Contact(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getBlob(5));
    }
}
