/*
 * Maps PolicyInfo objects to the POLICY_INFO table for greenDAO. It creates and drops the table,
 * binds an entity's fields to statement slots 1 to 3, and rebuilds entities from cursor columns
 * starting at a given offset. The column order id, custNo, policy is shared by Properties, the
 * CREATE statement, the bind methods and the read methods, so all of them must change together. A
 * null field is left unbound and is stored as SQL NULL.
 */
package com.jalnerix.appselfddbx.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLICY_INFO".
 */
public class PolicyInfoDao extends AbstractDao<PolicyInfo, Long> {

    public static final String TABLENAME = "POLICY_INFO";

    /**
     * Properties of entity PolicyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, stored in column "_id"; each ordinal equals the offset
         * that readEntity adds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustNo = new Property(1, String.class, "custNo", false, "CUST_NO");
        public final static Property Policy = new Property(2, String.class, "policy", false, "POLICY");
    }

    public PolicyInfoDao(DaoConfig config) {
        super(config);
    }

    public PolicyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table causes no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POLICY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CUST_NO\" TEXT," + // 1: custNo
                "\"POLICY\" TEXT);"); // 2: policy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLICY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PolicyInfo entity) {
        // Clearing first matters because statements are reused; without it, a null field would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns a new row id to the INTEGER PRIMARY
        // KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String custNo = entity.getCustNo();
        if (custNo != null) {
            stmt.bindString(2, custNo);
        }

        String policy = entity.getPolicy();
        if (policy != null) {
            stmt.bindString(3, policy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PolicyInfo entity) {
        // Same binding as the DatabaseStatement version for the platform statement type; the two
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String custNo = entity.getCustNo();
        if (custNo != null) {
            stmt.bindString(2, custNo);
        }

        String policy = entity.getPolicy();
        if (policy != null) {
            stmt.bindString(3, policy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 in a plain
        // query; column offset+0 holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PolicyInfo readEntity(Cursor cursor, int offset) {
        PolicyInfo entity = new PolicyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // custNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // policy
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PolicyInfo entity, int offset) {
        // Overwrites every field, setting null for NULL columns, so nothing from the object's
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPolicy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PolicyInfo entity, long rowId) {
        // Stores the row id that SQLite assigned in the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PolicyInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PolicyInfo entity) {
        // The entity must not be null here, whereas getKey accepts null and returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on entities that are already stored.
        return true;
    }

}
