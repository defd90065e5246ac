package com.belvanex.hades.models;

/**
 * Marks a model that feeds the circuit from outside (listed in the input side list).
 */
public interface InputConnector {
}
