// Replacement of LiteOrm (com.litesuits.orm): objects kept in SQLite by reflection. A class's table (@Table, else
// its simple name) has a column (@Column, else the field's name) for each instance field of type String, int or long
// (the types the app's beans have); other fields are not stored. The @PrimaryKey field is the AUTOINCREMENT key. A
// table is created when its class is first used. Values are bound as parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {
	private static final String TAG = "LiteOrm";
	private final DataBaseConfig config;
	private final SQLiteOpenHelper helper;
	private final Map<Class<?>, Entity> entities = new HashMap<Class<?>, Entity>();

	private LiteOrm(final DataBaseConfig config) {
		this.config = config;
		helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (config.onUpdateListener != null) {
					config.onUpdateListener.onUpdate(db, oldVersion, newVersion);
				}
			}
		};
	}

	public static LiteOrm newSingleInstance(DataBaseConfig config) {
		return new LiteOrm(config);
	}

	/** Inserts the object, or replaces the row with its key when the key is already set; returns the row id (-1 on failure). */
	public long save(Object entity) {
		Entity e = entity(entity.getClass());
		long id = db().insertWithOnConflict(e.table, null, values(e, entity, true), SQLiteDatabase.CONFLICT_REPLACE);
		if (id != -1 && e.key != null) {
			set(e.key, entity, id);
		}
		log("save " + e.table + " -> " + id);
		return id;
	}

	public <T> int save(Collection<T> collection) {
		SQLiteDatabase db = db();
		int n = 0;
		db.beginTransaction();
		try {
			for (T t : collection) {
				if (save(t) != -1) {
					n++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return n;
	}

	/** Writes the object over the row with its key; returns the number of rows changed. */
	public int update(Object entity) {
		Entity e = entity(entity.getClass());
		int n = db().update(e.table, values(e, entity, false), e.keyColumn + "=?", key(e, entity));
		log("update " + e.table + " -> " + n);
		return n;
	}

	public int delete(Object entity) {
		Entity e = entity(entity.getClass());
		int n = db().delete(e.table, e.keyColumn + "=?", key(e, entity));
		log("delete " + e.table + " -> " + n);
		return n;
	}

	public int delete(WhereBuilder where) {
		Entity e = entity(where.getTableClass());
		int n = db().delete(e.table, where.getWhere(), where.getWhereArgs());
		log("delete " + e.table + " where " + where.getWhere() + " -> " + n);
		return n;
	}

	public <T> int deleteAll(Class<T> claxx) {
		Entity e = entity(claxx);
		int n = db().delete(e.table, null, null);
		log("deleteAll " + e.table + " -> " + n);
		return n;
	}

	public <T> ArrayList<T> query(Class<T> claxx) {
		return query(new QueryBuilder<T>(claxx));
	}

	/** The rows that meet the builder's conditions, in the order they were inserted. */
	public <T> ArrayList<T> query(QueryBuilder<T> qb) {
		Entity e = entity(qb.getQueryClass());
		WhereBuilder where = qb.getWhereBuilder();
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db().query(e.table, null, where.getWhere(), where.getWhereArgs(), null, null, null);
		try {
			Constructor<T> constructor = qb.getQueryClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			while (c.moveToNext()) {
				T t = constructor.newInstance();
				for (Field f : e.fields) {
					int i = c.getColumnIndex(column(f));
					if (i >= 0 && !c.isNull(i)) {
						f.set(t, read(c, i, f.getType()));
					}
				}
				list.add(t);
			}
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		} finally {
			c.close();
		}
		return list;
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	private void log(String msg) {
		if (config.debugged) {
			Log.d(TAG, msg);
		}
	}

	private static class Entity {
		String table;
		Field key;
		String keyColumn;
		final List<Field> fields = new ArrayList<Field>();
	}

	private synchronized Entity entity(Class<?> claxx) {
		Entity e = entities.get(claxx);
		if (e == null) {
			e = new Entity();
			Table table = claxx.getAnnotation(Table.class);
			e.table = table != null ? table.value() : claxx.getSimpleName();
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + e.table + " (");
			for (Field f : claxx.getDeclaredFields()) {
				String type = sqlType(f.getType());
				int mod = f.getModifiers();
				if (type == null || Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
					continue;
				}
				f.setAccessible(true);
				sql.append(e.fields.isEmpty() ? "" : ", ").append(column(f)).append(' ').append(type);
				if (f.isAnnotationPresent(PrimaryKey.class)) {
					e.key = f;
					e.keyColumn = column(f);
					sql.append(" PRIMARY KEY AUTOINCREMENT");
				}
				e.fields.add(f);
			}
			// An existing table keeps its columns, so a field added later gets none; LiteOrm adds
			// such columns with ALTER TABLE.
			db().execSQL(sql.append(")").toString());
			entities.put(claxx, e);
		}
		return e;
	}

	private static String column(Field f) {
		Column column = f.getAnnotation(Column.class);
		return column != null ? column.value() : f.getName();
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
			return "INTEGER";
		}
		return null;
	}

	/** The field values; the key only when it is set (an AUTO_INCREMENT key of 0 is left to the database). */
	private static ContentValues values(Entity e, Object o, boolean withKey) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : e.fields) {
				Object v = f.get(o);
				if (f == e.key && (!withKey || ((Number) v).longValue() == 0)) {
					continue;
				}
				String col = column(f);
				if (v == null) {
					cv.putNull(col);
				} else if (v instanceof String) {
					cv.put(col, (String) v);
				} else {
					cv.put(col, ((Number) v).longValue());
				}
			}
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
		return cv;
	}

	private static String[] key(Entity e, Object o) {
		try {
			return new String[] { String.valueOf(e.key.get(o)) };
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}

	private static void set(Field f, Object o, long id) {
		try {
			f.set(o, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		}
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		return c.getLong(i);
	}
}
