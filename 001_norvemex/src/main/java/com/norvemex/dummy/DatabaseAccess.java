package com.norvemex.dummy;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DatabaseAccess extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// The cached builder is cleared first, so the branch below runs the query rather than
		// serving the stored JSON.
		DummySingleton.get().setSb(null);
		System.out.println(request);
		if (DummySingleton.get().getSb() == null) {
			System.out.println("sb iss nullllllll");
			writeItemList(request, response);

		} else {
			response.setContentType("text/html");
			PrintWriter out = response.getWriter();
			out.println(DummySingleton.get().getSb().toString());
		}
	}

	/**
	 * Writes active items whose barcode flag is not 'Y', cheapest first, as {"data":[...]} JSON,
	 * and stores the builder in the singleton. The database is the one of database.properties,
	 * where a system property of the same name wins, as for the application's data source.
	 */
	public void writeItemList(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		final String JDBC_DRIVER = "com.mysql.jdbc.Driver";
		Properties db = new Properties();
		try (InputStream in = DatabaseAccess.class.getResourceAsStream("/database.properties")) {
			db.load(in);
		}
		final String DB_URL = System.getProperty("jdbc.url", db.getProperty("jdbc.url"));
		final String USER = System.getProperty("jdbc.username", db.getProperty("jdbc.username"));
		final String PASS = System.getProperty("jdbc.password", db.getProperty("jdbc.password"));
		Connection conn = null;
		Statement stmt = null;

		// Set response content type
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();

		try {
			// Register JDBC driver
			Class.forName(JDBC_DRIVER);

			// Open a connection
			conn = DriverManager.getConnection(DB_URL, USER, PASS);

			// Execute a query
			stmt = conn.createStatement();
			String sql;
			// Rows whose barcodflg is null are kept by the explicit null test, since SQL's !=
			// alone would drop them.
			sql = "select itmcod, itmnam, mrp, stkqty from itmmst where (barcodflg != 'Y' or barcodflg is null) and actflg = 'Y' order by mrp asc";
			ResultSet rs = stmt.executeQuery(sql);

			// Extract data from result set
			StringBuilder sb = new StringBuilder("{\"data\":[");
			while (rs.next()) {
				// Retrieve by column name
				String code = rs.getString("ITMCOD");
				String name = rs.getString("ITMNAM");
				double mrp = rs.getDouble("MRP");
				double stock = rs.getDouble("STKQTY");

				sb.append("{\"itemCode\":\"").append(escapeJson(code)).append("\",");
				sb.append("\"itemName\":\"").append(escapeJson(name)).append("\",");
				sb.append("\"mrp\":").append(mrp).append(",");
				sb.append("\"stock\":").append(stock).append("},");
			}
			// Every row ends with a comma, so the last one is removed to keep the array valid.
			// With no rows the prefix holds no comma, lastComma is -1, and the result is {"data":[]}.
			int lastComma = sb.lastIndexOf(",");
			if (lastComma > 0) {
				sb.replace(lastComma, lastComma + 1, "");
			}
			sb.append("]}");
			DummySingleton.get().setSb(sb);

			out.println(sb.toString());
			// Clean-up environment
			rs.close();
			stmt.close();
		} catch (SQLException se) {
			// Handle errors for JDBC
			se.printStackTrace();
			throw new ServletException(se);
		} catch (Exception e) {
			// Handle errors for Class.forName
			e.printStackTrace();
			throw new ServletException(e);
		} finally {
			// Closed also when the query fails; closing it releases its statement and result set
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException se) {
					se.printStackTrace();
				}
			}
		}

	}

	// Escapes backslashes and quotes so values stay inside their JSON string
	private static String escapeJson(String value) {
		// A null value stays null, and the append writes the text null between the quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again: a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

}
