package velrario.fragments.messaggi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import velrario.cards.Conversazione;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.drawerV3.ProfileBoxAdapter;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.ConversationXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI;

/**
 * Fragment che mostra la lista delle conversazioni (domande e risposte su richieste e preventivi)
 */
public class fragment_conversazioni_listcards extends Fragment {

	// null quando la lista non e' mostrata (la usa pushAzure_handler)
	public static ConversazioniAdapter ca;
	static GenericSharedPreference tinydb;
	ProfileBoxAdapter adapter;
	ListView conversazioniList;
	View view;
	CaricaConversazioni cc;

	public fragment_conversazioni_listcards() {
	}

	public fragment_conversazioni_listcards(ProfileBoxAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}

		view = inflater.inflate(R.layout.fragment_conversazioni_list_cards, container, false);

		((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_messaggi));

		tinydb = new GenericSharedPreference(getActivity());

		conversazioniList = (ListView) view.findViewById(R.id.conversazioniList);
		conversazioniList.setEmptyView(view.findViewById(R.id.dialogPreLoading));

		// tipo 1 = richiesta, tipo 2 = preventivo
		conversazioniList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Conversazione conversazione = ca.getItem(position);
				Intent myIntent;
				if ("1".equals(conversazione.getConversazione_entityType()))
					myIntent = new Intent(getActivity(), activity_conversazione_richiesta_ScrollView.class);
				else
					myIntent = new Intent(getActivity(), activity_conversazione_preventivo_Scrollview.class);
				myIntent.putExtra("entityType", conversazione.getConversazione_entityType());
				myIntent.putExtra("entityId", conversazione.getConversazione_entityId());
				myIntent.putExtra("positionItem", position);
				myIntent.putExtra("positionItemAdapter", position);
				startActivity(myIntent);
				getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			}
		});

		return view;
	}

	// ricarica le conversazioni ogni volta che la lista torna visibile (anche dopo averne letta una)
	@Override
	public void onResume() {
		super.onResume();
		cc = new CaricaConversazioni();
		cc.execute();
	}

	@Override
	public void onDestroyView() {
		if (cc != null)
			cc.cancel(true);
		ca = null;
		super.onDestroyView();
	}

	// chiamato da pushAzure_handler: la conversazione diventa da leggere
	public static void notifyAdapterForNotification(String entityType, String entityId) {
		if (ca == null)
			return;
		tinydb.putBoolean("daLeggere_" + entityType + "_" + entityId, true);
		ca.notifyDataSetChanged();
		ca.aggiornaContatore();
	}

	static boolean daLeggere(Conversazione conversazione) {
		return tinydb.getBoolean("daLeggere_" + conversazione.getConversazione_entityType() + "_" + conversazione.getConversazione_entityId());
	}

	public class CaricaConversazioni extends AsyncTask<Void, Void, LinkedList<Conversazione>> {

		Context contesto;
		boolean online;

		@Override
		protected void onPreExecute() {
			contesto = getActivity();
			view.findViewById(R.id.cortesia).setVisibility(View.GONE);
			online = Utils.ping(TheApplicationVelrario.contesto) != 0.0;
			if (!online) {
				SuperToast.create(contesto, getResources().getString(R.string.login_connessione_assente), SuperToast.Duration.EXTRA_LONG,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			}
		}

		@Override
		protected LinkedList<Conversazione> doInBackground(Void... params) {
			// senza connessione restano le conversazioni dell'ultimo ConversationXML
			if (online) {
				ConversationXML.createConversationXML(contesto,
						Integer.parseInt(contesto.getResources().getString(R.string.pageConversazione)),
						Integer.parseInt(contesto.getResources().getString(R.string.AllRecordsConversazioni)));
			}

			LinkedList<Conversazione> result = new LinkedList<Conversazione>();
			if (!new File(contesto.getFilesDir() + "/ConversationXML.xml").exists())
				return result;

			LinkedList<CONVERSAZIONI.Conversation> conversazioni = ConversationXML.readConversationXML(contesto);
			for (int i = 0; i < conversazioni.size(); i++) {
				CONVERSAZIONI.Conversation c = conversazioni.get(i);
				result.add(new Conversazione(c.getEntityId(), c.getEntityType(), c.getFreightMacroCategoryCode(),
						c.getShipmentRequestTitle(), c.getLastMessageDate(), c.getNewQuestionsCount(),
						c.getNewAnswersCount(), c.getOwner_name(), c.getOwner_photo(), 0));
			}
			return result;
		}

		@Override
		protected void onPostExecute(LinkedList<Conversazione> result) {
			view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
			if (result.size() == 0)
				conversazioniList.setEmptyView(view.findViewById(R.id.cortesia));

			if (conversazioniList.getAdapter() == null) {
				ca = new ConversazioniAdapter(contesto, R.layout.card_velrario_conversazione, result);
				conversazioniList.setAdapter(ca);
			} else {
				ca.refill(result);
			}
			ca.aggiornaContatore();
		}
	}

	public class ConversazioniAdapter extends ArrayAdapter<Conversazione> {

		private int resource;
		private LayoutInflater inflater;
		List<Conversazione> conversazioni;

		public ConversazioniAdapter(Context context, int resourceId, List<Conversazione> objects) {
			super(context, resourceId, objects);
			resource = resourceId;
			inflater = LayoutInflater.from(context);
			conversazioni = objects;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Conversazione conversazione = getItem(position);
			ViewHolder holder;

			if (v == null) {
				v = inflater.inflate(resource, parent, false);
				holder = new ViewHolder();
				holder.titolo = (TextView) v.findViewById(R.id.titoloConversazione);
				holder.tipo = (TextView) v.findViewById(R.id.tipoConversazione);
				holder.data = (TextView) v.findViewById(R.id.dataUltimoMessaggio);
				holder.daLeggere = (TextView) v.findViewById(R.id.daLeggere);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.titolo.setText(conversazione.getConversazione_shipmentRequestTitle());
			if ("1".equals(conversazione.getConversazione_entityType()))
				holder.tipo.setText(getContext().getResources().getString(R.string.conversazioni_su_richiesta));
			else
				holder.tipo.setText(getContext().getResources().getString(R.string.conversazioni_su_preventivo) + conversazione.getConversazione_entityId());

			Calendar data = Utils.parseDate(conversazione.getConversazione_lastMessageDate());
			if (data != null)
				holder.data.setText(data.get(Calendar.DAY_OF_MONTH) + "/" + (data.get(Calendar.MONTH) + 1) + "/" + data.get(Calendar.YEAR));
			else
				holder.data.setText("");

			// le conversazioni da leggere hanno il titolo in grassetto e il pallino acceso
			boolean nuova = daLeggere(conversazione);
			holder.titolo.setTypeface(null, nuova ? Typeface.BOLD : Typeface.NORMAL);
			holder.daLeggere.setVisibility(nuova ? View.VISIBLE : View.GONE);

			return v;
		}

		public void refill(List<Conversazione> nuoveConversazioni) {
			conversazioni.clear();
			conversazioni.addAll(nuoveConversazioni);
			notifyDataSetChanged();
		}

		// il contatore dei Messaggi nel drawer segue le conversazioni da leggere
		void aggiornaContatore() {
			int n = 0;
			for (int i = 0; i < getCount(); i++)
				if (daLeggere(getItem(i)))
					n++;
			tinydb.putInt("User_NumberNotification", n);
			if (adapter != null) {
				adapter.getItem(6).setCount(n);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private static class ViewHolder {
		TextView titolo;
		TextView tipo;
		TextView data;
		TextView daLeggere;
	}

}
