/*
 * Hosts a tabbed pager inside the drawer activity, sets the action bar title, and keeps the tabs
 * and pager hidden behind a loading view until a background task ends. The task first checks
 * connectivity with Utils.ping. The adapter supplies the page fragments by position, and each page
 * shown is reported to analytics by its fragment's class name. The view, pager, tabs, adapter and
 * task sit in static fields, so the inner task reaches them without a fragment reference, and each
 * new view replaces them for every instance.
 */
package velrario.fragments.profilo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.Utils;

public class fragment_profilo_tabs_fragment extends Fragment
{
	public static View                  view;
	public static ViewPager             pager;
    public static PagerSlidingTabStrip  tabs;
    /**
     * getCount returns this value, so with 1 only the page at position 0 is offered, although two
     * titles are defined.
     */
    public static int                   PAGE_COUNT = 1;

    public static TaskAsincrono         task;
    public static View                  preLoading;
    public static TabsProfiloAdapter    adapterPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_profilo_tabs, container, false);
        ((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_mod_prof));

        preLoading              = view.findViewById(R.id.dialogPreLoading);
        pager                   = (ViewPager)           view.findViewById(R.id.mettilo_qui);
        tabs                    = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapterPager            = new TabsProfiloAdapter(getChildFragmentManager());

        pager.setAdapter(adapterPager);
        tabs.setViewPager(pager);
        // onPageSelected does not fire for the page shown at start, so page 0 is reported once
        // here; getItem builds a new fragment just to read its class name.
        Utils.trackingAnalitycs(adapterPager.getItem(0).getClass().getSimpleName().toString());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position){Utils.trackingAnalitycs(adapterPager.getItem(position).getClass().getSimpleName().toString());}
            @Override
            public void onPageScrollStateChanged(int arg0){}
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2){}
        });

        task        = new TaskAsincrono();
        task.execute();

        return  view;
    }
    
    /**
     * Both outcomes end with the same reveal. After a five-second wait, onPostExecute shows the
     * tabs and pager and removes the loading view. If the ping returned 0, the task is cancelled
     * before it runs, so the framework calls onCancelled instead, which reveals them at once.
     */
    public class TaskAsincrono extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected void onPreExecute() 
		{
			// PING
			if(Utils.ping(TheApplicationVelrario.contesto) == 0) this.cancel(true);
		}
		
		@Override
		protected Boolean doInBackground(Void... elementi)
		{
			try
			{
				Thread.sleep(5000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean ok)
		{
			tabs.setVisibility(View.VISIBLE);
			pager.setVisibility(View.VISIBLE);
			preLoading.setVisibility(View.GONE);
		}

        @Override
        protected void onCancelled()
        {
            this.cancel(true);
            tabs.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            preLoading.setVisibility(View.GONE);
        }
	}
	
    public class TabsProfiloAdapter extends FragmentPagerAdapter
    {
    	/**
    	 * This is initialized when the adapter is constructed, so it needs the fragment attached
    	 * to an activity; getPageTitle indexes it directly, so the position must be 0 or 1.
    	 */
    	private final 	String[] 	tabtitles = 
    		{
    			getActivity().getResources().getString(R.string.profilo_profilo), 
    			getActivity().getResources().getString(R.string.profilo_credenziali)
    		};

        @Override
        public CharSequence getPageTitle(int position){return tabtitles[position];}
    	
        public TabsProfiloAdapter(FragmentManager fm){super(fm);}

        /**
         * Returns a new fragment on each call: 0 gives fragment_profilo_modificaProfilo, 1 gives
         * fragment_profilo_credenzialiAccesso, and any other position gives null.
         */
        public Fragment getItem(int arg0)
        {
			Fragment f = null;

			if (arg0 == 0)
			{
				f = new fragment_profilo_modificaProfilo();
			}
			if(arg0 == 1)
			{
				f = new fragment_profilo_credenzialiAccesso();
			}

			return f;
        }

		@Override
		public int getCount(){return PAGE_COUNT;}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){super.onActivityCreated(savedInstanceState);}

    @Override
    public void onDetach(){super.onDetach();}

    @Override
    public void onResume(){super.onResume();}
}
