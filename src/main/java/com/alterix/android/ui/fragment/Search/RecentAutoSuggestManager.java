/*
 * Keeps a list of recent search suggestions that is stored through DataStore and shared through
 * one lazily created instance. addItemInList reloads the stored list, moves the entry to the front
 * or inserts it there, keeps at most 15 entries and writes the list back.
 * getRecentSearchFilterList filters the copy held in memory, which reflects the last load.
 */
package com.alterix.android.ui.fragment.Search;

import android.content.Context;
import android.text.TextUtils;

import com.alterix.android.preferences.DataStore;

import java.util.ArrayList;

public class RecentAutoSuggestManager {
	
	private ArrayList<AutoSuggestData> searchList;
	private static RecentAutoSuggestManager manager;
	private Context mContext;

	private RecentAutoSuggestManager(Context context){
		this.mContext = context;
		searchList = DataStore.getRecentAutoSuggestSearch(mContext);
	}
	
	public static RecentAutoSuggestManager getInstance(Context context){
		// When no instance exists yet and the context is null, this returns null. The second null
		// check inside the lock stops two threads from both creating an instance.
		if(manager == null && context != null)
		{
		    synchronized (RecentAutoSuggestManager.class) {
		      if(manager == null){
		    	  manager = new RecentAutoSuggestManager(context);
		      }
		    }
		}
		return manager ;
	}
	
	public synchronized void addItemInList(AutoSuggestData autoSuggestKeyword){
		
		//obtain data before insert in list
		searchList = DataStore.getRecentAutoSuggestSearch(mContext);
		
		// contains and indexOf use AutoSuggestData.equals, so a match needs the same keyword and
		// label. The stored entry is then replaced by the new object at index 0.
		if(searchList.contains(autoSuggestKeyword)){
			//Element exist, Move on top
			int indexOfItem = searchList.indexOf(autoSuggestKeyword);
			searchList.remove(indexOfItem);
			searchList.add(0, autoSuggestKeyword);
		}else{
			if(searchList.size()< 15){
				//insert new element
				searchList.add(0, autoSuggestKeyword);
			}else{
				//replace last item
				searchList.add(0, autoSuggestKeyword);
				// For example, with 15 entries stored, inserting at index 0 makes 16, and removing
				// index 15 drops the oldest, leaving 15.
				searchList.remove(15);
			}
		}
		DataStore.setRecentAutoSuggestSearch(mContext, searchList);
	}

	
	public ArrayList<AutoSuggestData> getRecentSearchFilterList(String autoSuggestKeyword){
		// filter list
		ArrayList<AutoSuggestData> searchListNew = new ArrayList<>();
		
		if (searchList.size() != 0) {
			for (int i = 0; i < searchList.size();i++) {
				// A null or empty keyword gives an empty result. Otherwise the match is a
				// case-sensitive substring test on autoSuggestKeyWord, and list order is kept.
				if (!TextUtils.isEmpty(autoSuggestKeyword) && searchList.get(i).autoSuggestKeyWord.contains(autoSuggestKeyword)) {
					searchListNew.add(searchList.get(i));
				}
			}
		}
		return searchListNew;
	}
	
}
