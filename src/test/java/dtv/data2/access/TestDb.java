package dtv.data2.access;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

/** Runs plain SQL on the library's database, for tests that insert their rows. */
public final class TestDb {

    public static void sql(String argSql, Object... argValues) {
        try (Connection conn = DataFactory.open()) {
            DataFactory.execute(conn, argSql, Arrays.asList(argValues));
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private TestDb() {}
}
