/*
 * Answers contact queries in tests with one fixed row for a single contact. instalar registers it
 * with Robolectric under ContactsContract.AUTHORITY, so it must be called before the app queries
 * contacts or picks one.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The phone's contacts for the tests: one contact, Ana, whose mobile number is 51234567. It
 * answers the queries that the app makes: by contact, and by phone number or contact id.
 */
public class Contactos extends ContentProvider {

    /**
     * The contact URI with id 1. elegirContacto returns it as the picker's result, and query
     * answers the id "1".
     */
    static final Uri ANA = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1");

    static void instalar() {
        Robolectric.buildContentProvider(Contactos.class).create(ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Null selection arguments, or a first argument of "1" or "51234567", give the row. Any
        // other first argument gives an empty cursor with the requested columns.
        if (selectionArgs == null || Arrays.asList("1", "51234567").contains(selectionArgs[0])) {
            Object[] fila = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _ID gets "1" and DISPLAY_NAME gets "Ana". Every other requested column, the
                // phone number among them, gets 51234567.
                fila[i] = projection[i].equals(ContactsContract.Contacts._ID) ? "1"
                        : projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? "Ana" : "51234567";
            }
            cursor.addRow(fila);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // There is nothing to load, and true marks the provider as started.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not used by the tests: insert returns null, and delete and update report no
     * change.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
