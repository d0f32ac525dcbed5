/*
 * Queries are read once, when the class loads, from queries.sql into a name-to-SQL map. Each query
 * call turns the chosen query's named parameters into JDBC placeholders and hands the SQL to
 * select. Select opens a connection, binds the values and turns each row into the requested type.
 * Lookups by id and makePersistent derive table and column names from class and property names,
 * and share the reflection helpers properties, get, set and convert. The schema is applied at most
 * once per class loading, through a flag guarded by open's lock. Every call opens and closes its
 * own connection.
 */
package dtv.data2.access;

import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.ConfigurationMgr;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the named queries of {@code queries.sql} and reads and writes records over JDBC. URL, user
 * and password are the settings {@code dtv.data.url}, {@code dtv.data.user} and
 * {@code dtv.data.password}; {@code schema.sql} is applied when the database is first opened.
 * <p>
 * A query's {@code :argName} parameters are bound from the parameter map as JDBC parameters; a
 * name missing from the map binds NULL. A row becomes a {@link DefaultQueryResult}, an
 * {@code Object[]}, or an object filled through its setters: a DAO interface {@code a.b.IName} is
 * made as its model {@code a.b.impl.NameModel}. That model's record lives in the table
 * {@code <package's last part>_<NAME in snake case>} (so {@code dtv.xst.dao.itm.IItem} in
 * ITM_ITEM), keyed by the bean properties of {@code a.b.NameId}. A column fills the property of the
 * same name without underscores, ignoring case.
 */
public final class DataFactory {
    /**
     * Quoted literals are the first alternative, so a colon inside quotes is taken as part of the
     * literal and never read as a parameter; only the second alternative fills group 1 with a
     * parameter's name.
     */
    private static final Pattern PARAM = Pattern.compile("'[^']*'|:([A-Za-z]\\w*)");
    /**
     * Query name to SQL text, filled only by the static block below and only read after that.
     */
    private static final Map<String, String> QUERIES = new HashMap<>();
    /**
     * Set once the schema has been applied; read and written only inside the synchronized open.
     */
    private static boolean opened_;

    static {
        // A line starting with "-- [" opens a new query named by the text up to "]", so "--
        // [ITEM_LOOKUP]" names ITEM_LOOKUP. Other lines starting with "--" are dropped, and the
        // rest are gathered as the current query's SQL.
        String name = null;
        StringBuilder sql = new StringBuilder();
        for (String line : readResource("queries.sql").split("\n")) {
            if (line.startsWith("-- [")) {
                // A query ends where the next header begins; name is null only before the first
                // header.
                if (name != null) {
                    QUERIES.put(name, sql.toString().trim());
                }
                name = line.substring(4, line.indexOf(']'));
                sql.setLength(0);
            } else if (!line.startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        // The last query has no header after it, so it is stored after the loop.
        QUERIES.put(name, sql.toString().trim());
    }

    /** The rows of a named query; throws {@link ObjectNotFoundException} when there are none. */
    public static <T> List<T> getObjectByQuery(IQueryKey<T> argKey, Map<String, Object> argParams) {
        List<T> rows = getObjectByQueryNoThrow(argKey, argParams);
        if (rows.isEmpty()) {
            throw new ObjectNotFoundException("No rows for query " + argKey.getName());
        }
        return rows;
    }

    /** The rows of a named query, or an empty list. */
    public static <T> List<T> getObjectByQueryNoThrow(IQueryKey<T> argKey, Map<String, Object> argParams) {
        // An unknown name fails at once rather than giving no rows.
        String sql = QUERIES.get(argKey.getName());
        if (sql == null) {
            throw new PersistenceException("There is no query named " + argKey.getName(), null);
        }
        List<Object> values = new ArrayList<>();
        Matcher m = PARAM.matcher(sql);
        StringBuilder jdbcSql = new StringBuilder();
        // Each :name becomes ? and its value is added in order of appearance, so a name used twice
        // binds twice. With params {storeId=101}, "WHERE STORE_ID = :storeId AND NOTE <> ':x'"
        // becomes "WHERE STORE_ID = ? AND NOTE <> ':x'" with values [101]. A literal match appends
        // nothing, so its text is copied unchanged by the next appendReplacement or by appendTail.
        while (m.find()) {
            if (m.group(1) != null) {
                // A null map, or a name missing from it, binds NULL.
                values.add(argParams == null ? null : argParams.get(m.group(1)));
                m.appendReplacement(jdbcSql, "?");
            }
        }
        m.appendTail(jdbcSql);
        return select(jdbcSql.toString(), values, argKey.getResultClass());
    }

    /** A new, empty model for a DAO interface. */
    public static <T> T createObject(Class<T> argType) {
        try {
            // An interface is resolved to its model class, e.g. a.b.IItem to a.b.impl.ItemModel,
            // built with its no-argument constructor; any other class is built as itself.
            return argType.cast(modelClass(argType).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new PersistenceException("No model for " + argType.getName(), ex);
        }
    }

    /** A new model for a DAO interface, holding the key values of the id. */
    public static <T> T createObject(IObjectId argId, Class<T> argType) {
        T model = createObject(argType);
        // Each id property is copied to the model property with the same name once underscores and
        // case are ignored; set skips a property the model lacks.
        List<PropertyDescriptor> modelProperties = properties(model.getClass());
        for (PropertyDescriptor p : properties(argId.getClass())) {
            set(model, modelProperties, p.getName(), get(argId, p));
        }
        return model;
    }

    /** The record with that id, or null (also when a part of the id is null: no record has a null key). */
    public static Object getObjectByIdNoThrow(IObjectId argId) {
        String idName = argId.getClass().getName();
        Class<?> type;
        try {
            // The record interface is derived from the id class: a.b.ItemId gives a.b.IItem, whose
            // name then gives the table.
            type = Class.forName(argId.getClass().getPackageName() + ".I"
                + argId.getClass().getSimpleName().replaceAll("Id$", ""));
        } catch (ClassNotFoundException ex) {
            throw new PersistenceException("No record type for " + idName, ex);
        }
        // WHERE 1 = 1 lets every key column be appended with AND, whatever the number of id
        // properties.
        StringBuilder sql = new StringBuilder("SELECT * FROM " + table(type) + " WHERE 1 = 1");
        List<Object> values = new ArrayList<>();
        for (PropertyDescriptor p : properties(argId.getClass())) {
            Object value = get(argId, p);
            // A null key part ends the lookup without running a query.
            if (value == null) {
                return null;
            }
            // The property name becomes a quoted upper snake-case column, e.g. itemId becomes
            // "ITEM_ID".
            sql.append(" AND \"").append(snake(p.getName())).append("\" = ?");
            values.add(value);
        }
        List<?> rows = select(sql.toString(), values, type);
        // Only the first row is returned when several match.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts the model's record or updates it by its table's primary key. */
    public static void makePersistent(Object argModel) {
        Class<?> modelClass = argModel.getClass();
        // The table comes from the model class: a.b.itm.impl.ItemModel loses .impl and Model,
        // giving ITM_ITEM.
        String table = table(modelClass.getPackageName().replaceAll("\\.impl$", ""),
            modelClass.getSimpleName().replaceAll("Model$", ""));
        try (Connection conn = open(); Statement st = conn.createStatement()) {
            // WHERE 1 = 0 returns no rows but still gives the table's column labels.
            ResultSetMetaData meta = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
            List<String> columns = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            List<PropertyDescriptor> properties = properties(modelClass);
            // A column whose label matches a property, ignoring case and underscores, is written
            // from that property's getter; columns without a property are left out of the
            // statement.
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                for (PropertyDescriptor p : properties) {
                    if (normal(p.getName()).equals(normal(meta.getColumnLabel(i)))) {
                        columns.add('"' + meta.getColumnLabel(i) + '"');
                        values.add(get(argModel, p));
                    }
                }
            }
            // One placeholder per matched column, so three columns give "?, ?, ?". At least one
            // column must match, since repeat throws on the count of -1 that no match would give.
            execute(conn, "MERGE INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + "?, ".repeat(columns.size() - 1) + "?)", values);
        } catch (SQLException ex) {
            throw new PersistenceException("Can't save " + modelClass.getName(), ex);
        }
    }

    /** A connection to the configured database, its schema applied on first use. */
    static synchronized Connection open() throws SQLException {
        // Each call opens a new connection that the caller must close; select and makePersistent
        // close theirs with try-with-resources.
        Connection conn = DriverManager.getConnection(ConfigurationMgr.getString("dtv.data.url"),
            ConfigurationMgr.getString("dtv.data.user"), ConfigurationMgr.getString("dtv.data.password"));
        // The method lock keeps two first callers from both applying the schema.
        if (!opened_) {
            try (Statement st = conn.createStatement()) {
                // Statements split at a semicolon followed by whitespace up to a newline, so a
                // semicolon with more text after it on the same line does not split. Blank pieces,
                // such as any text after the last semicolon, are skipped.
                for (String ddl : readResource("schema.sql").split(";\\s*\n")) {
                    if (!ddl.isBlank()) {
                        st.execute(ddl);
                    }
                }
            }
            // The flag is set only after every statement has run, so a schema that fails is tried
            // again on the next open.
            opened_ = true;
        }
        return conn;
    }

    static void execute(Connection argConn, String argSql, List<Object> argValues) throws SQLException {
        try (PreparedStatement ps = argConn.prepareStatement(argSql)) {
            bind(ps, argValues);
            ps.executeUpdate();
        }
    }

    private static <T> List<T> select(String argSql, List<Object> argValues, Class<T> argType) {
        List<T> rows = new ArrayList<>();
        try (Connection conn = open(); PreparedStatement ps = conn.prepareStatement(argSql)) {
            bind(ps, argValues);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData meta = rs.getMetaData();
            // Bean properties are looked up once, from the first row's class, and reused for the
            // other rows, which share that class.
            List<PropertyDescriptor> properties = null;
            while (rs.next()) {
                // Columns are read by position: JDBC counts from 1, the array from 0.
                Object[] values = new Object[meta.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = rs.getObject(i + 1);
                }
                Object row;
                // Object[] rows keep the raw JDBC values and DefaultQueryResult rows key them by
                // column label; any other type is filled through its setters.
                if (argType == Object[].class) {
                    row = values;
                } else if (argType == DefaultQueryResult.class) {
                    DefaultQueryResult result = new DefaultQueryResult();
                    for (int i = 0; i < values.length; i++) {
                        result.put(meta.getColumnLabel(i + 1), values[i]);
                    }
                    row = result;
                } else {
                    // An interface is built as its model; a class needs a no-argument constructor.
                    row = argType.isInterface() ? createObject(argType) : argType.getDeclaredConstructor().newInstance();
                    if (properties == null) {
                        properties = properties(row.getClass());
                    }
                    // A column with no matching setter is ignored; convert fits each value to the
                    // setter's parameter type.
                    for (int i = 0; i < values.length; i++) {
                        set(row, properties, meta.getColumnLabel(i + 1), values[i]);
                    }
                }
                // For an interface type the model must implement it, or the cast throws
                // ClassCastException.
                rows.add(argType.cast(row));
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            // SQL and reflection failures alike become a PersistenceException that names the SQL.
            throw new PersistenceException("Query failed: " + argSql, ex);
        }
        return rows;
    }

    private static void bind(PreparedStatement argStatement, List<Object> argValues) throws SQLException {
        for (int i = 0; i < argValues.size(); i++) {
            Object value = argValues.get(i);
            // A Date is passed as a Timestamp, which keeps its time of day; other values go to the
            // driver as they are.
            argStatement.setObject(i + 1, value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
        }
    }

    /** Sets the property (of the target's properties) whose name matches, ignoring case and underscores. */
    private static void set(Object argTarget, List<PropertyDescriptor> argProperties, String argName, Object argValue) {
        // Every setter whose normalized name matches gets the value, so STORE_ID fills storeId;
        // with no match the target is left unchanged.
        for (PropertyDescriptor p : argProperties) {
            Method setter = p.getWriteMethod();
            if (setter != null && normal(p.getName()).equals(normal(argName))) {
                try {
                    setter.invoke(argTarget, convert(argValue, setter.getParameterTypes()[0]));
                } catch (ReflectiveOperationException ex) {
                    throw new PersistenceException("Can't set " + argName + " of " + argTarget.getClass().getName(), ex);
                }
            }
        }
    }

    private static Object convert(Object argValue, Class<?> argType) {
        // A primitive setter can't take null, so a boolean one gets false and an int or long one
        // gets 0; an object type gets null.
        if (argValue == null) {
            return argType == boolean.class ? Boolean.FALSE : argType.isPrimitive() ? convert(0, argType) : null;
        } else if (argType == String.class) {
            return argValue.toString();
        } else if (argType == int.class || argType == Integer.class) {
            // The value must be a Number; any fraction is cut off, so 2.7 gives 2.
            return ((Number) argValue).intValue();
        } else if (argType == long.class || argType == Long.class) {
            return ((Number) argValue).longValue();
        } else if (argType == BigDecimal.class) {
            // Going through toString keeps the decimal text: a Double 0.1 gives 0.1, not its
            // binary expansion.
            return new BigDecimal(argValue.toString());
        } else if (argType == boolean.class || argType == Boolean.class) {
            // A value that is not a Boolean counts as true only when its text is exactly "1": 1
            // gives true, while "Y" or 0 give false.
            return argValue instanceof Boolean ? argValue : "1".equals(argValue.toString());
        } else if (argType == Date.class) {
            // The value must be a Date; a Timestamp from JDBC comes back as a plain Date of the
            // same instant.
            return new Date(((Date) argValue).getTime());
        }
        return argValue;
    }

    private static Object get(Object argSource, PropertyDescriptor argProperty) {
        try {
            return argProperty.getReadMethod().invoke(argSource);
        } catch (ReflectiveOperationException ex) {
            throw new PersistenceException("Can't read " + argProperty.getName(), ex);
        }
    }

    /** The readable bean properties of a class, except getClass. */
    private static List<PropertyDescriptor> properties(Class<?> argType) {
        List<PropertyDescriptor> list = new ArrayList<>();
        try {
            // Stopping introspection at Object leaves out getClass; a property with either a
            // getter or a setter is kept.
            for (PropertyDescriptor p : Introspector.getBeanInfo(argType, Object.class).getPropertyDescriptors()) {
                if (p.getReadMethod() != null || p.getWriteMethod() != null) {
                    list.add(p);
                }
            }
        } catch (IntrospectionException ex) {
            throw new PersistenceException("Can't read the properties of " + argType.getName(), ex);
        }
        return list;
    }

    private static Class<?> modelClass(Class<?> argType) throws ClassNotFoundException {
        return argType.isInterface()
            ? Class.forName(argType.getPackageName() + ".impl." + argType.getSimpleName().substring(1) + "Model")
            : argType;
    }

    private static String table(Class<?> argType) {
        return table(argType.getPackageName(), argType.getSimpleName().substring(1));
    }

    private static String table(String argPackage, String argName) {
        // The prefix is the last package segment in upper case: dtv.xst.dao.itm with Item gives
        // ITM_ITEM.
        return argPackage.substring(argPackage.lastIndexOf('.') + 1).toUpperCase() + "_" + snake(argName);
    }

    private static String snake(String argName) {
        // An underscore goes between a lowercase letter or digit and the capital after it:
        // ItemOption gives ITEM_OPTION, while a run of capitals such as SKUCode gives SKUCODE.
        return argName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    private static String normal(String argName) {
        // Column labels and property names are compared in this form: ITEM_ID and itemId both give
        // itemid.
        return argName.replace("_", "").toLowerCase();
    }

    private static String readResource(String argName) {
        // The resource is looked up beside this class, in its package, and read as UTF-8.
        try (InputStream in = DataFactory.class.getResourceAsStream(argName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new IllegalStateException(argName + " can't be read", ex);
        }
    }

    private DataFactory() {}
}
