/*
 * Maps InquirySearchEntity objects to rows of INQUIRY_SEARCH_ENTITY and back. Column order is
 * fixed by the Properties ordinals 0 to 2. bindValues follows it with 1-based statement indexes,
 * and both readEntity methods follow it with cursor positions counted from offset. createDate is
 * stored as epoch milliseconds in an INTEGER column. A null id lets SQLite assign the key, and
 * updateKeyAfterInsert copies that key back onto the entity.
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
 * DAO for table "INQUIRY_SEARCH_ENTITY" (greenDAO 3).
 */
public class InquirySearchEntityDao extends AbstractDao<InquirySearchEntity, Long> {

    public static final String TABLENAME = "INQUIRY_SEARCH_ENTITY";

    public static class Properties {
        /**
         * The ordinal is the column's position; true marks the primary key, stored in the column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property CreateDate = new Property(2, java.util.Date.class, "createDate", false, "CREATE_DATE");
    }

    public InquirySearchEntityDao(DaoConfig config) {
        super(config);
    }

    public InquirySearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"INQUIRY_SEARCH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEYWORD\" TEXT," +
                "\"CREATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INQUIRY_SEARCH_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InquirySearchEntity entity) {
        // Without this, a parameter left over from the previous entity would stay bound when this
        // entity's field is null; unbound parameters are written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; leaving it unbound when id is null makes SQLite assign the next row
            // id.
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // Stored as milliseconds since the epoch; a Date 1,500 ms after the epoch is written
            // as 1500, and readEntity rebuilds the same instant.
            stmt.bindLong(3, createDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InquirySearchEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(3, createDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InquirySearchEntity readEntity(Cursor cursor, int offset) {
        // Positions 0, 1 and 2 must match the CREATE TABLE order; NULL columns become null fields
        // rather than 0 or empty values.
        return new InquirySearchEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }

    @Override
    public void readEntity(Cursor cursor, InquirySearchEntity entity, int offset) {
        // Overwrites all three fields of an existing instance, including setting them to null for
        // NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(InquirySearchEntity entity, long rowId) {
        // Storing the new row id on the entity lets later update and delete calls find the row by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InquirySearchEntity entity) {
        // A null entity gives a null key here, while hasKey needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(InquirySearchEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls to write changes back to rows of this table.
        return true;
    }
}
