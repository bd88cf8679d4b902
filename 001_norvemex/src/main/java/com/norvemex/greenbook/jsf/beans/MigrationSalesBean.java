/*
 * Session-scoped JSF bean that lists orphaned sales bill items from MigrationService and hands
 * them back for adoption. adoptOrphans passes the currently listed items and then reloads, so the
 * list afterwards shows only what the service still reports; before findOrphans runs, the list is
 * null.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.business.MigrationService;
import com.norvemex.greenbook.data.SalesBillItemData;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class MigrationSalesBean extends GreenBookAbstractBean {

	@ManagedProperty("#{migrationService}")
	private MigrationService service;

	private List<SalesBillItemData> items;

	public void findOrphans() {
		this.items = this.service.findOrphans();
	}

	public void adoptOrphans() {
		this.service.adoptOrphans(this.items);
		this.items = this.service.findOrphans();
	}

	public MigrationService getService() {
		return service;
	}

	public void setService(MigrationService service) {
		this.service = service;
	}

	public List<SalesBillItemData> getItems() {
		return items;
	}

	public void setItems(List<SalesBillItemData> items) {
		this.items = items;
	}
}
