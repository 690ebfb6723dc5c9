/* Stand-in for xUtils 2's DbUtils (not served by any registry): stores plain entity objects in
 * Android SQLite by reflection. Table name: @Table(name), else the class name with '.' -> '_'.
 * Columns: every non-static, non-transient field of the class and its superclasses whose type is
 * String, a primitive or its wrapper (not char), Date (stored as epoch millis) or byte[];
 * named by @Column(column), else the field name. A field named "id" of int/long type is the
 * INTEGER PRIMARY KEY AUTOINCREMENT. Tables are created if missing; values are always bound. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final Map<String, DbUtils> OPEN = new HashMap<>();
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

	private final SQLiteDatabase database;
	private final Set<String> createdTables = new HashSet<>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (creating if needed) dbName in the app's databases directory; one instance per file. */
	public static DbUtils create(Context context, String dbName) {
		return open(context.getDatabasePath(dbName));
	}

	/** Opens (creating it and the directory if needed) dbName inside dbDir; one instance per file. */
	public static DbUtils create(Context context, String dbDir, String dbName) {
		return open(new File(dbDir, dbName));
	}

	private static synchronized DbUtils open(File file) {
		String path = file.getAbsolutePath();
		DbUtils db = OPEN.get(path);
		if (db == null || !db.database.isOpen()) {
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
			OPEN.put(path, db);
		}
		return db;
	}

	/** Every row of the entity's table; an empty list when there are none. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	/** The rows the selector matches; an empty list when there are none. */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, Integer.MAX_VALUE);
	}

	/** The first row the selector matches, or null. */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> rows = query(selector, 1);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Inserts the entity as a new row (never reusing its id) and writes the new id into it. */
	public void save(Object entity) throws DbException {
		try {
			TableInfo table = prepare(entity.getClass());
			StringBuilder names = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (Field column : table.columns) {
				names.append(names.length() == 0 ? "" : ", ").append('"').append(table.nameOf(column)).append('"');
				marks.append(marks.length() == 0 ? "?" : ", ?");
			}
			String sql = table.columns.isEmpty()
					? "INSERT INTO \"" + table.name + "\" DEFAULT VALUES"
					: "INSERT INTO \"" + table.name + "\" (" + names + ") VALUES (" + marks + ")";
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				for (int i = 0; i < table.columns.size(); i++) {
					bind(statement, i + 1, table.columns.get(i).get(entity));
				}
				long rowId = statement.executeInsert();
				if (table.id != null) {
					Class<?> idType = table.id.getType();
					table.id.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
				}
			} finally {
				statement.close();
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	/** Sets every column except the id, in the rows matching where, to the entity's values. */
	public void update(Object entity, WhereBuilder where) throws DbException {
		try {
			TableInfo table = prepare(entity.getClass());
			StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
			for (int i = 0; i < table.columns.size(); i++) {
				sql.append(i == 0 ? "\"" : ", \"").append(table.nameOf(table.columns.get(i))).append("\" = ?");
			}
			sql.append(" WHERE ").append(where.getWhereClause());
			SQLiteStatement statement = database.compileStatement(sql.toString());
			try {
				int index = 1;
				for (Field column : table.columns) {
					bind(statement, index++, column.get(entity));
				}
				for (String arg : where.getWhereArgs()) {
					bind(statement, index++, arg);
				}
				statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, int max) throws DbException {
		List<T> rows = new ArrayList<>();
		try {
			TableInfo table = prepare(selector.getEntityType());
			Constructor<?> constructor = table.type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Cursor cursor = database.rawQuery(selector.toSql(table.name), selector.getArgs());
			try {
				while (rows.size() < max && cursor.moveToNext()) {
					Object entity = constructor.newInstance();
					if (table.id != null) {
						read(cursor, entity, table.id, table.nameOf(table.id));
					}
					for (Field column : table.columns) {
						read(cursor, entity, column, table.nameOf(column));
					}
					rows.add((T) entity);
				}
			} finally {
				cursor.close();
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return rows;
	}

	/** The entity's table description, after creating the table once per database if missing. */
	private TableInfo prepare(Class<?> entityType) {
		TableInfo table = tableOf(entityType);
		synchronized (createdTables) {
			if (!createdTables.contains(table.name)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
				String separator = "";
				if (table.id != null) {
					sql.append('"').append(table.nameOf(table.id)).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
					separator = ", ";
				}
				for (Field column : table.columns) {
					sql.append(separator).append('"').append(table.nameOf(column)).append("\" ").append(sqlType(column.getType()));
					separator = ", ";
				}
				database.execSQL(sql.append(')').toString());
				createdTables.add(table.name);
			}
		}
		return table;
	}

	private static synchronized TableInfo tableOf(Class<?> entityType) {
		TableInfo table = TABLES.get(entityType);
		if (table == null) {
			table = new TableInfo(entityType);
			TABLES.put(entityType, table);
		}
		return table;
	}

	/** SQLite column type for a field type, or null when the type is not stored. */
	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	private static void bind(SQLiteStatement statement, int index, Object value) {
		if (value == null) {
			statement.bindNull(index);
		} else if (value instanceof Date date) {
			statement.bindLong(index, date.getTime());
		} else if (value instanceof Boolean bool) {
			statement.bindLong(index, bool ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			statement.bindDouble(index, ((Number) value).doubleValue());
		} else if (value instanceof Number number) {
			statement.bindLong(index, number.longValue());
		} else if (value instanceof byte[] bytes) {
			statement.bindBlob(index, bytes);
		} else {
			statement.bindString(index, value.toString());
		}
	}

	/** Copies one cursor column into the field; a missing column or SQL NULL leaves the field as is. */
	private static void read(Cursor cursor, Object entity, Field field, String columnName) throws IllegalAccessException {
		int index = cursor.getColumnIndex(columnName);
		if (index < 0 || cursor.isNull(index)) {
			return;
		}
		Class<?> type = field.getType();
		Object value;
		if (type == String.class) {
			value = cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			value = cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			value = cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			value = cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			value = (byte) cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			value = cursor.getInt(index) != 0;
		} else if (type == float.class || type == Float.class) {
			value = cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			value = cursor.getDouble(index);
		} else if (type == Date.class) {
			value = new Date(cursor.getLong(index));
		} else {
			value = cursor.getBlob(index);
		}
		field.set(entity, value);
	}

	/** Table name, id field and other stored fields of one entity class. */
	private static final class TableInfo {
		final Class<?> type;
		final String name;
		Field id;
		final List<Field> columns = new ArrayList<>();

		TableInfo(Class<?> type) {
			this.type = type;
			Table table = type.getAnnotation(Table.class);
			name = table != null ? table.name() : type.getName().replace('.', '_');
			List<Class<?>> chain = new ArrayList<>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				chain.add(0, c);
			}
			for (Class<?> c : chain) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| sqlType(field.getType()) == null) {
						continue;
					}
					field.setAccessible(true);
					Class<?> fieldType = field.getType();
					if (id == null && field.getName().equals("id") && (fieldType == int.class || fieldType == Integer.class
							|| fieldType == long.class || fieldType == Long.class)) {
						id = field;
					} else {
						columns.add(field);
					}
				}
			}
		}

		String nameOf(Field field) {
			Column column = field.getAnnotation(Column.class);
			return column != null ? column.column() : field.getName();
		}
	}
}
