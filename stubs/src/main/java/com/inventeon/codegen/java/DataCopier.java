// Stand-in for the maker's code generator library (DataCopier); only the members this project
// calls.
package com.inventeon.codegen.java;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.ClassUtils;

/**
 * Prints Java code that copies every property readable on one class and writable on the other,
 * matched by property name and type. Properties are listed in name order. With includeInherited
 * false only the methods the two classes declare themselves are used; with true their public
 * inherited methods too.
 */
public class DataCopier {

	/**
	 * Code for a method of {@code to} that fills itself from a {@code from}:
	 * {@code this.setX(source.getX());}
	 */
	public String generateForSelf(Class<?> from, Class<?> to, boolean includeInherited) {
		return generate(from, to, includeInherited, "this", "source");
	}

	/**
	 * Code for a method of {@code from} that fills a {@code to} from itself:
	 * {@code target.setX(this.getX());}
	 */
	public String generateFromSelf(Class<?> from, Class<?> to, boolean includeInherited) {
		return generate(from, to, includeInherited, "target", "this");
	}

	/**
	 * Code copying between two outside objects: {@code target.setX(source.getX());}
	 */
	public String generateFromGetters(Class<?> from, Class<?> to, boolean includeInherited) {
		return generate(from, to, includeInherited, "target", "source");
	}

	private String generate(Class<?> from, Class<?> to, boolean includeInherited, String targetName,
			String sourceName) {
		Map<String, Method> getters = new TreeMap<>();
		for (Method m : methods(from, includeInherited)) {
			String property = null;
			if (m.getParameterTypes().length != 0 || m.getReturnType() == void.class) {
				continue;
			}
			if (m.getName().startsWith("get") && m.getName().length() > 3 && !m.getName().equals("getClass")) {
				property = m.getName().substring(3);
			} else if (m.getName().startsWith("is") && m.getName().length() > 2
					&& (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
				property = m.getName().substring(2);
			}
			if (property != null) {
				getters.put(property, m);
			}
		}
		Map<String, Method> setters = new TreeMap<>();
		for (Method m : methods(to, includeInherited)) {
			if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterTypes().length == 1) {
				setters.put(m.getName().substring(3), m);
			}
		}

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Method> e : getters.entrySet()) {
			Method setter = setters.get(e.getKey());
			if (setter == null
					|| !ClassUtils.isAssignable(e.getValue().getReturnType(), setter.getParameterTypes()[0], true)) {
				continue;
			}
			sb.append(targetName).append('.').append(setter.getName()).append('(').append(sourceName).append('.')
					.append(e.getValue().getName()).append("());\n");
		}
		return sb.toString();
	}

	private List<Method> methods(Class<?> type, boolean includeInherited) {
		List<Method> list = new ArrayList<>();
		for (Method m : includeInherited ? type.getMethods() : type.getDeclaredMethods()) {
			if (Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers()) && !m.isBridge()) {
				list.add(m);
			}
		}
		return list;
	}
}
