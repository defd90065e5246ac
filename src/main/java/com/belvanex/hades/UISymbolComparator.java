/*
 * Orders symbols by the string value of their simulation object's "name" config entry, using
 * case-sensitive String.compareTo.
 */
package com.belvanex.hades;

import com.belvanex.hades.ui.UISymbol;

import java.util.Comparator;

public class UISymbolComparator implements Comparator<UISymbol>
{
	@Override
	public int compare(UISymbol s1, UISymbol s2)
	{
		return s1.getSimObject().getConfig().getValue("name").getString().compareTo(s2.getSimObject().getConfig().getValue("name").getString());
	}	
}
