// Stand-in for LitePal 1.x (org.litepal): own code, only what the app calls. Stores DataSupport beans in SQLite.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the database that assets/litepal.xml names (dbname, version, a mapping per bean class);
 * each mapped class gets a table of its simple name with an "id" key and a column per field.
 */
public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final List<Class<?>> PLAIN = Arrays.<Class<?>>asList(String.class, Integer.class, Long.class,
            Short.class, Byte.class, Float.class, Double.class, Boolean.class, Character.class);

    public static void initialize(Context context) {
        LitePalApplication.sContext = context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context context = LitePalApplication.getContext();
            String name = "litepal";
            int version = 1;
            final List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(p.getName())) {
                        name = p.getAttributeValue(null, "value");
                    } else if ("version".equals(p.getName())) {
                        version = Integer.parseInt(p.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(p.getName())) {
                        classes.add(p.getAttributeValue(null, "class"));
                    }
                }
            } catch (IOException | XmlPullParserException e) {
                throw new IllegalStateException("can't read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db, classes);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db, classes);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Creates the missing tables and adds the missing columns; rows already stored stay. */
    private static void createTables(SQLiteDatabase db, List<String> classes) {
        for (String className : classes) {
            Class<?> c;
            try {
                c = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps an unknown class", e);
            }
            String table = c.getSimpleName();
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> have = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                have.add(cursor.getString(1).toLowerCase());
            }
            cursor.close();
            // Only fields of primitive, boxed or String type get a column here; LitePal also maps
            // Date fields and associations between beans, which this code leaves out of the table.
            for (Field f : columns(c)) {
                // Columns of removed fields and tables of classes no longer mapped are kept here,
                // whereas LitePal drops them on upgrade.
                if (have.add(f.getName().toLowerCase())) {
                    db.execSQL("alter table " + table + " add column " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
    }

    /** The stored fields of a bean class (for LitePal's own use): fields of plain types, up to DataSupport. */
    public static synchronized List<Field> columns(Class<?> c) {
        List<Field> fields = COLUMNS.get(c);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != DataSupport.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    Class<?> t = f.getType();
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()
                            && (t.isPrimitive() || PLAIN.contains(t))) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            COLUMNS.put(c, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        return t == String.class || t == char.class || t == Character.class ? "text" : "integer";
    }
}
