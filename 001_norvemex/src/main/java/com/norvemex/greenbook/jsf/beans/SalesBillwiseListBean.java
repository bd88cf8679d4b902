/*
 * Backs a view-scoped sales listing page. It builds a date-and-time filter, asks the billing
 * service for the bills that match it, and derives the bill count, payment-mode totals and profit
 * figures from those bills. On construction, init fills the filter with the whole current day,
 * loads the biller list and runs the first search. Later searches come from findSalesBillwise
 * being called again with whatever the page has put into the filter. Each search first folds the
 * separate time fields into the date fields, then replaces salesList, and only then recomputes the
 * totals, so the totals always describe the list currently held.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.business.BillingService;
import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.data.SalesFilterData;
import com.norvemex.greenbook.data.UserData;
import com.norvemex.greenbook.exceptions.MaxRecordsExceededException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

@ManagedBean
@ViewScoped
public class SalesBillwiseListBean extends GreenBookAbstractBean {

	private static final long serialVersionUID = 6977818226347211412L;
	/**
	 * Created eagerly so the page can bind to its fields before any search; init and
	 * findSalesBillwise write into this same instance rather than replacing it.
	 */
	private SalesFilterData filterData = new SalesFilterData();
	private List<SalesBillData> salesList;
	private List<UserData> billers;
	private boolean recordsFound;
	private int billCount;
	private double profitAmount;
	private double profitPercentageOnSales;
	private double totalSalesAmount;
	private double totalCashSalesAmount;
	private double totalCreditSalesAmount;
	private double totalCardSalesAmount;
	/**
	 * Sum of every bill's sales amount regardless of type. It is logged next to totalSalesAmount,
	 * which is built from paid amounts on type C bills, so the two log lines show whether those
	 * payments add up to the sales amounts.
	 */
	private double totalCheckAmount;
	private static final Logger log = InventeonLogFactory.getLogger();
	@ManagedProperty("#{billingService}")
	private BillingService service;

	@ManagedProperty("#{masterService}")
	private MasterService masterService;

	@PostConstruct
	@Override
	public void init() {
		Calendar today = Calendar.getInstance();
		filterData.setDateFrom(today.getTime());
		filterData.setDateTo(today.getTime());
		// The time bounds cover the full day, from the start of the day through its last
		// millisecond, 23:59:59.999, both in the default time zone.
		filterData.setTimeFrom(DateTime.now().withTimeAtStartOfDay().toDate());
		filterData.setTimeTo(DateTime.now().millisOfDay().withMaximumValue()
				.toDate());
		billers = masterService.findUserList();
		// Runs the first search so the page opens with today's bills already listed.
		findSalesBillwise();

	}

	public void findSalesBillwise() {
		// The stored dateFrom and dateTo are overwritten with the merged values, so afterwards the
		// page's filter holds the combined date and time. For example, a date of day D at 10:00
		// with a time of 23:59:59.999 becomes day D at 23:59:59.999.
		filterData.setDateFrom(getDateWithTime(filterData.getDateFrom(),
				filterData.getTimeFrom()));
		filterData.setDateTo(getDateWithTime(filterData.getDateTo(),
				filterData.getTimeTo()));
		try {
			salesList = service.findSalesBillwise(this.filterData);
			// A null or empty result becomes an empty list, so calculateTotals can take its size
			// and loop over it, leaving every total at zero.
			if (salesList == null || salesList.size() == 0) {
				salesList = new ArrayList<>();
				recordsFound = false;
			} else {
				recordsFound = true;
			}
			calculateTotals();
		} catch (MaxRecordsExceededException e) {
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
					e.getMessage(), e.getMessage());
			FacesContext.getCurrentInstance().addMessage(e.getMessage(), msg);
		}
	}

	/**
	 * Totals are reset first because these fields persist between searches within the view. Bills
	 * whose type equals the name of BillType.C are split into cash and card paid amounts; any
	 * other type counts its whole sales amount as credit. For example, a type C bill of 100 paid
	 * as 60 cash and 40 card, plus another bill of 50, gives cash 60, card 40, credit 50 and a
	 * total of 150.
	 */
	private void calculateTotals() {
		totalCheckAmount = 0;
		totalCardSalesAmount = 0.0d;
		totalCashSalesAmount = 0.0d;
		totalCreditSalesAmount = 0.0d;
		totalSalesAmount = 0.0d;
		billCount = salesList.size();
		profitAmount = 0.0d;
		for (SalesBillData d : salesList) {
			if (BillType.C.name().equals(d.getBillType())) {
				totalCashSalesAmount += d.getCashPaidAmount();
				totalCardSalesAmount += d.getCardPaidAmount();
			} else {
				totalCreditSalesAmount += d.getSalesAmount();
			}
			totalCheckAmount += d.getSalesAmount();
			// Profit per item is the net amount minus purchase price times quantity: a net of 120
			// at purchase price 25 and quantity 4 adds 20.
			for (SalesBillItemData itm : d.getSaleItemsList()) {
				profitAmount += (itm.getNetAmount() - (itm.getPurchasePrice() * itm
						.getSalesQty()));
			}
		}
		totalSalesAmount = totalCardSalesAmount + totalCreditSalesAmount
				+ totalCashSalesAmount;
		// Stored as a ratio rather than a percentage: a profit of 20 on sales of 150 stores about
		// 0.133.
		profitPercentageOnSales = profitAmount / totalSalesAmount;
		log.info(" Total Check Amount (sales sum) " + totalCheckAmount);
		log.info(" Total Sales Amount (added up) " + totalSalesAmount);
	}

	// Returns the calendar day of date combined with the time of day of time.
	private Date getDateWithTime(Date date, Date time) {
		// Both values are read in the default time zone, and only the hour, minute, second and
		// millisecond are copied from time.
		DateTime jdate = new DateTime(date);
		DateTime jtime = new DateTime(time);
		jdate = jdate.withHourOfDay(jtime.getHourOfDay());
		jdate = jdate.withMinuteOfHour(jtime.getMinuteOfHour());
		jdate = jdate.withSecondOfMinute(jtime.getSecondOfMinute());
		jdate = jdate.withMillisOfSecond(jtime.getMillisOfSecond());
		return jdate.toDate();
	}

	public SalesFilterData getFilterData() {
		return filterData;
	}

	public void setFilterData(SalesFilterData filterData) {
		this.filterData = filterData;
	}

	public List<SalesBillData> getSalesList() {
		return salesList;
	}

	public void setSalesList(List<SalesBillData> salesList) {
		this.salesList = salesList;
	}

	public BillingService getService() {
		return service;
	}

	public void setService(BillingService service) {
		this.service = service;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<UserData> getBillers() {
		return billers;
	}

	public void setBillers(List<UserData> billers) {
		this.billers = billers;
	}

	public MasterService getMasterService() {
		return masterService;
	}

	public void setMasterService(MasterService masterService) {
		this.masterService = masterService;
	}

	public boolean isRecordsFound() {
		return recordsFound;
	}

	public void setRecordsFound(boolean recordsFound) {
		this.recordsFound = recordsFound;
	}

	public int getBillCount() {
		return billCount;
	}

	public void setBillCount(int billCount) {
		this.billCount = billCount;
	}

	public double getTotalSalesAmount() {
		return totalSalesAmount;
	}

	public void setTotalSalesAmount(double totalSalesAmount) {
		this.totalSalesAmount = totalSalesAmount;
	}

	public double getTotalCashSalesAmount() {
		return totalCashSalesAmount;
	}

	public void setTotalCashSalesAmount(double totalCashSalesAmount) {
		this.totalCashSalesAmount = totalCashSalesAmount;
	}

	public double getTotalCreditSalesAmount() {
		return totalCreditSalesAmount;
	}

	public void setTotalCreditSalesAmount(double totalCreditSalesAmount) {
		this.totalCreditSalesAmount = totalCreditSalesAmount;
	}

	public double getTotalCardSalesAmount() {
		return totalCardSalesAmount;
	}

	public void setTotalCardSalesAmount(double totalCardSalesAmount) {
		this.totalCardSalesAmount = totalCardSalesAmount;
	}

	public double getProfitAmount() {
		return profitAmount;
	}

	public void setProfitAmount(double profitAmount) {
		this.profitAmount = profitAmount;
	}

	public double getProfitPercentageOnSales() {
		return profitPercentageOnSales;
	}

	public void setProfitPercentageOnSales(double profitPercentageOnSales) {
		this.profitPercentageOnSales = profitPercentageOnSales;
	}

	public double getTotalCheckAmount() {
		return totalCheckAmount;
	}

	public void setTotalCheckAmount(double totalCheckAmount) {
		this.totalCheckAmount = totalCheckAmount;
	}

}
