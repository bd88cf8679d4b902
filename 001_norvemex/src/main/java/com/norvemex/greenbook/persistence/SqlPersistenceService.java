/*
 * Writes sales bills and their line items into two tables with JDBC batch inserts, outside the
 * Hibernate entities. After injection, init completes both INSERT statements by appending a column
 * list and matching placeholders to each builder, then opens a connection that it keeps in a
 * field. insertSowareBills reuses that kept connection, while insertSowareBillItems opens its own
 * connection and closes it when done. Both methods bind one row per list element in column order
 * and send the whole list as a single batch.
 */
package com.norvemex.greenbook.persistence;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.RecordSource;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SqlPersistenceService {

	private static final Logger log = InventeonLogFactory.getLogger();
	
	@Autowired
	private DataSource dataSource;

	/**
	 * Each builder holds only the table prefix until init appends the rest, so neither statement
	 * can be prepared before init runs; running init a second time would append the clauses again.
	 */
	private StringBuilder sqlSalesItems = new StringBuilder("INSERT INTO sowslsbilitm");
	private StringBuilder sqlSalesBill = new StringBuilder("INSERT INTO sowslsbil");

	/**
	 * Opened once in init and used only by insertSowareBills.
	 */
	private Connection connection;

	@PostConstruct
	public void init() throws SQLException {
		sqlSalesBill.append(
				"(USRCOD, SLSTIM, SLSAMT, CSTCOD, CSTNAM, CSTADR, BILTYP, CDTCRDNUM, TDRCSH, BILSTA, SRCDAT, BILNUM) ");
		sqlSalesBill.append(" values (?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?)");

		sqlSalesItems.append(
				"(SLSIDR, SLSITMCOD, SLSITMNAM, ITMCOD, ITMNAM, MRP, SLSQTY, PURPRC, SLSPRC, SLGPRCDFT, TAXPER, NETAMT, SRCDAT) ");
		sqlSalesItems.append(" values (?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		connection = dataSource.getConnection();
	}

	public void insertSowareBills(List<SalesBillData> list) throws SQLException {

		PreparedStatement ps = connection.prepareStatement(sqlSalesBill.toString());
		try {
			log.info(".............. list size " + list.size());
			for (SalesBillData data : list) {
				// The index restarts for each row and is pre-incremented, so the first set call
				// binds parameter 1. The order of the set calls must match the column list built
				// in init; here the twelfth call binds BILNUM to the sales id.
				int index = 0;
				ps.setString(++index, data.getUserCode());
				// A null sales time throws NullPointerException before the row is added to the
				// batch.
				ps.setTimestamp(++index, new Timestamp(data.getSalesTime().getTime()));
				ps.setDouble(++index, data.getSalesAmount());
				ps.setString(++index, data.getCustomerCode());
				ps.setString(++index, data.getCustomerName());
				ps.setString(++index, data.getCustomerAddress());
				ps.setString(++index, data.getBillType());
				ps.setString(++index, data.getCreditCardNumber());
				ps.setDouble(++index, data.getTenderCash());
				// Every row gets BILSTA "A" and SRCDAT set to the MIG record source name.
				ps.setString(++index, "A");
				ps.setString(++index, RecordSource.MIG.name());
				ps.setLong(++index, data.getSalesId());
				ps.addBatch();
			}
			// All rows go to the database in one batch. The statement is closed in the finally
			// block, but the shared connection stays open.
			ps.executeBatch();
		} finally {
			ps.close();
		}
	}

	public void insertSowareBillItems(List<SalesBillItemData> list) throws SQLException {

		// Uses a separate connection from the data source rather than the one kept by init. It is
		// closed in the finally block even if preparing or executing the batch fails.
		Connection connection = dataSource.getConnection();

		PreparedStatement ps = null;

		try {
			ps = connection.prepareStatement(sqlSalesItems.toString());

			for (SalesBillItemData data : list) {
				int index = 0;
				ps.setLong(++index, data.getSalesId());
				ps.setString(++index, data.getSalesItemCode());
				ps.setString(++index, data.getSalesItemName());
				// The item code and name are bound a second time, so they fill both the SLSITM
				// columns and the ITM columns.
				ps.setString(++index, data.getSalesItemCode());
				ps.setString(++index, data.getSalesItemName());
				ps.setDouble(++index, data.getMrp());
				ps.setDouble(++index, data.getSalesQty());
				ps.setDouble(++index, data.getPurchasePrice());
				ps.setDouble(++index, data.getSalesPrice());
				ps.setDouble(++index, data.getSellingPriceDefault());
				ps.setDouble(++index, data.getTaxPercentage());
				ps.setDouble(++index, data.getNetAmount());

				ps.setString(++index, RecordSource.MIG.name());

				ps.addBatch();
			}
			ps.executeBatch();
			ps.close();
		} finally {
			connection.close();
		}
	}
}
