/*
 * Registers itself with DriverManager when the class loads and answers only URLs with its own
 * prefix. It returns Connection proxies, and statements from createStatement are proxied too, so
 * their SQL is translated at execute time. Prepared and callable statements are returned
 * unwrapped, because their SQL is already translated when they are prepared.
 */
package stubs.informix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Stand-in for IBM's Informix JDBC driver. Accepts jdbc:informix-standin://host:port/db, opens a
 * MariaDB Connector/J connection to the same host, port and database with the same user and
 * password, and translates every SQL text (InformixSql) before MariaDB sees it.
 */
public final class InformixStandInDriver implements Driver {

    public static final String PREFIX = "jdbc:informix-standin:";

    /** Methods of Connection and Statement whose first String argument is SQL. */
    private static final Set<String> SQL_METHODS = new HashSet<>(Arrays.asList(
            "prepareStatement", "prepareCall", "nativeSQL",
            "execute", "executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch"));

    static {
        try {
            DriverManager.registerDriver(new InformixStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection conn = new org.mariadb.jdbc.Driver().connect("jdbc:mariadb:" + url.substring(PREFIX.length()), info);
        try (Statement st = conn.createStatement()) {
            // Informix compares loosely (a DATE with '', numbers with strings): no strict mode.
            st.execute("SET SESSION sql_mode=''");
        }
        return wrap(conn, Connection.class);
    }

    private static <T> T wrap(Object target, Class<T> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(method.getName())) {
                args[0] = InformixSql.translate((String) args[0]);
            }
            try {
                Object result = method.invoke(target, args);
                return method.getName().equals("createStatement") ? wrap(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        return type.cast(Proxy.newProxyInstance(InformixStandInDriver.class.getClassLoader(), new Class<?>[] {type}, handler));
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
