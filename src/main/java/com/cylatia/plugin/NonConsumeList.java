/*
 * Supplies the fixed product IDs that are treated as non-consumable purchases.
 */
package com.cylatia.plugin;

import java.util.ArrayList;

public class NonConsumeList {

	static ArrayList<String> nonConsumeList;
	
	public static ArrayList<String> getNonConsumeList()
	{
		// Each call replaces the static field with a new list, so lists returned earlier are never
		// changed by later calls.
		nonConsumeList = new ArrayList<String>();
		
		nonConsumeList.add("com.ifreyr.bo01.2xp2d99");
		nonConsumeList.add("com.ifreyr.bo01.irpgammo4d99");
		nonConsumeList.add("com.ifreyr.bo01.iammo4d99");
		nonConsumeList.add("com.ifreyr.bo01.smgrp0d99");
		nonConsumeList.add("com.ifreyr.bo01.sniperrp1d99");
		
		return nonConsumeList;
		
	}
	
}
