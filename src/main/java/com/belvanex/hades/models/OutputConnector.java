package com.belvanex.hades.models;

/**
 * Marks a model that shows a value of the circuit (listed in the output side list).
 */
public interface OutputConnector {
}
