/*
 * Activity that hosts a navigation drawer. onCreate fills the header with fixed profile text and a
 * two-layer background, builds ten drawer entries shown by DrawerListAdapterV2, and wires clicks
 * so each one swaps a fragment into R.id.mainContent. It also starts push setup:
 * NotificationsManager is given pushAzure_handler, and registerWithGcm fetches a GCM registration
 * id off the UI thread, then hands it to the login and Azure registration web calls. The
 * ActionBarDrawerToggle links the action bar home button to the drawer, and its open and close
 * callbacks make onPrepareOptionsMenu run again.
 */
package velrario.drawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.pkmmte.circularimageview.CircularImageView;

import java.util.ArrayList;

import velrario.fragment_test.R;
import velrario.fragments.fragment_vuoto;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.SuperToastMessage;
import velrario.webapi.LOGIN;
import velrario.webapi.push.CreateOrUpdateRegistration;
import velrario.webapi.push.NewRegistrationId;

public class FragmentNavigationDrawerV2 extends FragmentActivity {
	/**
	 * Tag used only by the drawer-close debug log.
	 */
	private static String TAG = FragmentNavigationDrawerV2.class.getSimpleName();
	/**
	 * Drawer entries in row order; the click handler indexes this list by the clicked position to
	 * set the title, so its order must match the adapter's rows.
	 */
	ArrayList<DrawerItemV2> mNavItems = new ArrayList<DrawerItemV2>();
	
	private DrawerLayout mDrawerLayout;
	RelativeLayout mDrawerPane;
	ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Static reference set in onCreate; the item click listener uses it to reach the support
	 * fragment manager.
	 */
	static FragmentNavigationDrawerV2 frag;

	Context context;
	
	private CircularImageView avatar;
	private TextView name;
	private TextView description;
	private RelativeLayout profileBox;
	
	
	// GCM
	private GoogleCloudMessaging mGcm;
	private NotificationHub mHub;
	private String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Written on the background thread in registerWithGcm and read later in onPostExecute; it
	 * stays null if register throws before the assignment.
	 */
	private String mRegistrationId;

	/**
	 * Back presses are consumed with no action, so the activity is not finished and back-stack
	 * entries pushed by drawer clicks are not popped by this key.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_main_v2_nonusato);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		context = this;
		// frag must be set before any drawer click, because the listener reads it to begin
		// transactions.
		frag = this;

		// recupero il registration id GCM del dispositivo, in caso positivo
		// iscrivo la user alle azure notification hub
		mGcm = GoogleCloudMessaging.getInstance(context);
		// The handler class is registered before registration starts so that incoming
		// notifications are routed to it.
		NotificationsManager.handleNotifications(context, SENDER_ID, pushAzure_handler.class);
		registerWithGcm();

		name = (TextView) findViewById(R.id.userName);
		name.setText("Giulia Bianchi");
		
		description = (TextView) findViewById(R.id.desc);
		description.setText("giulia.bianchi@mail.example");
		
		profileBox = (RelativeLayout) findViewById(R.id.profileBox);
		// Layer 0 is drawn first and layer 1 on top of it, forming the header background.
		Drawable[] layers = new Drawable[2];
		layers[0] = getResources().getDrawable(R.drawable.profile_box);
		layers[1] = getResources().getDrawable(R.drawable.profile_box_layer);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		profileBox.setBackgroundDrawable(layerDrawable);
		
		avatar = (CircularImageView) findViewById(R.id.avatar);
		avatar.setImageResource(R.drawable.user_icon_drawer);
		
	
		SuperToastMessage.SuperToastMessage((Activity) context, "Login effettuata con successo!");
		// codice di prova per fragment dinamici
		mNavItems.add(new DrawerItemV2("Carichi nei dintorni","Cerca i carichi piu vicini a te",R.drawable.drawer_dintorni, false, ""));
		mNavItems.add(new DrawerItemV2("Trasporti venduti",R.drawable.drawer_trasporti_venduti, false, ""));
		mNavItems.add(new DrawerItemV2("Preventivi inviati",R.drawable.drawer_preventivi_inviati, false, ""));
		mNavItems.add(new DrawerItemV2("Richieste ricevute",R.drawable.drawer_preventivi_ricevuti, false, ""));
		// Messaggi is the only entry built with a visible counter, using the badge text +10.
		mNavItems.add(new DrawerItemV2("Messaggi",R.drawable.drawer_messaggi, true, "+10" ));
		mNavItems.add(new DrawerItemV2("I tuoi mezzi",R.drawable.drawer_mezzi, false, ""));
		mNavItems.add(new DrawerItemV2("Preferenze",R.drawable.drawer_preferenze, false, ""));
		mNavItems.add(new DrawerItemV2("Servizi accessori",R.drawable.drawer_servizi_accessori, false, ""));
		mNavItems.add(new DrawerItemV2("Visualizza profilo",R.drawable.drawer_profilo, false, ""));
		mNavItems.add(new DrawerItemV2("Modifica profilo",R.drawable.drawer_modifica_profilo, false, ""));
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
		mDrawerList = (ListView) findViewById(R.id.navList);

		DrawerListAdapterV2 adapter = new DrawerListAdapterV2(context, mNavItems);
		mDrawerList.setAdapter(adapter);

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItemFromDrawer(position);
			}

			// Each case, and default, builds the same fragment_vuoto, so all entries show the same
			// content and only the title differs.
			private void selectItemFromDrawer(int position) {

				FragmentTransaction ft = frag.getSupportFragmentManager().beginTransaction();

				Fragment fragment;
				switch (position) {
				case 0:
					fragment = new fragment_vuoto();
					break;
				case 1:
					fragment = new fragment_vuoto();
					break;
				case 2:
					fragment = new fragment_vuoto();
					break;
				case 3:
					fragment = new fragment_vuoto();
					break;
				case 4:
					fragment = new fragment_vuoto();
					break;
				case 5:
					fragment = new fragment_vuoto();
					break;
				case 6:
					fragment = new fragment_vuoto();
					break;

				default:
					fragment = new fragment_vuoto();
					break;
				}

				// replace removes whatever fragment sits in mainContent; addToBackStack(null)
				// records the transaction so popping the back stack can reverse it.
				ft.replace(R.id.mainContent, fragment);
				ft.addToBackStack(null);
				ft.commit();

				// setTitle reads mNavItems at the same position, so the position must be below the
				// list size: ten entries give positions 0 to 9.
				mDrawerList.setItemChecked(position, true);
				setTitle(mNavItems.get(position).mTitle);
				mDrawerLayout.closeDrawer(mDrawerPane);

			}

		});

		// Built with the drawer indicator icon and two string resources that serve as the open and
		// close accessibility descriptions.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.hello_world, com.mobsandgeeks.ui.R.string.app_name) {
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// invalidateOptionsMenu makes onPrepareOptionsMenu run again, which hides the exit
				// item while the drawer is open.
				invalidateOptionsMenu();
			}

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				Log.d(TAG, "onDrawerClosed: " + getTitle());
				invalidateOptionsMenu();
			}

		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The esciVelrario item is visible only while the drawer pane is closed.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerPane);
		menu.findItem(R.id.esciVelrario).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home/up click to open or close the drawer; any other item falls
		// through to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restoration so the indicator matches whether the drawer came back open
		// or closed.
		mDrawerToggle.syncState();
	}

	// registrazione push notification google
	@SuppressWarnings("unchecked")
	public void registerWithGcm() {

		@SuppressWarnings("rawtypes")
		AsyncTask registerTask = new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) {
				Object response = null;
				try {
					System.out.println("Notifiche attivate");
					// register is a blocking network call, which is why it runs off the UI thread.
					mRegistrationId = mGcm.register(SENDER_ID);
					Log.i("TAG", "GCM RegistrationID: " + mRegistrationId);
				} catch (Exception e) {
					response = e;
				}
				return response;
			}

			@Override
			protected void onPostExecute(Object result) {
				// una volta fatto il login di cari/vet eseguo il metodo del
				// web-api login per ritornare l'id della registration per azure
				LOGIN.LOGIN_REQUEST(context);
				// Runs on the UI thread after the background step, whether registration succeeded
				// or not; after a failure these calls receive a null id.
				NewRegistrationId.NewRegistrationId(FragmentNavigationDrawerV2.this, mRegistrationId);
				CreateOrUpdateRegistration.CreateOrUpdateRegistration(FragmentNavigationDrawerV2.this, mRegistrationId);
			}
		};

		// The three null arguments reach doInBackground as params and are not used.
		registerTask.execute(null, null, null);
	}
	
	

}
