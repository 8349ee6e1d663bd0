package database;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Iterator;

/** A table of the messaging store, kept in memory: rows of column values. */
public final class DbTable {

    public final ArrayList<ContentValues> rows = new ArrayList<>();

    /** Removes the rows where each "column=?" of the clause (joined by " AND ") equals its argument; gives how many went. */
    public synchronized int delete(String where, String[] args) {
        String[] columns = where.split(" AND ");
        int deleted = 0;
        for (Iterator<ContentValues> it = rows.iterator(); it.hasNext();) {
            ContentValues row = it.next();
            boolean matches = true;
            for (int i = 0; i < columns.length; i++) {
                matches &= args[i].equals(row.getAsString(columns[i].replace("=?", "").trim()));
            }
            if (matches) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }
}
