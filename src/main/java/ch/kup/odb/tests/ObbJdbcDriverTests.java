/*
 * Opens each bundled .odb file through the driver and checks that selecting all of "Table1"
 * returns exactly two rows; the three tests differ only in which file they pass to the shared
 * helper.
 */
package ch.kup.odb.tests;

import ch.kup.odb.OdbJdbcDriver;

import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import junit.framework.TestCase;

public class ObbJdbcDriverTests extends TestCase {

  public void internalTestDriver(URL resource) throws Exception {
    OdbJdbcDriver driver = new OdbJdbcDriver();
    // The resource URL is percent-decoded so escaped characters such as spaces reach the driver as
    // plain text.
    String url = ":jdbc:odb:"+URLDecoder.decode(resource.toString(), "UTF-8");
    Connection connection = driver.connect(url, null);
    assertNotNull(connection);
    PreparedStatement prepareStatement = connection.prepareStatement(
        "SELECT * FROM \"Table1\"");
    prepareStatement.execute();
    ResultSet resultSet = prepareStatement.getResultSet();
    int count = 0;
    while (resultSet.next()) {
      count++;
    }
    // Rows are counted by stepping through the result set, and every file must hold exactly two.
    assertEquals(2, count);
  }

  public void testDriver() throws Exception {
    internalTestDriver(getClass().getResource("/ch/kup/odb/tests/db.odb"));
  }

  public void testDriverV4() throws Exception {
    internalTestDriver(getClass().getResource("/ch/kup/odb/tests/dbv4.odb"));
  }

  public void testDriverFlomi() throws Exception {
    internalTestDriver(getClass().getResource("/ch/kup/odb/tests/Flomi.odb"));
  }
}
