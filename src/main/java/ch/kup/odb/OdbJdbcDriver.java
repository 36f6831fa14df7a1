/*
 * Unpacks an .odb archive fetched from the URL after the prefix, copying its "database/" entries
 * into a new temporary directory, then opens that directory as an HSQLDB file database; URLs
 * without the prefix get null so other drivers can be tried.
 */
package ch.kup.odb;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Opens the HSQLDB database embedded in an .odb file: jdbc:odb:URL-of-the-file. */
public class OdbJdbcDriver extends org.hsqldb.jdbcDriver {

  /**
   * Optionally allows one leading colon; also serves as the pattern stripped in connect.
   */
  private static final String PREFIX = "^:?jdbc:odb:";

  public boolean acceptsURL(String url) {
    return url != null && url.matches(PREFIX + ".*");
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    try (ZipInputStream zip = new ZipInputStream(
        new URL(url.replaceFirst(PREFIX, "")).openStream())) {
      Path dir = Files.createTempDirectory("odb");
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
        if (entry.getName().startsWith("database/")) {
          // substring(9) drops "database/", so "database/script" becomes "db.script", beside the
          // "db" base name opened below.
          Files.copy(zip, dir.resolve("db." + entry.getName().substring(9)));
        }
      }
      return getConnection("jdbc:hsqldb:file:" + dir.resolve("db"), info);
    } catch (IOException e) {
      throw new SQLException(e);
    }
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
