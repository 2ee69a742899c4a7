// Stand-in for LitePal 1.x (org.litepal): own code, only what the app calls. Stores DataSupport beans in SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the beans kept in SQLite: a bean's fields of plain types are the columns of the table
 * named after its class (see LitePal). Conditions are a where clause with ? and then its values.
 */
public abstract class DataSupport {

    /** The row id once saved or loaded; 0 for a bean not stored yet. */
    long baseObjId;

    /** Inserts the bean, or updates its row when it was saved or loaded before. */
    public boolean save() {
        // Writes only this bean's own row; LitePal's save also stores the associated beans it
        // maps.
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = values(this, false);
        if (baseObjId > 0) {
            return db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        try {
            for (Field f : LitePal.columns(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    f.set(this, f.getType() == long.class || f.getType() == Long.class ? (Object) id : (Object) (int) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Deletes the bean's row. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        // Removes only this row; LitePal's delete also clears the rows that associate other beans
        // with it.
        int n = LitePal.getDatabase().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /** Writes the fields that hold other than their default value into every row that matches. */
    public int updateAll(String... conditions) {
        return LitePal.getDatabase().update(table(getClass()), values(this, true), clause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null, null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return query(modelClass, null, conditions, "id", null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(table(modelClass), values, clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    static <T> List<T> query(Class<T> c, String[] columns, String[] conditions, String order, String limit) {
        Map<String, Field> fields = new HashMap<>();
        for (Field f : LitePal.columns(c)) {
            fields.put(f.getName().toLowerCase(), f);
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table(c), columns, clause(conditions), args(conditions), null, null, order, limit);
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i).toLowerCase();
                    if (column.equals("id")) {
                        ((DataSupport) bean).baseObjId = cursor.getLong(i);
                    }
                    Field f = fields.get(column);
                    if (f != null && !cursor.isNull(i)) {
                        f.set(bean, read(cursor, i, f.getType()));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(i);
    }

    private static ContentValues values(DataSupport bean, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(bean.getClass())) {
                String name = f.getName();
                Object v = f.get(bean);
                if (name.equalsIgnoreCase("id") || skipDefaults && (v == null || Boolean.FALSE.equals(v)
                        || Character.valueOf('\0').equals(v) || v instanceof Number && ((Number) v).doubleValue() == 0)) {
                    continue;
                }
                if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v == null ? null : v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
