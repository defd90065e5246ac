/*
 * Collects ChildElement entries under one title, in the order addChild was called.
 */
package com.belvanex.hades;

import java.util.ArrayList;

public class GroupElement
{
	private String _title;
	private ArrayList<ChildElement> _children;
	
	public GroupElement(String title)
	{
		_title = title;
		_children = new ArrayList<ChildElement>();
	}
	
	public void addChild(ChildElement node)
	{
		_children.add(node);
	}
	
	public String getTitle()
	{
		return _title;
	}
	
	/**
	 * Returns the live list, so changes made by callers alter this group's children.
	 */
	public ArrayList<ChildElement> getChildren()
	{
		return _children;
	}
}
