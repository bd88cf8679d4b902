package com.norvemex.greenbook.jsf;

import java.util.Map;

import javax.faces.context.FacesContext;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * Spring scope "view": a bean lives in the view map of the current JSF view, so it lasts as long
 * as the user stays on the same page.
 */
public class ViewScope implements Scope {

	private static final String DESTRUCTION_CALLBACK_PREFIX = "viewScope.destructionCallback.";

	@Override
	public Object get(String name, ObjectFactory<?> objectFactory) {
		Map<String, Object> viewMap = getViewMap();
		Object bean = viewMap.get(name);
		if (bean == null) {
			bean = objectFactory.getObject();
			viewMap.put(name, bean);
		}
		return bean;
	}

	@Override
	public Object remove(String name) {
		Map<String, Object> viewMap = getViewMap();
		Object callback = viewMap.remove(DESTRUCTION_CALLBACK_PREFIX + name);
		if (callback instanceof Runnable) {
			((Runnable) callback).run();
		}
		return viewMap.remove(name);
	}

	/**
	 * The callback runs when the bean is removed through {@link #remove(String)}; it is kept in
	 * the view map beside the bean.
	 */
	@Override
	public void registerDestructionCallback(String name, Runnable callback) {
		getViewMap().put(DESTRUCTION_CALLBACK_PREFIX + name, callback);
	}

	@Override
	public Object resolveContextualObject(String key) {
		return null;
	}

	@Override
	public String getConversationId() {
		return null;
	}

	private Map<String, Object> getViewMap() {
		return FacesContext.getCurrentInstance().getViewRoot().getViewMap();
	}
}
