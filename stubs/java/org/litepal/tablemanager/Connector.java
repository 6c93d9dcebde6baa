// Stand-in for the LitePal 1.x library: Connector opens the SQLite database named in
// assets/litepal.xml and keeps a table per mapped model class (its simple name) with an integer
// primary key "id" and a lower-case column per non-static field of a simple type, and, as LitePal
// does for generic collections, a table per List<String> field ("Model_field": the owner's id in
// "model_id" and one element a row).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Connector {

    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> LISTS = new HashMap<>();

    /** Opens (creating or extending the tables as needed) the database of assets/litepal.xml. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        if (helper == null || helperContext != context) {
            helper = openHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper openHelper(Context context) {
        String dbName = null;
        int version = 1;
        final List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    models.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (dbName == null) {
            throw new IllegalStateException("assets/litepal.xml has no <dbname value=...>");
        }
        String file = dbName.endsWith(".db") ? dbName : dbName + ".db";
        return new SQLiteOpenHelper(context, file, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made in onOpen, which runs on every open.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // onOpen adds the new tables and columns; nothing is dropped.
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<?> model : models) {
                    createOrExtend(db, model);
                }
            }
        };
    }

    private static void createOrExtend(SQLiteDatabase db, Class<?> model) {
        String table = tableName(model);
        Map<String, Field> columns = columns(model);
        StringBuilder sql = new StringBuilder("create table if not exists \"" + table
                + "\" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> c : columns.entrySet()) {
            sql.append(", \"").append(c.getKey()).append("\" ").append(sqlType(c.getValue().getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
            }
        }
        for (Map.Entry<String, Field> c : columns.entrySet()) {
            if (!existing.contains(c.getKey())) {
                db.execSQL("alter table \"" + table + "\" add column \"" + c.getKey() + "\" "
                        + sqlType(c.getValue().getType()));
            }
        }
        for (String field : listFields(model).keySet()) {
            db.execSQL("create table if not exists \"" + listTable(model, field)
                    + "\" (id integer primary key autoincrement, \"" + ownerColumn(model) + "\" integer, \""
                    + field + "\" text)");
        }
    }

    /**
     * The List<String> fields of a model class, lower-case name to field; each is kept in the
     * table listTable names.
     */
    public static synchronized Map<String, Field> listFields(Class<?> model) {
        Map<String, Field> lists = LISTS.get(model);
        if (lists != null) {
            return lists;
        }
        lists = new LinkedHashMap<>();
        for (Class<?> c = model; c != null && c != Object.class
                && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Type type = f.getGenericType();
                String name = f.getName().toLowerCase(Locale.US);
                if (Modifier.isStatic(f.getModifiers()) || !List.class.isAssignableFrom(f.getType())
                        || !(type instanceof ParameterizedType)
                        || ((ParameterizedType) type).getActualTypeArguments()[0] != String.class
                        || lists.containsKey(name)) {
                    continue;
                }
                f.setAccessible(true);
                lists.put(name, f);
            }
        }
        LISTS.put(model, lists);
        return lists;
    }

    /** The table of a List<String> field: the model's table name, "_", the field's column name. */
    public static String listTable(Class<?> model, String field) {
        return tableName(model) + "_" + field;
    }

    /** The column of a list table holding the owner's id. */
    public static String ownerColumn(Class<?> model) {
        return tableName(model).toLowerCase(Locale.US) + "_id";
    }

    public static String tableName(Class<?> model) {
        return model.getSimpleName();
    }

    /**
     * The columns of a model class, lower-case name to field, without the primary key: every
     * non-static field of a simple type, the class's own first, then its superclasses' up to
     * DataSupport.
     */
    public static synchronized Map<String, Field> columns(Class<?> model) {
        Map<String, Field> columns = COLUMNS.get(model);
        if (columns != null) {
            return columns;
        }
        columns = new LinkedHashMap<>();
        for (Class<?> c = model; c != null && c != Object.class
                && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String name = f.getName().toLowerCase(Locale.US);
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || sqlType(f.getType()) == null
                        || name.equals("id") || columns.containsKey(name)) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(name, f);
            }
        }
        COLUMNS.put(model, columns);
        return columns;
    }

    /** The model's own integer "id" field, which mirrors the primary key, or null. */
    public static Field idField(Class<?> model) {
        for (Class<?> c = model; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                        && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        return null;
    }
}
