/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: an SQLite store of plain objects, one table per class and one column
 * per non-static field (String as TEXT; int, long and boolean as INTEGER; other types through a
 * registered ColumnConverter). The field "id" is the auto-increment key. Values are always bound
 * as parameters; execNonQuery runs the caller's own SQL.
 */
package com.lecloud.xutils.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lecloud.xutils.db.converter.ColumnConverter;
import com.lecloud.xutils.db.converter.ColumnConverterFactory;
import com.lecloud.xutils.db.table.Table;
import com.lecloud.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String ID = "id";

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens the app's database of that name. An existing database of another version is handed to
     * the listener first; a new one just takes the version.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // In this stub an older database with no listener is kept as it is and only gets the
            // new version number; xUtils drops all its tables when no upgrade listener is set.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{Table.get(this, entityType).tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(Table.get(this, entityType).tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(entityType)) {
            if (!field.getName().equals(ID)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
        }
        execNonQuery(sql.append(')').toString());
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** All rows of the entity's table, or null when the table does not exist. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.entityType)) {
            return null;
        }
        List<T> entities = new ArrayList<T>();
        try (Cursor cursor = database.query(Table.get(this, selector.entityType).tableName,
                null, null, null, null, null, ID)) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T entity = (T) selector.entityType.getDeclaredConstructor().newInstance();
                for (Field field : columns(selector.entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                entities.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return entities;
    }

    /** Inserts the entity as a new row and sets its id. */
    public void saveBindingId(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            ContentValues values = values(entity);
            values.remove(ID);
            long id = database.insertOrThrow(Table.get(this, entity.getClass()).tableName, null, values);
            idField(entity.getClass()).setLong(entity, id);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts an entity without an id; writes the row of one that has an id. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            if (idField(entity.getClass()).getLong(entity) == 0) {
                saveBindingId(entity);
                return;
            }
            createTableIfNotExist(entity.getClass());
            database.replaceOrThrow(Table.get(this, entity.getClass()).tableName, null, values(entity));
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            saveOrUpdate(entity);
        }
    }

    /** Deletes the entity's row by its id. */
    public void delete(Object entity) throws DbException {
        try {
            if (tableIsExist(entity.getClass())) {
                database.delete(Table.get(this, entity.getClass()).tableName, ID + " = ?",
                        new String[]{String.valueOf(idField(entity.getClass()).getLong(entity))});
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            // In this stub, fields of other types such as double, float or Date are left out of
            // the table unless a converter is registered; xUtils stores those types through its
            // built-in converters.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && columnType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) throws NoSuchFieldException {
        // In this stub only a field named exactly id is the key; xUtils also accepts a field
        // marked with its Id annotation, or one named _id.
        Field field = entityType.getDeclaredField(ID);
        field.setAccessible(true);
        return field;
    }

    private static ColumnDbType columnType(Class<?> type) {
        if (type == String.class) {
            return ColumnDbType.TEXT;
        }
        if (type == int.class || type == long.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Boolean.class) {
            return ColumnDbType.INTEGER;
        }
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(type);
        return converter != null ? converter.getColumnDbType() : null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return ColumnConverterFactory.getColumnConverter(type).getFieldValue(cursor, index);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            String name = field.getName();
            if (value == null && ColumnConverterFactory.getColumnConverter(field.getType()) == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else {
                Object column = ((ColumnConverter) ColumnConverterFactory.getColumnConverter(field.getType()))
                        .fieldValue2ColumnValue(value);
                if (column instanceof Number) {
                    values.put(name, ((Number) column).longValue());
                } else {
                    values.put(name, column == null ? null : column.toString());
                }
            }
        }
        return values;
    }
}
