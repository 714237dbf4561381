/*
 * Static helpers for an Android app: date-string conversion, deposit arithmetic, ListView sizing,
 * geocoding, Italian tax-code checks, connectivity and ping checks, screen measurement, fonts,
 * analytics, translation and locale switching. Most methods stand alone; isMidNightPassed builds
 * on parseDate and CalculateNetDeposit on round. State shared with other code is the static
 * tracker on the application class and the JVM default Locale, which the translation and geocoding
 * helpers read and changeAppLanguage replaces. The I/O helpers block the calling thread and catch
 * their checked I/O, protocol and parse exceptions, returning an empty, zero or null default
 * instead.
 */
package velrario.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.pellafen.yandtran.language.Language;
import com.pellafen.yandtran.translate.Translate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.webapi.REQUEST_DETAIL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	private Context context;

	public Utils(Context ExternalContext) {
		context = ExternalContext;
	}

	@SuppressLint("SimpleDateFormat")
	public static Calendar parseDate(String datoDaTrasformare) {

		Calendar dataTrasformata = null;

		if (datoDaTrasformare.indexOf('/') > 0) {
			dataTrasformata = Calendar.getInstance();
			DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
			try {
				// If parsing fails here, the Calendar keeps the current time and is still
				// returned. The 'T' branch returns null instead.
				dataTrasformata.setTime(sdf.parse(datoDaTrasformare));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (datoDaTrasformare.indexOf('T') > 0) {
			String data = datoDaTrasformare.substring(0, datoDaTrasformare.indexOf('T'));
			String orario = datoDaTrasformare.substring(datoDaTrasformare.indexOf('T') + 1);
			String dataPulita = "" + data + " " + orario;
			try {
				dataTrasformata = Calendar.getInstance();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
				dataTrasformata.setTime(sdf.parse(dataPulita));
			} catch (ParseException e) {
				e.printStackTrace();
				dataTrasformata = null;
			}
		}

		return dataTrasformata;
	}

	/**
	 * Turns dd/MM/yyyy into year-month-day without zero padding, so 05/03/yyyy becomes yyyy-3-5.
	 * It returns "" for null, empty or unparsable input.
	 */
	public static String invertDate(String dataDaInvertire) {

		String dataInvertita = "";

		if (dataDaInvertire == null) {
			dataInvertita = "";
		} else if (dataDaInvertire.length() > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date dateStr;
			try {
				dateStr = formatter.parse(dataDaInvertire);
				// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
				dataInvertita = "" + (dateStr.getYear() + 1900) + "-" + (dateStr.getMonth() + 1) + "-" + dateStr.getDate();

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dataInvertita;
	}

	/**
	 * Does the reverse of invertDate: yyyy-MM-dd becomes d/M/yyyy, with no padding, so yyyy-03-05
	 * gives 5/3/yyyy. It returns "" on null, empty or unparsable input.
	 */
	public static String revertDate(String dataDaInvertire) {

		String dataInvertita = "";

		if (dataDaInvertire == null) {
			dataInvertita = "";
		} else if (dataDaInvertire.length() > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date dateStr;
			try {
				dateStr = formatter.parse(dataDaInvertire);
				dataInvertita = "" + dateStr.getDate() + "/" + (dateStr.getMonth() + 1) + "/" + (dateStr.getYear() + 1900);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dataInvertita;
	}

	/**
	 * Formats the current time with no zero padding. A tipoData other than 1, 2 or 3 yields "".
	 */
	public static String getCurrentDataOra(int tipoData) {
		Calendar c = Calendar.getInstance();

		String dataDefault = "";

		int ss = c.get(Calendar.SECOND);
		int kk = c.get(Calendar.MINUTE);
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int dd = c.get(Calendar.DAY_OF_MONTH);
		int mm = c.get(Calendar.MONTH) + 1;
		int YYYY = c.get(Calendar.YEAR);

		// 1 = date only, 2 = date and time, 3 = date and time with seconds
		if (tipoData == 1) {
			dataDefault = "" + dd + "/" + mm + "/" + YYYY;
		} else if (tipoData == 2) {
			dataDefault = "" + dd + "/" + mm + "/" + YYYY + " (" + hh + ":" + kk + ")";
		} else if (tipoData == 3) {
			dataDefault = "" + dd + "/" + mm + "/" + YYYY + " (" + hh + ":" + kk + "." + ss + ")";
		}
		return dataDefault;
	}

	/**
	 * Returns a flat 10 when price is at or below limit. Otherwise it takes percent of price,
	 * which keeps the default of 1 when it is 1 or less and is capped at 500. For example, price
	 * 2000, percent 5 and limit 100 give 100.0, while price 10, percent 5 and limit 5 give 0.5, so
	 * 1.0 is returned.
	 */
	public static double CalculateNetDeposit(double price, double percent, double limit) {
		double deposito = 1.0;
		if (price <= limit) {
			deposito = 10.0;
		} else {
			double percentuale = price * percent / 100.0;
			if (!(percentuale <= 1.0)) {
				// capped at 500
				deposito = percentuale >= 500.0 ? 500.0 : round(percentuale, 3);
			}
		}
		return deposito;
	}

	/**
	 * Rounds half up by scaling to a long. For round(12.34567, 3): 12345.67 rounds to 12346, then
	 * is divided by 1000 to give 12.346.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}

	/**
	 * Sets the ListView height to the sum of all item heights, so the list shows every row without
	 * scrolling of its own. Each row is built by the adapter and measured unconstrained. Divider
	 * heights are not added, and the adapter must be non-null.
	 */
	public static void SetListDimension(ListView ListaDaImpostare) {

		ListAdapter LvAdapter = ListaDaImpostare.getAdapter();
		int listviewElementsheight = 0;

		for (int i = 0; i < LvAdapter.getCount(); i++) {
			View mView = LvAdapter.getView(i, null, ListaDaImpostare);
			mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			listviewElementsheight += mView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = ListaDaImpostare.getLayoutParams();
		params.height = listviewElementsheight;
		ListaDaImpostare.setLayoutParams(params);
		ListaDaImpostare.requestLayout();

	}

	/**
	 * Like SetListDimension, but it returns early when there is no adapter and adds one divider
	 * height between each pair of items.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;

		int numberOfItems = listAdapter.getCount();
		int totalItemsHeight = 0;
		for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
			View item = listAdapter.getView(itemPos, null, listView);
			// A measure spec of 0 is MeasureSpec.UNSPECIFIED with size 0, the same unconstrained
			// measure used in SetListDimension.
			item.measure(0, 0);
			totalItemsHeight += item.getMeasuredHeight();
		}
		int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalItemsHeight + totalDividersHeight;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Builds "Mon d yyyy" from the picker's current values. DatePicker months are 0-based, so
	 * index 2 with day 5 gives "Mar 5 yyyy".
	 */
	public static String readDateFromPicker(DatePickerDialog dataPicker) {

		String Mese = "";
		String data = "";

		int giorno = dataPicker.getDatePicker().getDayOfMonth();
		int anno = dataPicker.getDatePicker().getYear();
		int mese = dataPicker.getDatePicker().getMonth();

		switch (mese) {
		case 0:
			Mese = "Jan";
			break;
		case 1:
			Mese = "Feb";
			break;
		case 2:
			Mese = "Mar";
			break;
		case 3:
			Mese = "Apr";
			break;
		case 4:
			Mese = "May";
			break;
		case 5:
			Mese = "Jun";
			break;
		case 6:
			Mese = "Jul";
			break;
		case 7:
			Mese = "Aug";
			break;
		case 8:
			Mese = "Sep";
			break;
		case 9:
			Mese = "Oct";
			break;
		case 10:
			Mese = "Nov";
			break;
		case 11:
			Mese = "Dec";
			break;
		}

		data = "" + Mese + " " + giorno + " " + anno;

		return data;
	}

	/**
	 * Returns {latitude, longitude}. When the static GPS_asynctask.canGetLocation flag is false,
	 * it calls showSettingsAlert and the array stays {0.0, 0.0}.
	 */
	public static double[] getGpsCoordinate(Context context) {

		double coordinate[] = new double[2];

		GPS_asynctask gps = new GPS_asynctask(context);

		if (GPS_asynctask.canGetLocation) {
			double latitude = gps.lat;
			double longitude = gps.lng;

			coordinate[0] = latitude;
			coordinate[1] = longitude;
		} else {
			gps.showSettingsAlert();
		}

		return coordinate;
	}

	/**
	 * Finds the lowest quotation price by parsing each price string as a double. A string
	 * Double.parseDouble rejects throws NumberFormatException out of this method. With no
	 * quotations, the localized no-offers string is returned.
	 */
	public static String bestOfferCalculation(REQUEST_DETAIL.RequestDetail detailSped, Context context) {

		String bestOffer = "";

		if (detailSped.getListQuotations().size() != 0) {
			double miglioreOfferta = Double.parseDouble(detailSped.getListQuotations().get(0).getQuotations_price());

			for (int i = 1; i < detailSped.getListQuotations().size(); i++) {
				double temp = Double.parseDouble(detailSped.getListQuotations().get(i).getQuotations_price());
				if (temp < miglioreOfferta)
					miglioreOfferta = temp;
			}
			bestOffer = "" + miglioreOfferta;
			// The decimal point becomes a comma, then a literal "0", a space and the euro sign
			// (char 0x20AC) are appended.
			bestOffer = bestOffer.replace('.', ',') + "0 " + String.valueOf((char) 0x20AC);
		} else {
			bestOffer = context.getResources().getString(R.string.scheda_richiesta_no_offerte);
		}
		return bestOffer;
	}


	/**
	 * Asks the Geocoder for up to 5 matches and uses the first one. An empty result makes get(0)
	 * throw, which the catch-all turns into a null return, as does any geocoder exception.
	 */
	public static com.google.android.gms.maps.model.LatLng getLocationFromAddress(Context context, String strAddress) {

		Geocoder coder = new Geocoder(context);
		List<Address> address;
		LatLng p1 = null;
		try {
			address = coder.getFromLocationName(strAddress, 5);
			if (address == null) {
				return null;
			}
			Address location = address.get(0);
			location.getLatitude();
			location.getLongitude();
			p1 = new LatLng(location.getLatitude(), location.getLongitude() );
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return p1;
	}

	/**
	 * Reverse-geocodes to "locality addressLine0 postalCode". It returns null when no Geocoder
	 * backend is present, when nothing matches or when I/O fails. Missing parts show as the text
	 * "null" in the string.
	 */
	public static String getAddressFromLocationGeocoder(Context context, double lat, double lng) {
		String result = null;

		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		if (Geocoder.isPresent()) {
			try {
				List<Address> list = geocoder.getFromLocation(lat, lng, 1);
				if (list.size() == 0) {
					return null;
				} else {
					Address address = list.get(0);
					result = "" + address.getLocality() + " " + address.getAddressLine(0) + " " + address.getPostalCode();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Calls the Google geocode JSON web service directly over HTTP and returns the first result's
	 * formatted_address. It returns "" on a non-OK status, on no results, or on protocol, I/O or
	 * JSON errors. This is blocking network I/O, so it must run off the main thread.
	 */
	public static String getAddressFromLocation_MY_Geocoder(double latitude, double longitude) {

		String address = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false&language=" + Locale.getDefault().getCountry();

		HttpGet httpGet = new HttpGet(address);
		// 86400 seconds is one day of allowed caching for the response.
		httpGet.addHeader("Cache-Control", "public, max-age=" + 86400);
		HttpClient client = new DefaultHttpClient();

		client.getParams().setParameter("http.useragent", "Mozilla/5.0 (Java) Gecko/20081007 java-geocoder");
		// Connection timeout is 5 s and socket read timeout 25 s, both in milliseconds.
		client.getParams().setIntParameter("http.connection.timeout", 5000);
		client.getParams().setIntParameter("http.socket.timeout", 25000);

		String indirizzo = "";

		try {
			HttpResponse response = client.execute(httpGet);
			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			JSONObject jsonObject = new JSONObject(json);
			if ("OK".equalsIgnoreCase(jsonObject.getString("status"))) {
				final JSONArray results = jsonObject.getJSONArray("results");
				if (results.length() > 0) {
					indirizzo = results.getJSONObject(0).getString("formatted_address");
				}
			}
		} catch (ClientProtocolException e) {
			System.out.println("Error calling Google geocode webservice.");
		} catch (IOException e) {
			System.out.println("Error calling Google geocode webservice.");
		} catch (JSONException e) {
			System.out.println("Error parsing Google geocode webservice response.");
		}

		return indirizzo;
	}

	/**
	 * Both branches reverse-geocode the lat/lng passed in. The device's last known location only
	 * decides which branch runs, and both produce "city addressLine0 postalCode". It returns ""
	 * when nothing matches or geocoding fails.
	 */
	public static String getAddressFromLocation(Context context, double lat, double lng) {

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = locationManager.getBestProvider(new Criteria(), true);
		String _Location = "";
		// getBestProvider is asked only for enabled providers (true). A null last-known location
		// sends control to the else branch.
		Location locations = locationManager.getLastKnownLocation(provider);
		List<String> providerList = locationManager.getAllProviders();

		if (null != locations && null != providerList && providerList.size() > 0) {

			double longitude = lng;
			double latitude = lat;

			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);
				if (null != listAddresses && listAddresses.size() > 0) {

					_Location = "" + listAddresses.get(0).getLocality() + " " + listAddresses.get(0).getAddressLine(0) + " " + listAddresses.get(0).getPostalCode();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Geocoder geoCoder = new Geocoder(context, Locale.getDefault());

			try {
				List<Address> list = geoCoder.getFromLocation(lat, lng, 1);

				if (null != list && list.size() > 0) {
					Address address = list.get(0);
					String locality = address.getAddressLine(0);
					String city = address.getLocality();
					address.getSubAdminArea();
					address.getCountryName();

					String sPostalCode = address.getPostalCode();
					_Location = "" + city + " " + locality + " " + sPostalCode;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return _Location;
	}

	/**
	 * Strips everything up to and including the first ':' before matching. With no ':' indexOf
	 * gives -1, so the whole string is used: "x:Foo" becomes "Foo" and "Foo" stays "Foo". The name
	 * is compared with localized category strings in the current resources, and the method returns
	 * 0 when none matches.
	 */
	public static int getCategoryIcon(Context context, String nomeCategoria) {
		int url = 0;
		System.out.println("Categoria originale:" + nomeCategoria);
		String cat = nomeCategoria.substring(nomeCategoria.indexOf(":") + 1);

		if (context.getResources().getString(R.string.category_abbigliamento).equals(cat))
			url = R.drawable.icons_fmc_108;
		else if (context.getResources().getString(R.string.category_agricoltura).equals(cat))
			url = R.drawable.icons_fmc_107;
		else if (context.getResources().getString(R.string.category_alimentari).equals(cat))
			url = R.drawable.icons_fmc_101;
		else if (context.getResources().getString(R.string.category_altro).equals(cat))
			url = R.drawable.icons_fmc_106;
		else if (context.getResources().getString(R.string.category_automobili_cicli_motocicli).equals(cat))
			url = R.drawable.icons_fmc_104;
		else if (context.getResources().getString(R.string.category_barche).equals(cat))
			url = R.drawable.icons_fmc_114;
		else if (context.getResources().getString(R.string.category_chimica).equals(cat))
			url = R.drawable.icons_fmc_110;
		else if (context.getResources().getString(R.string.category_edilizia).equals(cat))
			url = R.drawable.icons_fmc_109;
		else if (context.getResources().getString(R.string.category_elettronica).equals(cat))
			url = R.drawable.icons_fmc_115;
		else if (context.getResources().getString(R.string.category_industria).equals(cat))
			url = R.drawable.icons_fmc_102;
		else if (context.getResources().getString(R.string.category_macchinari).equals(cat))
			url = R.drawable.icons_fmc_111;
		else if (context.getResources().getString(R.string.category_mobili_artigianato).equals(cat))
			url = R.drawable.icons_fmc_105;
		else if (context.getResources().getString(R.string.category_accessori_ricambi).equals(cat))
			url = R.drawable.icons_fmc_112;
		else if (context.getResources().getString(R.string.category_rifiuti).equals(cat))
			url = R.drawable.icons_fmc_103;
		else if (context.getResources().getString(R.string.category_strumenti_musicali).equals(cat))
			url = R.drawable.icons_fmc_113;
		else if (context.getResources().getString(R.string.category_traslochi).equals(cat))
			url = R.drawable.icons_fmc_116;

		System.out.println("Codice R immagine:" + url + " per la categoria:" + cat);

		return url;

	}


	// Validates the check character of an Italian fiscal code (codice fiscale).
	public static boolean ControllaCF(String cf) {
		// Uses 26 slots, one per letter, each holding the weight that letter or its mapped digit
		// adds at even positions.
		int i, s, c;
		int setdisp[] = new int[26];

		setdisp[0] = 1;
		setdisp[2] = 5;
		setdisp[3] = 7;
		setdisp[4] = 9;
		setdisp[5] = 13;
		setdisp[6] = 15;
		setdisp[7] = 17;
		setdisp[8] = 19;
		setdisp[9] = 21;
		setdisp[10] = 2;
		setdisp[11] = 4;
		setdisp[12] = 18;
		setdisp[13] = 20;
		setdisp[14] = 11;
		setdisp[15] = 3;
		setdisp[16] = 6;
		setdisp[17] = 8;
		setdisp[18] = 12;
		setdisp[19] = 14;
		setdisp[20] = 16;
		setdisp[21] = 10;
		setdisp[22] = 22;
		setdisp[23] = 25;
		setdisp[24] = 24;
		setdisp[25] = 23;

		if (cf.length() == 0) {
			return false;
		}

		if (cf.length() != 16) {
			return false;
		}

		// Uppercasing first lets lowercase input pass the character check and the letter
		// arithmetic.
		cf = cf.toUpperCase();

		for (i = 0; i < 16; i++) {
			c = (int) cf.charAt(i);
			if (!(((c >= (int) '0') && (c <= (int) '9')) || ((c >= (int) 'A') && (c <= (int) 'Z')))) {
				return false;
			}
		}

		s = 0;
		// At odd indices 1 to 13, a digit adds its value and a letter adds its offset from 'A', so
		// 'C' adds 2.
		for (i = 1; i <= 13; i += 2) {
			c = (int) cf.charAt(i);
			if ((c >= (int) '0') && (c <= (int) '9')) {
				s = s + c - (int) '0';
			} else {
				s = s + c - (int) 'A';
			}
		}

		// At even indices 0 to 14, a digit is first mapped to the letter with the same offset ('0'
		// to 'A', '3' to 'D'), then the table weight for that letter is added.
		for (i = 0; i <= 14; i += 2) {
			c = (int) cf.charAt(i);
			if ((c >= (int) '0') && (c <= (int) '9')) {
				c = c - (int) '0' + (int) 'A';
			}
			s = s + setdisp[c - (int) 'A'];
		}

		// The sum modulo 26 is turned into a letter and must equal the 16th character. For
		// example, a sum of 27 gives 1, so 'B' is expected.
		if ((s % 26 + (int) 'A') == (int) cf.charAt(15)) {
			return true;
		} else {
			return false;
		}

	}

	// Validates the check digit of an Italian VAT number (partita IVA).
	public static boolean ControllaPIVA(String pi) {
		int i, c, s;

		if (pi.length() == 0) {
			return false;
		}

		if (pi.length() != 11) {
			return false;
		}

		for (i = 0; i < 11; i++) {
			if ((pi.charAt(i) < '0') || (pi.charAt(i) > '9')) {
				return false;
			}
		}

		s = 0;
		// Digits at even indices 0 to 8 are added unchanged.
		for (i = 0; i <= 9; i += 2) {
			s += pi.charAt(i) - '0';
		}

		for (i = 1; i <= 9; i += 2) {
			// Digits at odd indices 1 to 9 are doubled, and 9 is subtracted when the result
			// exceeds 9: a 7 gives 14, then 5.
			c = 2 * (pi.charAt(i) - '0');
			if (c > 9) {
				c -= 9;
			}
			s += c;
		}

		// The expected check digit is (10 - s%10) % 10. A sum of 43 expects 7, and a sum of 40
		// expects 0 because of the outer modulo.
		if (((10 - s % 10) % 10) != (pi.charAt(10) - '0')) {
			return false;
		}

		return true;
	}

	public static String getApplicationName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;

		try {
			ai = pm.getApplicationInfo(context.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			ai = null;
		}
		// Falls back to "(unknown)" when the package lookup fails.
		String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

		return applicationName;
	}

	/**
	 * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
	 * state. This checks link state only, not whether a remote host can be reached.
	 */
	public static boolean isConnectedToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reports asynchronously through handler: message what=1 if an HTTP GET completes within
	 * timeout milliseconds, or what=0 otherwise. The outer thread starts an inner thread for the
	 * request and polls the shared responded flag every 100 ms. A request that throws leaves the
	 * flag false, so the result is 0 once the wait ends.
	 */
	public static void isNetworkAvailable(final Handler handler, final int timeout) {

		new Thread() {
			private boolean responded = false;

			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						HttpGet requestForTest = new HttpGet("http://m.google.com");
						try {
							new DefaultHttpClient().execute(requestForTest);
							responded = true;
						} catch (Exception e) {
						}
					}
				}.start();

				try {
					int waited = 0;
					// The wait grows in 100 ms steps until it reaches timeout, so timeout 250
					// waits at most about 300 ms: 0, 100 and 200 are all below 250. An interrupt
					// ends the wait early, and finally still sends the result.
					while (!responded && (waited < timeout)) {
						sleep(100);
						if (!responded) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
				}
				finally {
					if (!responded) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}
		}.start();
	}

	/**
	 * Maps a choice index to milliseconds: 0 gives 15 s, 1 gives 30 s, 2 gives 1 min, 3 gives 2
	 * min and 4 gives 10 min. Both 5 and 6 give 99999999, and any other value writes -1. Writing
	 * system settings requires the app to hold permission to do so.
	 */
	public static void setScreenTimeout(int tempo, Context context) {
		int screenOffTimeout;
		switch (tempo) {
		case 0:
			screenOffTimeout = 15000;
			break;
		case 1:
			screenOffTimeout = 30000;
			break;
		case 2:
			screenOffTimeout = 60000;
			break;
		case 3:
			screenOffTimeout = 60000 * 2;
			break;
		case 4:
			screenOffTimeout = 60000 * 10;
			break;
		case 5:
		case 6:
			screenOffTimeout = 99999999;
			break;
		default:
			screenOffTimeout = -1;
			break;
		}
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
	}

	/**
	 * Runs one ICMP ping to the host in the pingTest string resource and blocks until the
	 * process's output ends.
	 */
	public static double ping(Context contesto) {

		Process p;
		double ping = 0;
		try {
			p = Runtime.getRuntime().exec("/system/bin/ping -c 1 "+contesto.getString(R.string.pingTest));
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));

			char buf[] = new char[4096];
			int nread;

			StringBuffer output = new StringBuffer();

			while ((nread = stdInput.read(buf)) > 0) {
				output.append(buf, 0, nread);
			}
			stdInput.close();


			if (output.toString().indexOf("time=") > 0) {
				// Takes the text between the "time=" marker and the first "ms" in the whole
				// output. "time=23.4 ms" yields "23.4 ", which parseDouble trims to 23.4. It
				// returns 0 when the marker is absent or on I/O failure.
				ping = Double.parseDouble(output.toString().substring(output.toString().indexOf("time=") + 5, output.toString().indexOf("ms")));
			} else {
				ping = 0.0;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return ping;

	}

	/**
	 * Approximates the screen diagonal in inches from pixel size and the density bucket. The
	 * context must be an Activity or the cast throws. For example, 1080x1920 at 480 dpi gives
	 * sqrt(2.25² + 4.0²) ≈ 4.59.
	 */
	public static double getDiagonale(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dens = dm.densityDpi;
		double wi = (double) width / (double) dens;
		double hi = (double) height / (double) dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		double screenInches = Math.sqrt(x + y);

		return screenInches;
	}

	/**
	 * Scales pixel counts by the logical density factor, divides them by the physical xdpi and
	 * ydpi, and combines them with Pythagoras. The context must be an Activity.
	 */
	public static double getDiagonale2(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float deviceDensity = displayMetrics.density;

		int absoluteHeightInPx = displayMetrics.heightPixels;
		int absoluteWidthInPx = displayMetrics.widthPixels;

		float actualHeight = (absoluteHeightInPx * deviceDensity);
		float actualWidth = (absoluteWidthInPx * deviceDensity);

		float physicalPixelPerInchX = displayMetrics.xdpi;
		float physicalPixelPerInchY = displayMetrics.ydpi;

		float heightInInches = actualHeight / physicalPixelPerInchY;
		float widhtInInches = actualWidth / physicalPixelPerInchX;

		double diagonalInInches = Math.sqrt((heightInInches * heightInInches) + (widhtInInches * widhtInInches));

		return diagonalInInches;
	}

	/**
	 * Returns TelephonyManager.getDeviceId, which needs the phone-state permission.
	 */
	public static String theImei(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		return telephonyManager.getDeviceId();
	}

	/**
	 * Walks the view tree recursively and applies the asset font to every TextView, including its
	 * subclasses. Each call has its own catch, so a failure on one child is swallowed there and
	 * its siblings are still processed. The Typeface is reloaded from assets for each TextView.
	 */
	public static void overrideFonts(Context context, View v, String customTypeface) {
		try {
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child, customTypeface);
				}
			} else if (v instanceof TextView) {
				((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), customTypeface));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Relies on the static tracker on the application class being set up before this is called.
	 * Each screen view is sent with setNewSession, so every call starts a new Analytics session.
	 */
	public static void trackingAnalitycs(String nomeSchermata) {
		TheApplicationVelrario.tracker.setScreenName(nomeSchermata);

		TheApplicationVelrario.tracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());

		System.out.println("Invio della schermata:" + nomeSchermata + " a Google Analitycs");
	}

	/**
	 * The stored "First_launch" string must be in a form parseDate accepts. Otherwise parseDate
	 * returns null and the get call throws. Both Date objects start at the current instant and get
	 * their day, month and year fields overwritten the same way before being compared.
	 */
	public static boolean isMidNightPassed(GenericSharedPreference tinydb) {
		Calendar c = Calendar.getInstance();
		Date presente = new Date();
		presente.setDate(c.get(Calendar.DAY_OF_MONTH));
		presente.setMonth(c.get(Calendar.MONTH));
		presente.setYear(c.get(Calendar.YEAR));

		Date passato = new Date();
		passato.setDate(parseDate(tinydb.getString("First_launch")).get(Calendar.DAY_OF_MONTH));
		passato.setMonth(parseDate(tinydb.getString("First_launch")).get(Calendar.MONTH));

		passato.setYear(parseDate(tinydb.getString("First_launch")).get(Calendar.YEAR));

		return presente.after(passato);
	}

	/**
	 * Looks the text field up by R.id.search_src_text. If that id is not in the SearchView's
	 * layout, findViewById returns null and the calls below throw.
	 */
	@SuppressLint("NewApi")
	public static void setSearchTextColour(Context context, SearchView searchView) {
		EditText searchPlate = ((EditText) searchView.findViewById(R.id.search_src_text));
		searchPlate.setTextColor(context.getResources().getColor(R.color.White));
		searchPlate.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	@SuppressLint("NewApi")
	public static void setSearchIcons(SearchView searchView) {

		try {

			ImageView closeButtonImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
			closeButtonImage.setImageResource(R.drawable.search_close);

			ImageView magImage = (ImageView) searchView.findViewById(R.id.search_button);
			magImage.setImageResource(R.drawable.search);

			// The submit button is enabled before its image is replaced. Only
			// IllegalArgumentException is caught, so a missing view still throws a
			// NullPointerException.
			searchView.setSubmitButtonEnabled(true);
			ImageView goButton = (ImageView) searchView.findViewById(R.id.search_go_btn);
			goButton.setImageResource(R.drawable.search_submit);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	public static boolean isItalianLanguage() {
		// Locale.toString gives forms such as "it_IT". Everything before the first '_' is the
		// language code, or the whole string when there is no '_'.
		String locale = Locale.getDefault().toString();
		int separatore = locale.indexOf("_");
		String lang = "" + (separatore >= 0 ? locale.subSequence(0, separatore) : locale);
		return Language.ITALIAN.toString().equals(lang.toString());
	}

	/**
	 * Treats the input as Italian. It returns it unchanged when the device language equals
	 * Language.ITALIAN's string form, and otherwise translates it to the device language. If
	 * translation throws, "" is returned.
	 */
	public static String translateToLocalLanguage(String stringa) {

		String tradotto = "";

		String locale = Locale.getDefault().toString();
		int separatore = locale.indexOf("_");
		String lang = "" + (separatore >= 0 ? locale.subSequence(0, separatore) : locale);

		if (Language.ITALIAN.toString().equals(lang.toString())) {
			tradotto = stringa;
		} else {
			try {
				tradotto = Translate.execute(stringa, Language.ITALIAN, lang);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tradotto;
	}

	/**
	 * Does the same as translateToLocalLanguage, but the target language is given instead of read
	 * from the default Locale.
	 */
	public static String translateToLanguage(String stringa, Language to) {

		String tradotto = "";

		if (Language.ITALIAN.toString().equals(to.toString())) {
			tradotto = stringa;
		} else {
			try {
				tradotto = Translate.execute(stringa, Language.ITALIAN, to);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tradotto;
	}

	/**
	 * Replaces the JVM default Locale and pushes a fresh Configuration, with only the locale set,
	 * into the context's Resources. Later resource lookups and the locale-based helpers above then
	 * follow newLanguage.
	 */
	public static void changeAppLanguage(String newLanguage, Context context) {

		Locale locale = new Locale(newLanguage.toString());
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

	}

}
