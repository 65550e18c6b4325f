// Stand-in for SQLCipher's net.sqlcipher.Cursor (the type its SQLiteDatabase.rawQuery returns, as
// greenDAO's EncryptedDatabase calls it): an android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
