/*
 * Callback that UIControlList calls whenever its input or output lists may have changed.
 */
package com.belvanex.hades;

public interface UIObservers
{
	public void update();
}
