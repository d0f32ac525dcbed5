package dtv.pos.security;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.worker.IWorker;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the password storage file named by the setting {@code dtv.passwordStorageFile} (a relative
 * name is under the system temp dir): a line {@code loginId=password hash} for each employee with a
 * login id who is not locked out. It runs again whenever a lockout is set or lifted.
 */
public class PasswordStorageFileWorker implements IWorker {
    private static final IQueryKey<Object[]> PASSWORD_STORAGE = new QueryKey<>("PASSWORD_STORAGE", Object[].class);

    @Override
    public void performWork() {
        List<String> lines = new ArrayList<>();
        for (Object[] row : DataFactory.getObjectByQueryNoThrow(PASSWORD_STORAGE, null)) {
            lines.add(row[0] + "=" + row[1]);
        }
        Path file = Path.of(System.getProperty("java.io.tmpdir")).resolve(ConfigurationMgr.getString("dtv.passwordStorageFile"));
        try {
            Files.write(file, lines);
        } catch (IOException ex) {
            throw new UncheckedIOException("Can't write " + file, ex);
        }
    }
}
