package com.belvanex.hades.models;

/**
 * A model the user operates in simulation mode: a tap runs the main action, a long press the
 * secondary one. getState gives a StdLogic1164 code for its colour.
 */
public interface Interactable {

	void performMainAction();

	void performSecondaryAction();

	int getState();

	boolean isOn();
}
