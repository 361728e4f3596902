/*
 * Backs a country picker whose rows show a name and dialing prefix, with a custom Filter that
 * narrows the list as the user types. The list passed in is the one ArrayAdapter displays, so
 * filtering clears and refills it, while tempCustomer keeps an untouched copy as the search
 * source. After every filter pass, the subclass is told through isNoRecord whether any country
 * matched.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.model.CountryList;

import java.util.ArrayList;

public abstract class CountryListAdapter extends ArrayAdapter<CountryList> {
	/**
	 * A country matches when its name starts with the typed text, ignoring case, or when its
	 * calling-code string contains the text as typed; for example "ind" matches a name beginning
	 * "India", and "91" matches any calling code containing those digits.
	 */
	Filter myFilter = new Filter() {
		public String convertResultToString(Object resultValue) {
			return ((CountryList) resultValue).getName();
		}

		protected FilterResults performFiltering(CharSequence constraint) {

			if (constraint != null) {
				ArrayList<CountryList> suggestions = new ArrayList<CountryList>();
				for (CountryList customer : tempCustomer) {
					if (customer.getName().toLowerCase().startsWith(constraint.toString().toLowerCase()) || customer.getCallingCodes().contains(constraint)) {
						suggestions.add(customer);
					}
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = suggestions;
				filterResults.count = suggestions.size();
				return filterResults;
			} else {
				// A null constraint yields empty results with a count of zero, so publishResults
				// empties the list and reports no records.
				return new FilterResults();
			}
		}

		protected void publishResults(CharSequence constraint, FilterResults results) {
			@SuppressWarnings("unchecked")
			ArrayList<CountryList> filterList = (ArrayList<CountryList>) results.values;
			// notifyDataSetChanged runs after each add, so the list refreshes once per matching
			// country.
			if (results != null && results.count > 0) {
				clear();
				for (CountryList c : filterList) {
					add(c);
					notifyDataSetChanged();
				}
			} else {
				clear();
				notifyDataSetChanged();
			}
			// A count of zero, from either no matches or a null constraint, puts the subclass into
			// its no-record state.
			if (results.count > 0) {
				isNoRecord(false);
			} else {
				isNoRecord(true);
			}

		}
	};





	private ImageLoader imageLoader;
	int layoutResourceId;
	private Context mContext;
	private ArrayList<CountryList> countryLists;
	private LayoutInflater mLayoutInflator;
	private ArrayList<CountryList> tempCustomer;
	private ArrayList<CountryList> suggestions;

	public CountryListAdapter(Context context, int layoutResourceId, ArrayList<CountryList> countryLists) {
		super(context, layoutResourceId, countryLists);

		mContext = context;
		mLayoutInflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResourceId = layoutResourceId;
		mContext = context;

		this.countryLists = countryLists;
		imageLoader = new ImageLoader(context,R.drawable.no_flag);
		// tempCustomer is the unfiltered source that every search scans; each search collects its
		// matches in a fresh list.
		tempCustomer = new ArrayList<CountryList>(countryLists);
		suggestions = new ArrayList<CountryList>(countryLists);

	}

	public abstract void  isNoRecord(boolean noRecord);

	public int getCount() {
		return countryLists.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is never reused.
		View rowView = mLayoutInflator.inflate(layoutResourceId, null);
		ImageView flagIv = (ImageView) rowView.findViewById(R.id.countryFlag);
		TextView countryNametxt = (TextView) rowView.findViewById(R.id.countryName);
		TextView countryCodetxt = (TextView) rowView.findViewById(R.id.phonePrefix);
		CountryList country = countryLists.get(position);
		String URL = "http://www.geognos.com/api/en/countries/flag/" + country.getAlpha2Code() + ".png";
		System.out.println(URL);
		flagIv.setTag(URL);
		// All non-digit characters are removed before the plus sign is added, so a calling-code
		// value of "(91)" becomes "+91".
		String phonePrefix = "+" + country.getCallingCodes().replaceAll("\\D+", "");
		countryNametxt.setText(country.getName());
		countryCodetxt.setText(phonePrefix);

		return rowView;
	}
	@Override
	public Filter getFilter() {
		return myFilter;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

}
