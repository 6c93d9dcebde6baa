// Stand-in for the LitePal 1.x library: DataSupport, the base of the models, with save, updateAll,
// setToDefault and the static where, deleteAll and findBySQL, over Connector's SQLite database.
// List<String> fields are kept in their own tables (see Connector) and go with their row.
// Values always travel as bound parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataSupport {

    // Row id once saved or loaded; transient so Gson leaves it out of the JSON.
    private transient long baseObjId;
    private transient List<String> fieldsToSetToDefault;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.tableName(getClass());
        ContentValues values = values(false);
        if (baseObjId > 0
                && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            writeLists(baseObjId, false);
            return true;
        }
        long id = db.insert(table, "id", values);
        if (id == -1) {
            return false;
        }
        assignId(this, id);
        writeLists(id, false);
        return true;
    }

    /**
     * Writes the fields of this object that do not hold their default value (null, 0, false), and
     * those named in setToDefault as defaults, into every row matching the conditions: the where
     * clause with ?, then its arguments.
     */
    public int updateAll(String... conditions) {
        Map<String, Field> columns = Connector.columns(getClass());
        ContentValues values = values(true);
        if (fieldsToSetToDefault != null) {
            for (String name : fieldsToSetToDefault) {
                Field f = columns.get(name);
                if (f != null) {
                    putDefault(values, name, f.getType());
                }
            }
            fieldsToSetToDefault = null;
        }
        // the rows are found before the update, which may change the columns the conditions name
        List<Long> owners = new ArrayList<>();
        if (!Connector.listFields(getClass()).isEmpty()) {
            try (Cursor cursor = Connector.getDatabase().query(Connector.tableName(getClass()),
                    new String[]{"id"}, whereClause(conditions), whereArgs(conditions), null, null, null)) {
                while (cursor.moveToNext()) {
                    owners.add(cursor.getLong(0));
                }
            }
        }
        for (long owner : owners) {
            writeLists(owner, true);
        }
        if (values.size() == 0) {
            return owners.size();
        }
        return Connector.getDatabase().update(Connector.tableName(getClass()), values,
                whereClause(conditions), whereArgs(conditions));
    }

    /** Writes the List<String> fields of this object as the elements of row owner. */
    private void writeLists(long owner, boolean skipNull) {
        SQLiteDatabase db = Connector.getDatabase();
        try {
            for (Map.Entry<String, Field> l : Connector.listFields(getClass()).entrySet()) {
                List<?> list = (List<?>) l.getValue().get(this);
                if (list == null && skipNull) {
                    continue;
                }
                String table = Connector.listTable(getClass(), l.getKey());
                String ownerColumn = Connector.ownerColumn(getClass());
                db.delete(table, "\"" + ownerColumn + "\" = ?", new String[]{String.valueOf(owner)});
                if (list == null) {
                    continue;
                }
                for (Object element : list) {
                    ContentValues values = new ContentValues();
                    values.put(ownerColumn, owner);
                    values.put(l.getKey(), element == null ? null : element.toString());
                    db.insert(table, "id", values);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the next updateAll write this field's default value. */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        fieldsToSetToDefault.add(fieldName.toLowerCase(Locale.US));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = whereClause(conditions);
        for (String field : Connector.listFields(modelClass).keySet()) {
            Connector.getDatabase().delete(Connector.listTable(modelClass, field),
                    "\"" + Connector.ownerColumn(modelClass) + "\" in (select id from \""
                            + Connector.tableName(modelClass) + "\"" + (where == null ? "" : " where " + where) + ")",
                    whereArgs(conditions));
        }
        return Connector.getDatabase().delete(Connector.tableName(modelClass),
                whereClause(conditions), whereArgs(conditions));
    }

    /** Runs a raw query: the SQL with ?, then its arguments. */
    public static Cursor findBySQL(String... sql) {
        return Connector.getDatabase().rawQuery(sql[0], whereArgs(sql));
    }

    static String whereClause(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> c : Connector.columns(getClass()).entrySet()) {
                Object v = c.getValue().get(this);
                if (skipDefaults && isDefault(v)) {
                    continue;
                }
                put(values, c.getKey(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !(Boolean) v;
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(column, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).longValue());
        } else {
            values.put(column, v.toString());
        }
    }

    private static void putDefault(ContentValues values, String column, Class<?> t) {
        if (t.isPrimitive() && t != char.class) {
            values.put(column, 0);
        } else {
            values.putNull(column);
        }
    }

    static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        Field idField = Connector.idField(model.getClass());
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            idField.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The model of the cursor's current row. */
    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Map.Entry<String, Field> c : Connector.columns(modelClass).entrySet()) {
                int index = cursor.getColumnIndex(c.getKey());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field f = c.getValue();
                f.set(model, read(cursor, index, f.getType()));
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            assignId((DataSupport) model, id);
            for (Map.Entry<String, Field> l : Connector.listFields(modelClass).entrySet()) {
                ArrayList<String> list = new ArrayList<>();
                try (Cursor elements = Connector.getDatabase().query(Connector.listTable(modelClass, l.getKey()),
                        new String[]{l.getKey()}, "\"" + Connector.ownerColumn(modelClass) + "\" = ?",
                        new String[]{String.valueOf(id)}, null, null, "id")) {
                    while (elements.moveToNext()) {
                        list.add(elements.getString(0));
                    }
                }
                l.getValue().set(model, list);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == Date.class) {
            return new Date(cursor.getLong(index));
        }
        String s = cursor.getString(index);
        return s.isEmpty() ? (char) 0 : s.charAt(0);
    }
}
