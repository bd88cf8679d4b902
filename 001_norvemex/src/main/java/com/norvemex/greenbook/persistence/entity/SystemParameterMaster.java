package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.common.SystemParameterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of SYSPARMST: one value for a parameter key (e.g. a station name or DEFAULT) under a
 * SystemParameterType code.
 */
@Entity
@Table(name = "SYSPARMST")
public class SystemParameterMaster {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "SYSPARIDR")
	private long id;

	@Column(name = "SYSPARCOD")
	private String code;

	@Column(name = "SYSPARKEY")
	private String key;

	@Column(name = "SYSPARVAL")
	private String value;

	/**
	 * Adds this row to the list of its type in the map. A code that SystemParameterType lacks is
	 * skipped.
	 */
	public void group(Map<SystemParameterType, List<SystemParameterMapping>> map) {
		SystemParameterType type;
		try {
			type = SystemParameterType.valueOf(code);
		}
		catch (IllegalArgumentException e) {
			return;
		}
		List<SystemParameterMapping> list = map.get(type);
		if (list == null) {
			list = new ArrayList<>();
			map.put(type, list);
		}
		SystemParameterMapping mapping = new SystemParameterMapping();
		mapping.setParameter(key);
		mapping.setValue(value);
		list.add(mapping);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
