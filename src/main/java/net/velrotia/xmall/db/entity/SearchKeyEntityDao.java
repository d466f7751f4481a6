/*
 * Maps SearchKeyEntity to the SEARCH_KEY_ENTITY SQLite table for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity's fields into statement
 * slots 1 to 4, and the two readEntity methods rebuild entities from cursor columns offset to
 * offset+3. Each of these is matched by position, so the column order in Properties, the CREATE
 * statement, the bind slots and the cursor offsets must stay the same. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package net.velrotia.xmall.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_KEY_ENTITY" (greenDAO 3).
 */
public class SearchKeyEntityDao extends AbstractDao<SearchKeyEntity, Long> {

    public static final String TABLENAME = "SEARCH_KEY_ENTITY";

    public static class Properties {
        /**
         * Id maps to the _id column and is the primary key (the true argument). Ordinals 0 to 3
         * are the cursor offsets; each bind slot is its ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property SearchType = new Property(2, String.class, "searchType", false, "SEARCH_TYPE");
        /**
         * The date is stored as a long of epoch milliseconds, so ordering by this property sorts
         * by time.
         */
        public final static Property CreateDate = new Property(3, java.util.Date.class, "createDate", false, "CREATE_DATE");
    }

    public SearchKeyEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchKeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is instead of the statement failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT on _id, an insert with no id bound lets SQLite pick a new rowid that
        // is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEYWORD\" TEXT," +
                "\"SEARCH_TYPE\" TEXT," +
                "\"CREATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEY_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKeyEntity entity) {
        // Statements are reused, and a null field skips its bind. Clearing first makes such a slot
        // read as NULL rather than keep the previous entity's value; a null id in slot 1 then lets
        // SQLite assign the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        String searchType = entity.getSearchType();
        if (searchType != null) {
            stmt.bindString(3, searchType);
        }
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // Example: a Date whose getTime() is 1000 is bound as 1000, and readEntity reads it
            // back as new Date(1000).
            stmt.bindLong(4, createDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKeyEntity entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement;
        // the two must be kept in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        String searchType = entity.getSearchType();
        if (searchType != null) {
            stmt.bindString(3, searchType);
        }
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(4, createDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so other columns can come
        // before them; the key is column offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchKeyEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL comes back as null instead of 0 or an
        // epoch-zero date.
        return new SearchKeyEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    public void readEntity(Cursor cursor, SearchKeyEntity entity, int offset) {
        // Fills an existing entity in place from the same four columns, for callers that reuse an
        // object rather than build a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchKeyEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so a later update through the same object targets
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchKeyEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchKeyEntity entity) {
        // Requires a non-null entity; true once an id has been set by the caller or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
