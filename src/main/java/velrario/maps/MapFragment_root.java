/*
 * Hosts the shipment cluster map. It inflates the container layout and sets the drawer activity's
 * action-bar title. It then adds a MapFragmentSpedizioniCluster, built with this fragment's
 * context and search parameters, into that container as a child fragment.
 */
package velrario.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.utils.ParametriRicerca;

public class MapFragment_root extends Fragment 
{


	FragmentManager fm;
	Context context;
	ParametriRicerca parametri;
	
	public MapFragment_root() {
	}

	public MapFragment_root(Context context, ParametriRicerca pr) {
		this.context = context;
		parametri = pr;
	}

	/**
	 * The host activity must be a FragmentNavigationDrawerV3, since it is cast to set the title. A
	 * new map child is added on every view creation.
	 */
	@SuppressLint("Recycle")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//inizializza le varie mappe associate alla pagina
        View view = inflater.inflate(R.layout.fragment_mappa_spedizioni_cluster, container, false);

        //Set the fragment title
        ((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(  getResources().getString(R.string.drawer_venduti) );

        // Context and parametri come only from the two-argument constructor; with the no-argument
        // one both are passed on as null.
        MapFragmentSpedizioniCluster mapFragment = new MapFragmentSpedizioniCluster(context, parametri);
        getChildFragmentManager().beginTransaction().add(R.id.map_container_cluster, mapFragment).commit();

        return view;

	}     	
}
