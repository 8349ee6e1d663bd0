package core;

import database.DbTable;

/** A store of the messaging layer with a table of the rows it keeps. */
public abstract class BaseRepository {

    /**
     * Each repository instance gets its own table, made with it.
     */
    public final DbTable table = new DbTable();
}
