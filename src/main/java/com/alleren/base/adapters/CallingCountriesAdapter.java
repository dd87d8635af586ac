/*
 * Builds a country list for an Android ListView from every region the phone number library
 * supports, each entry holding the region code, its display name in the default locale, its
 * calling code as text and a flag drawable found by name, sorted by name. filterCountries sets a
 * case-insensitive name subset, and getCount, getItem, getItemPosition and getView read that
 * subset while it is set and the full list otherwise. Flag images go through the image loader,
 * fading in only the first time a given image URI is shown.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.alleren.base.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CallingCountriesAdapter extends BaseAdapter {
    private Context  _context;
    private final Resources _resources;
    private final LayoutInflater _layoutInflater;
    /**
     * Static, so each new adapter replaces the list that every existing instance reads.
     */
    private static ArrayList<CallingCountry> callingCountries;
    private List<CallingCountry> countriesFilter;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    DisplayImageOptions options;

   private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and shared by all listeners, so a flag fades in only on its first display in the
         * process, not once per adapter or per row.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 150);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
   
   private class CallingCountry {
	  String countryCode;
      String name;
      String prefix;
      int flagResourceId;
   
      /**
       * Only countryCode is compared, which lets getItemPosition look up an entry with indexOf and
       * a probe object that carries nothing but the code.
       */
      @Override
      public boolean equals(Object obj) {
	      return ((CallingCountry)obj).countryCode.equals(this.countryCode);
      }
   }
   private static PhoneNumberUtil _pU;

   public CallingCountriesAdapter(Context context){
      _context = context;
      _resources = _context.getResources();
      _layoutInflater = LayoutInflater.from(_context);

      callingCountries = new ArrayList<CallingCountry>();

      options = new DisplayImageOptions.Builder()
      .cacheInMemory()
      .bitmapConfig(Bitmap.Config.RGB_565)
      .imageScaleType(ImageScaleType.EXACTLY)
      .displayer(new SimpleBitmapDisplayer())
      .build();	
      
      _pU = PhoneNumberUtil.getInstance();
      
      				
    // Any failure while building the list is reported to Crittercism and swallowed, so the list
    // can be left partly filled and unsorted.
    try {
    	ArrayList<String> supportedCountries = new ArrayList<String>(_pU.getSupportedRegions());
         

   		synchronized (callingCountries) {
      		for(int i=0; i<supportedCountries.size(); i++){
          		String country = supportedCountries.get(i);
          		// An empty language with a region code makes getDisplayCountry return just the
          		// region's name in the default locale.
          		Locale loc = new Locale("", country);
          		
          		CallingCountry c = new CallingCountry();
          		c.countryCode = country;
          		c.name= loc.getDisplayCountry();
          		// For example, region "DE" gives prefix "49" and, on the next line, a lookup of
          		// the drawable "flags_de".
          		c.prefix=String.valueOf(_pU.getCountryCodeForRegion(country));
          		// getIdentifier returns 0 when no drawable has that name.
          		c.flagResourceId=_resources.getIdentifier("flags_"+country.toLowerCase(), "drawable", _context.getPackageName());
          		callingCountries.add(c);
            }
   			Collections.sort(callingCountries, new Comparator<CallingCountry>() {
    	    	@Override
    	        public int compare(CallingCountry s1, CallingCountry s2) {
    	            return s1.name.compareTo(s2.name);
    	        }
    		});
   		}
            
        } catch (Throwable cx) {
            Crittercism.logHandledException(cx);
        }
      
      
   }
   
   /**
    * Matches are substrings of the lowercased name, so "ger" keeps both "Germany" and "Algeria".
    */
   public void filterCountries(String filter){
   	    Iterator<CallingCountry> it = callingCountries.iterator();
   		countriesFilter = new ArrayList<CallingCountry>();
   		while(it.hasNext()){
   			CallingCountry c = it.next();
   			if (c.name.toLowerCase().contains(filter.toLowerCase()))
   			{
   				countriesFilter.add(c);
   			}
   		}
   		// an empty filter shows the full list again
   		if (filter.length()==0) {
   			countriesFilter=null;
   		}
		notifyDataSetChanged();
	}
   
   @Override
   public int getCount() {
      return countriesFilter != null ? countriesFilter.size() : callingCountries.size();
   }

   @Override
   public Object getItem(int position) {
      // Returns the region code string, not the CallingCountry entry.
      return countriesFilter != null ? countriesFilter.get(position).countryCode : callingCountries.get(position).countryCode;
   }

   @Override
   public long getItemId(int position) {
      return position;
   
   }
   
   public int getItemPosition(String countryCode) {
	   CallingCountry c = new CallingCountry();
	   c.countryCode=countryCode;
	   // Returns -1 when the code is not in the active list, for example when the current filter
	   // hides it.
	   return countriesFilter != null ? countriesFilter.indexOf(c) : callingCountries.indexOf(c);
   }

   @Override
   public View getView(int position, View rowView, ViewGroup arg2) {
      View view;
      ViewHolder viewHolder;
    

      // The ViewHolder is put in the row's tag on inflation so recycled rows skip findViewById;
      // this needs every recycled row to come from this adapter.
      if (rowView == null) {
         view = _layoutInflater.inflate(
            R.layout.activity_packages_numbers_choose_country_listview,
            null);
         viewHolder = new ViewHolder();
         viewHolder.tvName = (TextView) view.findViewById(R.id.countries_tvName);
         viewHolder.tvPrefix = (TextView) view.findViewById(R.id.countries_tvPrefix);
         viewHolder.ivIcon = (ImageView) view.findViewById(R.id.countries_ivIcon);
         view.setTag(viewHolder);

      } else {
         view = rowView;
         viewHolder = (ViewHolder) view.getTag();
      }

        
      CallingCountry c = countriesFilter != null ? countriesFilter.get(position): callingCountries.get(position); 
      viewHolder.tvName.setText(c.name);
      viewHolder.tvPrefix.setText(c.prefix);


      String imageUri = "drawable://" + c.flagResourceId;
      imageLoader.displayImage(imageUri, viewHolder.ivIcon, options, animateFirstListener);

      return view;
   }


    private static class ViewHolder
    {
        public TextView tvName;
        public TextView tvPrefix;
        public ImageView ivIcon;
    }

}
