/*
 * Supplies the audit columns shared by the entity classes that extend it. These are the record
 * source, the creating and last updating user codes, and the creation and last update times.
 * @MappedSuperclass maps them onto each subclass's own table, not onto a table of their own. The
 * fields are protected, so subclasses can read them directly as well as through the plain
 * accessors.
 */
package com.norvemex.greenbook.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@MappedSuperclass
public abstract class GreenBookAbstractEntity
{

	@Column(name = "RECSRC")
	protected String recordSource;

	@Column(name = "CRTUSRCOD")
	protected String createdUserCode;

	@Column(name = "LSTUPDUSRCOD")
	protected String lastUpdatedUserCode;

	/**
	 * Hibernate generates this value when the row is inserted.
	 */
	@CreationTimestamp
	@Column(name = "CRTTIM")
	protected Date createdTime;

	/**
	 * Hibernate generates this value at insert and again on each update.
	 */
	@UpdateTimestamp
	@Column(name = "LSTUPDTIM")
	protected Date lastUpdatedTime;

	public String getRecordSource()
	{
		return recordSource;
	}

	public void setRecordSource(String recordSource)
	{
		this.recordSource = recordSource;
	}

	public String getCreatedUserCode()
	{
		return createdUserCode;
	}

	public void setCreatedUserCode(String createdUserCode)
	{
		this.createdUserCode = createdUserCode;
	}

	public String getLastUpdatedUserCode()
	{
		return lastUpdatedUserCode;
	}

	public void setLastUpdatedUserCode(String lastUpdatedUserCode)
	{
		this.lastUpdatedUserCode = lastUpdatedUserCode;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(Date createdTime)
	{
		this.createdTime = createdTime;
	}

	public Date getLastUpdatedTime()
	{
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(Date lastUpdatedTime)
	{
		this.lastUpdatedTime = lastUpdatedTime;
	}
}
