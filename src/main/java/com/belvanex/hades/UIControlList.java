/*
 * Sorts symbols into two lists by their simulation object: InputConnector symbols in one and
 * OutputConnector symbols in the other. Each list is ordered by the comparator given at
 * construction. Every add or remove, and every update call received as a KernelListener, is passed
 * on to the registered UIObservers.
 */
package com.belvanex.hades;

import com.belvanex.hades.models.InputConnector;
import com.belvanex.hades.models.OutputConnector;
import com.belvanex.hades.simulator.KernelListener;
import com.belvanex.hades.ui.UISymbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UIControlList implements KernelListener
{
	private ArrayList<UISymbol> _inputs, _outputs;
	private ArrayList<UIObservers> _observers;
	private Comparator<UISymbol> _comparator;	
	
	public UIControlList(Comparator<UISymbol> comparator)
	{
		_inputs = new ArrayList<UISymbol>();
		_outputs = new ArrayList<UISymbol>();
		_observers = new ArrayList<UIObservers>();
		_comparator = comparator;
	}
	
	/**
	 * The list is re-sorted after each insertion, so the indices used by getInput and getOutput
	 * follow comparator order. A symbol of neither kind is not stored but still notifies
	 * observers.
	 */
	public void add(UISymbol symbol)
	{
		if(symbol.getSimObject() instanceof InputConnector)
		{
			_inputs.add(symbol);
			Collections.sort(_inputs, _comparator);
		}
		else if(symbol.getSimObject() instanceof OutputConnector)
		{
			_outputs.add(symbol);
			Collections.sort(_outputs, _comparator);
		}
		
		update();
	}
	
	public void remove(UISymbol symbol)
	{
		if(symbol.getSimObject() instanceof InputConnector)
		{
			_inputs.remove(symbol);
		}
		else if(symbol.getSimObject() instanceof OutputConnector)
		{
			_outputs.remove(symbol);
		}
		
		update();
	}
	
	/**
	 * A position outside 0 to getInputSize()-1 throws IndexOutOfBoundsException.
	 */
	public UISymbol getInput(int position)
	{
		return _inputs.get(position);
	}
	
	public UISymbol getOutput(int position)
	{
		return _outputs.get(position);	
	}
	
	public void registerListener(UIObservers objectUpdate)
	{
		_observers.add(objectUpdate);
	}
	
	@Override
	public void update()
	{
		for(UIObservers observer : _observers)
			observer.update();
	}
	
	public int getInputSize()
	{
		return _inputs.size();
	}
	
	public int getOutputSize()
	{
		return _outputs.size();
	}
}
