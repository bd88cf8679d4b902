package com.norvemex.greenbook.jsf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.mockito.Mockito;

/**
 * For tests of the JSF beans: installs a FacesContext that records the messages the beans add
 * and the pages they redirect to, with a view map for the "view" scope.
 */
public abstract class FacesTestSupport extends FacesContext {

	/** Summaries of the messages added since install(). */
	public static final List<String> messages = new ArrayList<>();

	/** Pages redirected to since install(). */
	public static final List<String> redirects = new ArrayList<>();

	public static void install() throws Exception {
		messages.clear();
		redirects.clear();
		FacesContext faces = Mockito.mock(FacesContext.class);
		ExternalContext external = Mockito.mock(ExternalContext.class);
		UIViewRoot root = Mockito.mock(UIViewRoot.class);
		Map<String, Object> viewMap = new HashMap<>();
		Mockito.when(faces.getExternalContext()).thenReturn(external);
		Mockito.when(faces.getViewRoot()).thenReturn(root);
		Mockito.when(root.getViewMap()).thenReturn(viewMap);
		Mockito.doAnswer(a -> messages.add(((FacesMessage) a.getArgument(1)).getSummary())).when(faces)
				.addMessage(Mockito.any(), Mockito.any(FacesMessage.class));
		Mockito.doAnswer(a -> redirects.add(a.getArgument(0))).when(external).redirect(Mockito.anyString());
		setCurrentInstance(faces);
	}

	/** An action event from a component whose title attribute is the given value, as a row button. */
	public static ActionEvent clickWithTitle(String title) {
		UIComponent component = Mockito.mock(UIComponent.class);
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("title", title);
		Mockito.when(component.getAttributes()).thenReturn(attributes);
		return new ActionEvent(component);
	}
}
