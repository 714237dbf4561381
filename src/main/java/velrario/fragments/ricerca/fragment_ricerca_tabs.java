/*
 * Activity with two swipeable pages, each a fragment built by the inner adapter and bound to a
 * PagerSlidingTabStrip. Every page change is logged and reported to analytics by the page
 * fragment's class name. The views, adapter, preferences and the activity itself are held in
 * static fields. A static flag records whether the activity is between onStart and onStop.
 * findFragment lets callers reach the page fragment the pager already holds.
 */
package velrario.fragments.ricerca;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.astuetz.PagerSlidingTabStrip;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;
import velrario.utils.Utils;

public class fragment_ricerca_tabs extends AppCompatActivity
{	
	String[]                                tabtitles;
    public static PagerSlidingTabStrip      tabs;
    static ViewPager                        pager;
    static TabsRicercaFiltri                fragmentPageAdapter;
    static GenericSharedPreference          tinydb;
    static Activity                         activity;
    static boolean                          active = false;

    /**
     * Back closes the activity directly instead of first popping any fragment back stack.
     */
    public void onBackPressed(){finish();}

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ricerca_carichi_tabs);

		activity                = this;
		tinydb                  = new GenericSharedPreference(this);
		tabs                    = (PagerSlidingTabStrip)findViewById(R.id.tabs);
		pager                   = (ViewPager)findViewById(R.id.mettilo_qui);
		// With two pages, a limit of 2 keeps both fragments alive whichever one is shown, so a
		// created page stays findable through findFragment.
		pager.setOffscreenPageLimit(2);
		fragmentPageAdapter     = new TabsRicercaFiltri(getSupportFragmentManager());

		pager.setAdapter(fragmentPageAdapter);
		tabs.setViewPager(pager);
		// onPageSelected does not fire for the starting page, so page 0 is reported here; getItem
		// creates a new fragment only to read its class name.
		Utils.trackingAnalitycs(fragmentPageAdapter.getItem(0).getClass().getSimpleName().toString());

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)
			{
				Log.d("Tutorial", "onPageSelected nella posizione:" + arg0);
				Utils.trackingAnalitycs(fragmentPageAdapter.getItem(arg0).getClass().getSimpleName().toString());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				Log.d("Tutorial", "onPageScrolled nella posizione:" + arg0 + " dalla posizione:" + arg1 + " con pixel:" + arg2);
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
				// The values 0, 1 and 2 are ViewPager's idle, dragging and settling scroll states.
				if(arg0 == 0)
					Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_IDLE");

				if(arg0 == 1)
					Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_DRAGGING");

				if(arg0 == 2)
					Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_SETTLING");
			}
        });
	}

    @Override
	public void onStart()
	{
		super.onStart();
		// Static, so it can be read without an instance; it is true only while the activity is
		// started.
		active=true;
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		active=false;
	}
	
	public class TabsRicercaFiltri extends FragmentPagerAdapter
	{
		private final String[] tabtitles = 
			{
				getString(R.string.scheda_filtri_ricerca_localita),
				getString(R.string.scheda_filtri_ricerca_tragitto),
			};

        @Override
        public CharSequence getPageTitle(int position){return tabtitles[position];}

        public TabsRicercaFiltri(FragmentManager fm){super(fm);}

        /**
         * Looks up the fragment the pager has already added under its tag, so with pager id 5 and
         * position 1 the tag is android:switcher:5:1. If none is attached yet, it returns a new,
         * unattached instance from getItem, which is not the one the pager shows.
         */
        public Fragment findFragment(int position)
        {
        	// FragmentPagerAdapter tags its fragments as "android:switcher:<pagerId>:<position>"
			String name = "android:switcher:" + pager.getId() + ":" + position;
			FragmentManager fm = getSupportFragmentManager();
			Fragment fragment =  fm.findFragmentByTag(name);

			if (fragment == null)
			{
				fragment = getItem(position);
			}

			return fragment;        	
        }
        
        /**
         * Builds a new fragment on each call: 0 gives fragment_ricerca_localita, 1 gives
         * fragment_ricerca_tragitto, and any other position gives null.
         */
        public Fragment getItem(int arg0)
        {
			Fragment f = null;
			  
			if (arg0 == 0)
			{
				f = new fragment_ricerca_localita();
			}  
			if(arg0 == 1)
			{
				f = new fragment_ricerca_tragitto();
			}
			  
			return f;
        }

		@Override
		public int getCount(){return 2;}
    }

	/**
	 * Keeps the pager in step with an action-bar tab by moving it to that tab's position.
	 */
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		pager.setCurrentItem(tab.getPosition());

		if(tab.getPosition() == 0)
		{
			
		}
		if(tab.getPosition() == 1)
		{
			
		}
	}

	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		if(tab.getPosition() == 0)
		{
			
		}
		if(tab.getPosition() == 1)
		{
			
		}
	}

	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}
	
}
