/*
 * Screen where a carrier picks freight macro-categories (16 toggle image buttons), Italian regions
 * and European countries (checkboxes), then stores the choice locally and sends it to the web
 * service. onCreateView starts LoadPreferences, builds the name-to-id maps from the XML readers
 * and creates and wires every control. onActivityCreated then restores the saved selections from
 * GenericSharedPreference onto those controls, so it depends on the lists and views built in
 * onCreateView. SavePreferences reads the same controls back, rewrites the three stored lists and
 * posts their numeric ids. LoadPreferences decides whether the form is shown or replaced by the
 * no-connection notice.
 */
package velrario.fragments.preferenze;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.LoginActivity;
import velrario.main.TheApplicationVelrario;
import velrario.utils.GenericSharedPreference;
import velrario.utils.MacroCategorieXML;
import velrario.utils.Utils;
import velrario.utils.geoCountriesXML;
import velrario.utils.geoRegionsXML;
import velrario.webapi.CARRIER_GET_PREFERENCES;
import velrario.webapi.CARRIER_POST_PREFERENCES;
import velrario.webapi.FREIGHT_MACRO_CATEGORIES;
import velrario.webapi.GEO_COUNTRIES;
import velrario.webapi.GEO_REGIONS;

public class fragment_preferenze extends Fragment
{
	Button													salvaPref;
	CheckBox												tutteEuropa;
	CheckBox												tutteItalia;
	View													view;
	Context													contesto;
	View													scrollPreferences;
	View													preLoading;
	View													cortesiaNoConnessione;
	ImageButton []											categorie;
	View													invisibleLayer;
	TextView[]												labelCategorie;
	GenericSharedPreference									preferences;
	ArrayList<String>										arrayCategories;
	ArrayList<CheckBox>										arrayCheckBoxEuropa;
	ArrayList<CheckBox>										arrayCheckBoxItalia;
	ArrayList<String>										arrayCheckBoxEuropa_string;
	ArrayList<String>										arrayCheckBoxItalia_string;
	LinkedList<GEO_COUNTRIES.Country> 						country;
	LinkedList<GEO_REGIONS.Region>  						region;
	LinkedList<FREIGHT_MACRO_CATEGORIES.FMC>				categories;
	/**
	 * Maps country name to country id; checkbox labels are these names, so SavePreferences turns a
	 * checked label into an id through this map. A repeated name keeps only the last id put.
	 */
	public static LinkedHashMap<String,String>				countryMap;
	public static LinkedHashMap<String,String>				regionMap;
	/**
	 * Unlike the two geo maps this goes code to name, e.g. "FMC_101" to its display label, and
	 * feeds the category subtitles.
	 */
	public static LinkedHashMap<String,String>				categoryMap;
	LoadPreferences 										taskLoading;

	@Override
	public void onDestroy()
	{
		// cancel(true) routes the task's completion to onCancelled, which hides the loader and
		// aborts the pending HTTP request, instead of onPostExecute touching this fragment's
		// views.
		taskLoading.cancel(true);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With no container nothing is inflated or started, and every field stays unset.
		if (container != null)
		{
			view = (RelativeLayout)inflater.inflate(R.layout.fragment_preferenze, container, false);
			contesto = super.getActivity();
			cortesiaNoConnessione = view.findViewById(R.id.cortesia_no_connessione);
			// The LoadPreferences constructor installs a key listener on view, so inflation must
			// come first. Its result callbacks run on the main thread only after this method
			// returns, so the views assigned below are ready by then.
			taskLoading = new LoadPreferences();
			taskLoading.execute();
			
			preLoading = view.findViewById(R.id.dialogPreLoadingPreferenze);
			invisibleLayer = view.findViewById(R.id.invisibleLayer);
			
			scrollPreferences = view.findViewById(R.id.scrollPreferences);
			// Kept hidden until LoadPreferences succeeds; onPostExecute makes it visible.
			scrollPreferences.setVisibility(View.GONE);
			arrayCategories = new ArrayList<String>();
			arrayCheckBoxEuropa = new ArrayList<CheckBox>();
			arrayCheckBoxItalia = new ArrayList<CheckBox>();
			
			arrayCheckBoxEuropa_string = new ArrayList<String>();
			arrayCheckBoxItalia_string = new ArrayList<String>();
			
			
			preferences = new GenericSharedPreference(super.getActivity());
			countryMap = new LinkedHashMap<String, String>();
			regionMap = new LinkedHashMap<String, String>();
			categoryMap = new LinkedHashMap<String, String>();
			
			/**
			 * Aggiunge la mappatura di ogni Id geografico con il corrispettivo contenuto informativo
			 * */
			country = geoCountriesXML.readGeoCountriesXLM(super.getActivity(), "C_101", "Europa");
			// Keys are the country names exactly as shown on the checkboxes built below, so
			// lookups by label text resolve.
			for(int i = 0; i < country.size(); i++)
			{
    			countryMap.put(country.get(i).getCountryName().toString(), country.get(i).getCountryId().toString());
			}
			region = geoRegionsXML.readGeoRegionsXLM(super.getActivity());
			for(int i = 0; i < region.size(); i++)
			{
    			regionMap.put(region.get(i).getName().toString(), region.get(i).getId().toString());
			}
			categories = velrario.utils.MacroCategorieXML.readMacroCategorieXML(super.getActivity());
			for(int i = 0; i < categories.size(); i++)
			{
    			categoryMap.put(categories.get(i).getFMC_code().toString(), categories.get(i).getFMC_name().toString());
			}
			
			// Button i is found by resource name: i = 0 gives "categoria_FMC_101", i = 15 gives
			// "categoria_FMC_116". Index i therefore stands for code "FMC_" + (i + 101), and its
			// selected state is the only record of whether that category is chosen.
			categorie = new ImageButton[16];
			for (int i = 0; i < categorie.length; i++)
			{
				//TODO 16 SOSTITUITO DALLA LUNGHEZZA DELLA ENUM
				
				String buttonID = "categoria_FMC_" + (i + 101);
				int resID = getResources().getIdentifier(buttonID, "id", getActivity().getPackageName());
				categorie[i] = (ImageButton)view.findViewById(resID);
				categorie[i].setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View button)
					{
						// Toggles selection on each tap; SavePreferences later reads isSelected()
						// rather than any separate flag.
						if (button.isSelected())
						{
							button.setSelected(false);
						}
						else
						{
							button.setSelected(true);
						}
					}
				});
			}
			labelCategorie = new TextView[16];
			for (int i = 0; i < categorie.length; i++)
			{
				String textviewID = "sottotitolo_categoria_FMC_" + (i+101);
				int resID = getResources().getIdentifier(textviewID, "id", getActivity().getPackageName());
				labelCategorie[i] = (TextView)view.findViewById(resID);
				// Label i shows the categoryMap name for the same code as button i, e.g. i = 3
				// looks up "FMC_104".
				labelCategorie[i].setText(fragment_preferenze.categoryMap.get("FMC_"+(i+101)));
			}
			
			((FragmentNavigationDrawerV3)getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_preferenze));
		
			
			salvaPref = (Button)view.findViewById(R.id.salvaPreferenze);
			salvaPref.setVisibility(View.GONE);
			salvaPref.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// A fresh task per click, because an AsyncTask instance can be executed only
					// once.
					SavePreferences task = new SavePreferences(getActivity());
					task.execute();
				}
			});
			tutteEuropa = (CheckBox)view.findViewById(R.id.tutteEuropa);
			tutteItalia = (CheckBox)view.findViewById(R.id.tutteItalia);
			/** inizializzazione layout europee italiane */
			LinearLayout layoutEuropa = (LinearLayout)view.findViewById(R.id.regioniItalia);
			// Despite the names, layoutEuropa is the region container (R.id.regioniItalia) and
			// receives the Italian region boxes, while layoutItalia is R.id.nazioniEuropee and
			// receives the country boxes.
			LinearLayout layoutItalia = (LinearLayout)view.findViewById(R.id.nazioniEuropee);
			// Re-read so box i lines up with regioni.get(i) and nazioni.get(i); the master
			// listeners below loop over these list sizes to index the checkbox lists.
			final LinkedList<GEO_REGIONS.Region> regioni = geoRegionsXML.readGeoRegionsXLM(super.getActivity());
			final LinkedList<GEO_COUNTRIES.Country> nazioni = geoCountriesXML.readGeoCountriesXLM(super.getActivity(), "C_101", "Europa");
			for (int i = 0; i < regioni.size(); i++)
			{
				CheckBox tempCheckBoxItalia = new CheckBox(super.getActivity());
				tempCheckBoxItalia.setText(regioni.get(i).getName());
				layoutEuropa.addView(tempCheckBoxItalia);
				// The checkbox text is the region name, which is both the key into regionMap and
				// the string stored in preferences.
				arrayCheckBoxItalia.add(tempCheckBoxItalia);
			}
			for (int i = 0; i < nazioni.size(); i++)
			{
				CheckBox tempCheckBoxEuropa = new CheckBox(super.getActivity());
				tempCheckBoxEuropa.setText(nazioni.get(i).getCountryName());
				layoutItalia.addView(tempCheckBoxEuropa);
				arrayCheckBoxEuropa.add(tempCheckBoxEuropa);
			}
			
			
			/** inizializzazione oggetti del layout preferenze */			
			tutteEuropa = (CheckBox)view.findViewById(R.id.tutteEuropa);
			tutteItalia = (CheckBox)view.findViewById(R.id.tutteItalia);
			
			
			/** gestione prima voce "tutte europee" */
			tutteEuropa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Checking the master box checks every country and unchecking it clears every
					// country, including ones ticked individually.
					if(tutteEuropa.isChecked())
					{
						for (int i = 0; i < nazioni.size(); i++)
						{ 	
							arrayCheckBoxEuropa.get(i).setChecked(true); 	
						}	
					}
					else
					{
						for (int i = 0; i < nazioni.size(); i++)
						{ 	
							arrayCheckBoxEuropa.get(i).setChecked(false); 	
						}
					}

				}
				
			});
			/** gestione prima voce "tutte le regioni" */
			tutteItalia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if(tutteItalia.isChecked())
					{
						for (int i = 0; i < regioni.size(); i++)
						{
							arrayCheckBoxItalia.get(i).setChecked(true);
						} 	
					}
					else
					{
						for (int i = 0; i < regioni.size(); i++)
						{	
							arrayCheckBoxItalia.get(i).setChecked(false);
						}
					}
				}
			});
			return view;
		}
		return null;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		//recupero i dati della memoria
		synchronized (CARRIER_GET_PREFERENCES.class) // mentre nessun caricamento le sta riscrivendo
		{
		arrayCategories = preferences.getList("User_Preferences_Categorie");
		arrayCheckBoxItalia_string = preferences.getList("User_Preferences_Italia");
		arrayCheckBoxEuropa_string = preferences.getList("User_Preferences_Europa");
		}
		
		// Equal counts are taken to mean everything was saved: for example 20 stored names for 20
		// boxes checks the master, whose listener checks all boxes too. Otherwise each stored name
		// checks the first box whose label matches it, and unknown names are ignored.
		if(arrayCheckBoxItalia_string.size()==arrayCheckBoxItalia.size()){
			tutteItalia.setChecked(true);
			for(int i=0;i<arrayCheckBoxItalia.size();i++){
				arrayCheckBoxItalia.get(i).setChecked(true);
			}
		}
		else
		for(int i=0;i<arrayCheckBoxItalia_string.size();i++)
		{
			for(int j=0;j<arrayCheckBoxItalia.size();j++)
			{
				if(arrayCheckBoxItalia_string.get(i).toString().equals(arrayCheckBoxItalia.get(j).getText()))
				{
					arrayCheckBoxItalia.get(j).setChecked(true);
					break;
				}
					
			}	
		}
		
		// Same rule for the country list: a full count checks the master, anything less matches
		// names one by one.
		if(arrayCheckBoxEuropa_string.size()==arrayCheckBoxEuropa.size()){
			tutteEuropa.setChecked(true);
			for(int i=0;i<arrayCheckBoxEuropa.size();i++){
				arrayCheckBoxEuropa.get(i).setChecked(true);
			}
		}
		else
		for(int i=0;i<arrayCheckBoxEuropa_string.size();i++)
		{
			for(int j=0;j<arrayCheckBoxEuropa.size();j++)
			{
				if(arrayCheckBoxEuropa_string.get(i).toString().equals(arrayCheckBoxEuropa.get(j).getText()))
				{
					arrayCheckBoxEuropa.get(j).setChecked(true);
					break;
				}
			}
		}
		
		for(int i=0;i<arrayCategories.size();i++)
		{
			// Recovers the button index from the code: "FMC_107" gives "107", and 107 - 101 = 6,
			// so categorie[6]. A code outside FMC_101 to FMC_116 falls outside the 16-slot array
			// and throws.
			categorie[Integer.parseInt(arrayCategories.get(i).substring(arrayCategories.get(i).indexOf('_')+1))-101].setSelected(true);	
		}
		
		
	}
private class SavePreferences extends AsyncTask<Void, Boolean, Boolean>
{
	ProgressDialog dialog;
	/**
	 * Holds the web call's answer; doInBackground returns it as the result handed to
	 * onPostExecute.
	 */
	boolean saveOk = false;
	
	public SavePreferences(Activity activity)
	{
		dialog = new ProgressDialog(activity);
	}
	@Override
	protected void onPreExecute()
	{
		dialog.setMessage(getResources().getString(R.string.dialog_action_explained_salvataggio_preferenze));
		dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
		// The button is held pressed and the invisible layer shown so the form cannot be changed
		// while saving; onCancelled and onPostExecute both undo this.
		salvaPref.setPressed(true);
		salvaPref.setText(getResources().getString(R.string.preferenze_salvataggio));
		invisibleLayer.setVisibility(View.VISIBLE);
		
		// A ping result of 0.0 cancels the save, so completion goes to onCancelled, which shows
		// the no-connection toast.
		if(Utils.ping(TheApplicationVelrario.contesto) == 0.0)
		{
			cancel(true);
		}
	}
	@Override
	protected Boolean doInBackground(Void... params)
	{
		// Rebuilt from scratch from the button states: a selected button i adds "FMC_" + (i +
		// 101).
		arrayCategories.clear();
		for(int i = 0; i < categorie.length; i++)
		{
			System.out.println("Categoria "+i+":"+categorie[i].isSelected());
			if(categorie[i].isSelected())
			{
				arrayCategories.add("FMC_" + (i + 101));
			}
		}
		// Each stored list is removed before being written again, so the new list replaces the old
		// one instead of being merged into it.
		preferences.remove("User_Preferences_Categorie");
		preferences.putList("User_Preferences_Categorie", arrayCategories);
		arrayCheckBoxItalia_string.clear();
		arrayCheckBoxEuropa_string.clear();
		
		for(int i = 0; i < arrayCheckBoxEuropa.size(); i++)
		{
			if (arrayCheckBoxEuropa.get(i).isChecked())
			{
				arrayCheckBoxEuropa_string.add( arrayCheckBoxEuropa.get(i).getText().toString() );
			}
		}
		for(int i = 0; i < arrayCheckBoxItalia.size(); i++)
		{
			if (arrayCheckBoxItalia.get(i).isChecked())
			{
				arrayCheckBoxItalia_string.add( arrayCheckBoxItalia.get(i).getText().toString() );
			}
		}
				preferences.remove("User_Preferences_Italia");
				preferences.remove("User_Preferences_Europa");
				preferences.putList("User_Preferences_Italia", arrayCheckBoxItalia_string);
				preferences.putList("User_Preferences_Europa", arrayCheckBoxEuropa_string);
				
				// The continent array is always the single value 1; only regions, nations and
				// categories vary.
				int[] continentS = { 1 };
				int[] regionS = new int[arrayCheckBoxItalia_string.size()];
				int[] nationS = new int[arrayCheckBoxEuropa_string.size()];
				int[] categorieS = new int[arrayCategories.size()];
				
				// chiediamo le Italiane
				for (int i = 0; i < arrayCheckBoxItalia_string.size(); i++)
				{
					// Label text is turned back into a numeric id; a label missing from regionMap
					// has no id to parse.
					regionS[i] = Integer.parseInt(regionMap.get(arrayCheckBoxItalia_string.get(i)));
				}
				// chiediamo le Europee
				for (int i = 0; i < arrayCheckBoxEuropa_string.size(); i++)
				{
					nationS[i] = Integer.parseInt(countryMap.get(arrayCheckBoxEuropa_string.get(i)));
				}
				// chiediamo le categorie
				ArrayList<Integer> categorieArrayTemp = new ArrayList<Integer>();
				LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> categorieDaXML = MacroCategorieXML.readMacroCategorieXML(contesto);
				// Each selected code is matched against the XML entries to get its numeric FMC id.
				// A code matching no entry adds nothing, leaving trailing zeros in categorieS,
				// which is sized by the code count.
				for (int j = 0; j < arrayCategories.size(); j++)
				{
					for (int i = 0; i < categorieDaXML.size(); i++)
					{
						if (categorieDaXML.get(i).getFMC_code().equals(arrayCategories.get(j)))
						{
							categorieArrayTemp.add(Integer.parseInt(categorieDaXML.get(i).getFMC_id()));
						}
					}
				}
				for (int i = 0; i < categorieArrayTemp.size(); i++)
				{
					categorieS[i] = categorieArrayTemp.get(i);
				}
				
				// The web call's boolean return is both stored in saveOk and used as the task
				// result.
				saveOk = CARRIER_POST_PREFERENCES.CARRIER_POST_PREFERENCES_REQUEST(contesto, "null", categorieS, continentS, nationS, regionS);
				return saveOk;
	}
	@Override
	protected void onCancelled()
	{
		salvaPref.setPressed(false);
		// Resets the save button and the blocking layer that onPreExecute set, then reports
		// missing connectivity.
		salvaPref.setText(contesto.getResources().getString(R.string.preferenze_salva));
		invisibleLayer.setVisibility(View.GONE);
		SuperToast.create(contesto, contesto.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
				Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Boolean result) 
	{
		salvaPref.setPressed(false);
		salvaPref.setText(contesto.getResources().getString(R.string.preferenze_salva)); // anche se nel frattempo si e' lasciata la schermata
		invisibleLayer.setVisibility(View.GONE);
		// The success toast is shown and the dialog is dismissed only when the post returned true;
		// otherwise the failure toast appears.
		if (result) {
			SuperToast st = SuperToast.create(contesto, contesto
					.getString(R.string.preferenze_salvataggio_ok), SuperToast.Duration.MEDIUM,
					Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN));
			st.show();
			dialog.dismiss();
		} else
			SuperToast.create(contesto, contesto.getString(R.string.preferenze_salvataggio_ko), SuperToast.Duration.MEDIUM,
					Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
	}
}

/**
 * Fetches the preferences in the background and switches the screen from the loader to the form or
 * to the no-connection notice.
 */
private class LoadPreferences extends AsyncTask<Void, Boolean, Boolean>
{
	public LoadPreferences()
	{
		// While the load runs, the root view takes focus so its key listener receives Back; the
		// result and cancel paths clear focus, returning Back to normal handling.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener( new View.OnKeyListener()
		{        
		    @Override
		    public boolean onKey( View v, int keyCode, KeyEvent event )
		    {
		        boolean answer = false;
		    	if( keyCode == KeyEvent.KEYCODE_BACK )
		        {
		        	// Back cancels the load and is consumed, so it does not also leave the screen
		        	// while loading.
		        	cancel(true);
		            answer = true;
		        }
		        return answer;
		    }
		});
	}
	@Override
	protected void onCancelled()
	{
		try
		{
			preLoading.setVisibility(View.GONE);
			view.setFocusableInTouchMode(false);
			view.clearFocus();
			// Aborts the static HTTP request of the preferences download; any exception here,
			// including one from a missing request, is swallowed so cancellation always completes.
			CARRIER_GET_PREFERENCES.httpget.abort();
		}
		catch (Exception e)
		{ }
		super.onCancelled();
	}
    @Override
    protected void onPreExecute()
    {
    	// With no connectivity the load is cancelled before starting, so onCancelled runs instead
    	// of onPostExecute.
    	if(Utils.ping(TheApplicationVelrario.contesto)==0.0)
		{
    		cancel(true);
		}
    }
    @Override
    protected Boolean doInBackground(Void ... params)
    {
    	// The boolean returned here selects the success or failure branch of onPostExecute.
    	return LoginActivity.SavePreferences(contesto);
    }
    @Override
    protected void onPostExecute(Boolean result)
    {
		// On success the save button and the scroll form are shown and the loader is hidden.
		if(result)
		{
			/** TUTTO OK
			 * 1 - setto focusable false
			 * 2 - faccio apparire il salvataggio
			 * 3 - cancello loading
			 * 4 - mostro la scrollview*/
			view.setFocusableInTouchMode(false);
			view.clearFocus();
			salvaPref.setVisibility(View.VISIBLE);
			preLoading.setVisibility(View.GONE);
			scrollPreferences.setVisibility(View.VISIBLE);
		}
		else
		{
			/** SOMETHING WENT WRONG
			 * 1 - cancello il loading
			 * 2 - faccio apparire il messaggio di cortesia x la connessione*/
			preLoading.setVisibility(View.GONE);
			// On failure the form and save button stay hidden and only the no-connection notice is
			// shown.
			view.setFocusableInTouchMode(false);
			view.clearFocus();
			cortesiaNoConnessione.setVisibility(View.VISIBLE);
		}
    }
}
}
