/*
 * Caches parameter mappings per SystemParameterType, loaded from ConfigurationService on first
 * lookup, and resolves a value either by station name or from the DEFAULT entry. Every getter goes
 * through getSystemParameterMap, which calls init only while the map is still null. Calling init
 * directly replaces the cache with a fresh load. As a Spring singleton, one cache is shared by all
 * callers.
 */
package com.norvemex.greenbook.common;

import com.norvemex.greenbook.business.ConfigurationService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class SystemParameter {

	@Autowired
	private ConfigurationService service;

	private Map<SystemParameterType, List<SystemParameterMapping>> sysparMap = null;

	/**
	 * Returns the value of the first mapping whose parameter matches stationName ignoring case. It
	 * returns null when the type has no mappings or none match. A null stationName throws
	 * NullPointerException.
	 */
	public String getParameter(SystemParameterType sysparType, String stationName) {

		String value = null;
		List<SystemParameterMapping> mappings = getSystemParameterMap().get(sysparType);

		if (mappings != null) {
			for (SystemParameterMapping spMapping : mappings) {
				if (stationName.toUpperCase().equals(spMapping.getParameter().toUpperCase())) {
					value = spMapping.getValue();
					break;
				}
			}
		}

		return value;
	}

	public String getParameterDefault(SystemParameterType sysparType) {

		String value = null;
		List<SystemParameterMapping> mappings = getSystemParameterMap().get(sysparType);

		if (mappings != null) {
			for (SystemParameterMapping spMapping : mappings) {
				// The match ignores case, so a stored "default" or "Default" also counts, and the
				// first such entry in list order wins.
				if ("DEFAULT".equals(spMapping.getParameter().toUpperCase())) {
					value = spMapping.getValue();
					break;
				}
			}
		}

		return value;
	}

	public String getParameter(SystemParameterType sysparType) {
		return getParameterDefault(sysparType);
	}

	public List<SystemParameterMapping> getParameterMappings(SystemParameterType sysparType) {
		return getSystemParameterMap().get(sysparType);
	}

	public void init() {
		sysparMap = service.findAllSystemParameters();
	}

	private Map<SystemParameterType, List<SystemParameterMapping>> getSystemParameterMap() {

		// The load is lazy, so the service is not queried until the first lookup.
		if (sysparMap == null) {
			init();
		}

		return sysparMap;
	}

}
