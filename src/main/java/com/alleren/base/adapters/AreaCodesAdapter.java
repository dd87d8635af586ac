/*
 * List adapter and section indexer for a country's area codes, fetched from the API when the
 * adapter is built. The success handler fills _areaCodes and maps each first letter to the first
 * position it appears at. It sorts those letters into _sections. For UK or GB it copies the prefix
 * "20" and "200" entries to the top, then puts a null placeholder at position 0, which getView
 * draws as an empty row. Until the response arrives, the list is empty and _sections is null.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.CountryCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.holoeverywhere.app.ProgressDialog;

public class AreaCodesAdapter extends BaseAdapter implements SectionIndexer {
    private static String TAG = AreaCodesAdapter.class.getName();
         
    /**
     * May hold null at index 0 as the placeholder row, so readers of getItem must allow for null.
     */
    private final List<AreaCode> _areaCodes = new ArrayList<AreaCode>();
    private final LayoutInflater _layoutInflater;
    private Context _context;
    private CountryCode _countryCode;

    /**
     * Maps an upper-case first letter to the index of the first area code with that letter. The
     * indexes are counted in server order, before the UK copies and the placeholder are inserted.
     */
    private HashMap<String, Integer> _alphaIndexer;
    private String[] _sections;
    
    public AreaCodesAdapter(Context ctx, CountryCode countryCode) {
        _context = ctx;
        _layoutInflater = LayoutInflater.from(_context);
        _countryCode = countryCode;
        
        _alphaIndexer = new HashMap<String, Integer>();
        
        loadAreaCodes();
    }
    
    @SuppressWarnings("deprecation")
    public void loadAreaCodes() {
    	// The dialog is indeterminate and cannot be cancelled; both handlers dismiss it.
    	final ProgressDialog progressDialog = ProgressDialog.show(_context, "Loading list of available area codes", "Please wait while we're loading the list of area codes you can buy numbers for.", true, false);
    	
    	AsyncRestHelper.SuccessHandler success = new AsyncRestHelper.SuccessHandler() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onSuccess(String response)
    		{
    			ListItemResponse<AreaCode> listResp = JSON.parseObject(response, new TypeReference<ListItemResponse<AreaCode>>(){});
    			// i tracks each code's position, e.g. "Aberdeen", "Bath", "Belfast" give A→0 and
    			// B→1, since only the first code per letter is recorded.
    			int i=0;
    			for (AreaCode areaCode : listResp.getData())
				{
    				_areaCodes.add(areaCode);
    				// Each name must have at least one character, or substring throws.
    				String firstLetter = areaCode.getName().substring(0, 1).toUpperCase();
    				if (_alphaIndexer.get(firstLetter) == null) {
    					_alphaIndexer.put(firstLetter, i);
    				}
    				i++;
				}
    			Set<String> keys = _alphaIndexer.keySet();
    			ArrayList<String> list = new ArrayList<String>(keys);
    			// The letters are sorted because the HashMap's key order is unspecified, so the
    			// sections show alphabetically.
    			Collections.sort(list);
    			_sections = new String[list.size()];
    			list.toArray(_sections);
				
				// Code override for UK numbers.
				if(_countryCode.getCode().equalsIgnoreCase("UK") || _countryCode.getCode().equalsIgnoreCase("GB"))
				{
					AreaCode london20 = null;
					AreaCode london200 = null;
					// If a prefix appears more than once, the last match is the one kept.
					for(AreaCode areaCode : _areaCodes)
					{
						if(areaCode.getPrefix().equalsIgnoreCase("20"))
							london20 = areaCode;
						
						if(areaCode.getPrefix().equalsIgnoreCase("200"))
							london200 = areaCode;
					}
					
					// "200" is inserted at 0 first and "20" after it, so "20" ends up first. Both
					// also stay at their first positions, e.g. [A,20,B,200] becomes
					// [20,200,A,20,B,200].
					if(london200 != null)
						_areaCodes.add(0, london200);
					
					if(london20 != null)
						_areaCodes.add(0, london20);
				}
				
				// The placeholder is added only to a non-empty list, so an empty response shows no
				// rows.
				if(_areaCodes.size() > 0)
					_areaCodes.add(0, null);
				
				AreaCodesAdapter.this.notifyDataSetChanged();
				AllerenApp.dismissDialog(progressDialog);
    		}
    	};
    	
    	AsyncRestHelper.ErrorHandler error = new AsyncRestHelper.ErrorHandler() {
    		@Override
			public void onError(String response)
    		{
    			Log.e(TAG, "Error downloading area-codes.");
    			AllerenApp.dismissDialog(progressDialog);
    		}
    	};

    	AllerenApp.startTask(new AsyncRestHelper(_context)
        .from(AllerenApp.getApi() + "/areaCodes/" + _countryCode.getCode())
        .withMethod(AsyncRestHelper.Method.GET)
        .withCredentials()
        .onSuccess(success)
        .onError(error), new Void[0]);
    }
    

    @Override public int getCount() {
        return _areaCodes.size();
    }

    @Override public Object getItem(int position) {
        return _areaCodes.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and convertView is ignored. The AreaCode is stored as
     * the row's tag, and the code shows as country prefix plus area prefix, e.g. "+44 (20)".
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        AreaCode item = _areaCodes.get(position);
        View row;
        if (item == null || _countryCode == null) {
            row = _layoutInflater.inflate(R.layout.list_item_empty, null);
        } else {
			row = _layoutInflater.inflate(R.layout.activity_packages_numbers_choose_area_code_listview, null);
			row.setTag(item);

			TextView tvName = (TextView) row.findViewById(R.id.areaCode_tvName);
			TextView tvCode = (TextView) row.findViewById(R.id.areaCode_tvCode);

			tvName.setText(item.getName());
			tvCode.setText(String.format("%s (%s)", _countryCode.getPrefix(), item.getPrefix()));
        }
        return row;
    }
    
    @Override
    public Object[] getSections() {
    	 return _sections;
	}
    
    // Find list position by section index
	@Override
	public int getPositionForSection(int section) 
	{
		// Looks up the stored position of the section's letter; section must lie within _sections.
		return _alphaIndexer.get(_sections[section]);
	}
	
	
	@Override
	public int getSectionForPosition(int position) {
		return 1;
	}
}
