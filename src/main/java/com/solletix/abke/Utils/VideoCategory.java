/*
 * Models a node in a tree of video categories, holding an id, a name, an introduction, a link to
 * its parent and a list of children. setChildCategorys marks the node as a parent, and
 * showAllCateGory walks the tree depth-first from any node and prints each name.
 */
package com.solletix.abke.Utils;

import java.util.ArrayList;

public class VideoCategory implements Cloneable
{

	private String id; 
	private String name;
	private String introduction;
	private boolean isParent;// flag the object is a parent type
	private boolean isRoot;									
	/**
	 * setChildCategorys does not fill this in, so callers must link a child to its parent
	 * themselves.
	 */
	private VideoCategory parentCategory;
	private ArrayList<VideoCategory> childCategorys;
	
	public VideoCategory(String id, String name, String introduction)
	{
		super();
		this.id = id;
		this.name = name;
		this.introduction = introduction;
	}
	
	public VideoCategory()
	{
		super();
	}
	
	public VideoCategory(String id)
	{
		super();
		this.id = id;
	}
	
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getIntroduction()
	{
		return introduction;
	}
	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public VideoCategory getParentCategory()
	{
		return parentCategory;
	}

	public void setParentCategory(VideoCategory parentCategory)
	{
		this.parentCategory = parentCategory;
	}


	public boolean isRoot()
	{
		return isRoot;
	}

	public void setRoot(boolean isRoot)
	{
		this.isRoot = isRoot;
	}

	public boolean isParent()
	{
		return isParent;
	}

	public ArrayList<VideoCategory> getChildCategorys()
	{
		return childCategorys;
	}

	/**
	 * Sets isParent to true on every call, even for a null or empty list, and nothing here sets it
	 * back to false.
	 */
	public void setChildCategorys(ArrayList<VideoCategory> childCategorys)
	{
		this.childCategorys = childCategorys;
		this.isParent = true;
	}
	
	/**
	 * Recursively prints the names of the category tree, skipping the root.
	 */
	public static void showAllCateGory(VideoCategory root)
	{
		// Only nodes flagged with setRoot(true) are left out. Children print in list order, each
		// one before its own children, and the tree must have no cycles or the recursion never
		// ends.
		if(!root.isRoot)
			System.out.print("\tname: " + root.getName() + "\n\r" + "\t");
		ArrayList<VideoCategory> childs = root.getChildCategorys();
		if(childs != null)
		{
			for (VideoCategory child : childs)
			{
				showAllCateGory(child);
			}
		}
	}
}
