/*
 * Three action-bar tabs and a swipeable pager are kept in step. The inner adapter supplies the
 * pages. Swiping selects the matching tab, and selecting a tab moves the pager and recolours the
 * tab icons. The activity is the listener for every tab, and the page-scroll callbacks only write
 * log lines.
 */
package velrario.fragments;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ListView;

import velrario.fragment_test.R;

public class fragment_tab_TUTORIAL_esempio extends FragmentActivity implements ActionBar.TabListener{

	ListView listView_preventivi,listView_articoli;
	ViewPager pager;
	/**
	 * Assigned after the page listener is registered; the listener reads it only when a page is
	 * selected.
	 */
	ActionBar actionb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dettaglio_richiesta_tabs);
		pager= (ViewPager) findViewById(R.id.mettilo_qui);
		pager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager()));
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageSelected(int posizione) {
				// Makes the tab bar follow a swipe; the tab selected as a result calls
				// setCurrentItem with the page already showing.
				actionb.setSelectedNavigationItem(posizione);
				Log.d("Tutorial","onPageSelected nella posizione:"+posizione);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.d("Tutorial","onPageScrolled nella posizione:"+arg0+" dalla posizione:"+arg1+" con pixel:"+arg2);
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				if(arg0==ViewPager.SCROLL_STATE_IDLE)Log.d("Tutorial","onPageScrollStateChanged SCROLL_STATE_IDLE");
				if(arg0==ViewPager.SCROLL_STATE_DRAGGING)Log.d("Tutorial","onPageScrollStateChanged SCROLL_STATE_DRAGGING");
				if(arg0==ViewPager.SCROLL_STATE_SETTLING)Log.d("Tutorial","onPageScrollStateChanged SCROLL_STATE_SETTLING");
			}
		});
		actionb=getActionBar();
		// Tabs mode must be set before addTab; the first tab added becomes selected, so it gets
		// its blue icon through onTabSelected.
		actionb.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.Tab tab1=actionb.newTab();
		tab1.setText("TAB1");
		tab1.setTabListener(this);
		actionb.addTab(tab1);
		ActionBar.Tab tab2=actionb.newTab();
		tab2.setText("TAB2");
		tab2.setTabListener(this);
		actionb.addTab(tab2);
		ActionBar.Tab tab3=actionb.newTab();
		tab3.setText("TAB3");
		tab3.setTabListener(this);
		actionb.addTab(tab3);
	}
	/**
	 * Left empty, so tapping the current tab again does nothing.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		pager.setCurrentItem(tab.getPosition());
		// Positions 0 to 2 get a blue icon when selected and a grey one when unselected, so a tab
		// has no icon until one of these callbacks has run for it.
		if(tab.getPosition()==0)tab.setIcon(R.drawable.spedizione_tab_preventivo_blue);
		else if(tab.getPosition()==1)tab.setIcon(R.drawable.spedizione_tab_richiesta_blue);
		else if(tab.getPosition()==2)tab.setIcon(R.drawable.spedizione_tab_domande_blue);
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction arg1) {
		if(tab.getPosition()==0)tab.setIcon(R.drawable.spedizione_tab_preventivo_grey);
		else if(tab.getPosition()==1)tab.setIcon(R.drawable.spedizione_tab_richiesta_grey);
		else if(tab.getPosition()==2)tab.setIcon(R.drawable.spedizione_tab_domande_grey);
	}
	
	
	class MyFragmentPageAdapter extends FragmentPagerAdapter{
		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int posizione) {
			Fragment f=null;
			// All three positions yield an empty fragment; any other position returns null, and
			// getCount keeps the pager from asking for one.
			if(posizione==0)f= new fragment_vuoto();
			if(posizione==1)f= new fragment_vuoto();
			if(posizione==2)f= new fragment_vuoto();
            return f;
		}
		@Override
		public int getCount() {
			return 3;
		}
	}
	
}
