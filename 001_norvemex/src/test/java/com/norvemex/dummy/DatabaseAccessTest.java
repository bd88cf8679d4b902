package com.norvemex.dummy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.norvemex.greenbook.WebLayerTestBase;

public class DatabaseAccessTest extends WebLayerTestBase {

	@Test
	public void listsActiveItemsWithoutBarcode() throws Exception {
		String plain = unique("DA");
		String barcoded = unique("DA");
		String inactive = unique("DA");
		String sql = "INSERT INTO itmmst (itmcod, itmnam, mrp, stkqty, barcodflg, actflg) VALUES (?, ?, 10, 2, ?, ?)";
		JdbcTemplate jdbc = jdbc();
		jdbc.update(sql, plain, "LOOSE RICE", null, "Y");
		jdbc.update(sql, barcoded, "SOAP", "Y", "Y");
		jdbc.update(sql, inactive, "OLD SOAP", "N", "N");

		MockHttpServletResponse response = new MockHttpServletResponse();
		new DatabaseAccess().doGet(new MockHttpServletRequest(), response);
		String body = response.getContentAsString();

		assertTrue(body, body.startsWith("{\"data\":["));
		assertTrue(body, body.contains("{\"itemCode\":\"" + plain + "\",\"itemName\":\"LOOSE RICE\",\"mrp\":10.0,\"stock\":2.0}"));
		assertFalse(body, body.contains(barcoded));
		assertFalse(body, body.contains(inactive));
	}

	@Test
	public void readsTheDatabaseOfTheSettings() throws Exception {
		String url = System.getProperty("jdbc.url");
		System.setProperty("jdbc.url", "jdbc:mysql://localhost:3306/" + unique("absent") + "?useSSL=false");
		try {
			new DatabaseAccess().doGet(new MockHttpServletRequest(), new MockHttpServletResponse());
			fail("read a database other than the configured one");
		} catch (ServletException e) {
			// the configured database does not exist
		} finally {
			if (url == null) {
				System.clearProperty("jdbc.url");
			} else {
				System.setProperty("jdbc.url", url);
			}
		}
	}
}
