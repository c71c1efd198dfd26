package hr.telleza.android.muci.ui.extended;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEAdaptiveElement;

import app.model.ElementView;

/**
 * En extra klasa po imenu LEAdaptiveElementEx, koja nasljeduje LEAdaptiveElement, koji sadrzi instancu klase Element(payload)
 *
 */

public final class LEAdaptiveElementEx extends LEAdaptiveElement {
	
	/**
	 * Element carried with this adaptive element; the getter and setter only read and replace this
	 * field.
	 */
	public ElementView payload;
	
	public final ElementView getPayload() {
		return payload;
	}
	

	public final void setPayload(ElementView elementToSet) {
		payload = elementToSet;
	}

}
