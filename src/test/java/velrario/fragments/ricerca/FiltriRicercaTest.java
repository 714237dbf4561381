package velrario.fragments.ricerca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;

public class FiltriRicercaTest extends ConServer {

	static final List<String> TUTTE = Arrays.asList("Fiat 500 d'epoca", "Bancali di piastrelle", "Cassette di arance rosse", "Tornio parallelo");

	@Before
	public void daCapo() {
		riavviaServer();
	}

	static List<String> titoli(FragmentNavigationDrawerV3 drawer) {
		return titoli((ListView) drawer.findViewById(R.id.cardList));
	}

	static FragmentNavigationDrawerV3 ricerca() {
		FragmentNavigationDrawerV3 drawer = accedi();
		ricercaCaricata();
		return drawer;
	}

	/** Il tasto Filtra della lista apre i filtri, sulla scheda scelta (0 Località, 1 Tragitto). */
	static Filtri filtri(FragmentNavigationDrawerV3 drawer, int scheda) {
		drawer.findViewById(R.id.fabbutton).performClick();
		ShadowActivity.IntentForResult chiesta = shadowOf(drawer).getNextStartedActivityForResult();
		assertEquals(fragment_ricerca_tabs.class.getName(), chiesta.intent.getComponent().getClassName());
		Filtri f = new Filtri(drawer, chiesta, Robolectric.buildActivity(fragment_ricerca_tabs.class, chiesta.intent).setup().windowFocusChanged(true).get());
		ViewGroup schede = (ViewGroup) ((ViewGroup) f.activity.findViewById(R.id.tabs)).getChildAt(0);
		schede.getChildAt(scheda).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		f.scheda = fragment_ricerca_tabs.fragmentPageAdapter.findFragment(fragment_ricerca_tabs.pager.getCurrentItem()).getView();
		return f;
	}

	static class Filtri {
		final FragmentNavigationDrawerV3 drawer;
		final ShadowActivity.IntentForResult chiesta;
		final fragment_ricerca_tabs activity;
		View scheda;

		Filtri(FragmentNavigationDrawerV3 drawer, ShadowActivity.IntentForResult chiesta, fragment_ricerca_tabs activity) {
			this.drawer = drawer;
			this.chiesta = chiesta;
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		<T extends View> T vista(int id) {
			return (T) scheda.findViewById(id);
		}

		/** Scrive l'inizio di una località nel campo e sceglie il primo suggerimento. */
		String scrivi(int campo, String inizio) {
			AutoCompleteTextView t = vista(campo);
			t.requestFocus();
			for (char c : inizio.toCharArray()) // un tasto alla volta
				t.append(String.valueOf(c));
			// i suggerimenti filtrati (Robolectric non apre la tendina: si sceglie dall'adapter del campo)
			aspetta(() -> t.getAdapter().getCount() > 0 && t.getAdapter().getItem(t.getAdapter().getCount() - 1).toString().startsWith(inizio));
			t.setText(t.getAdapter().getItem(0).toString());
			ShadowLooper.idleMainLooper();
			return t.getText().toString();
		}

		/** Tocca l'etichetta della data e sceglie nel calendario il giorno tra quei giorni da oggi. */
		void data(int etichetta, int giorni) {
			vista(etichetta).performClick();
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // l'etichetta sfuma, poi si apre il calendario
			DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
			Calendar giorno = Calendar.getInstance();
			giorno.add(Calendar.DATE, giorni);
			calendario.updateDate(giorno.get(Calendar.YEAR), giorno.get(Calendar.MONTH), giorno.get(Calendar.DAY_OF_MONTH));
			calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}

		/** Tocca Cerca: i filtri tornano alla lista, che ricarica. */
		void cerca() {
			vista(R.id.Cerca_button).performClick();
			assertTrue(activity.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			shadowOf(drawer).receiveResult(chiesta.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
			ShadowLooper.idleMainLooper();
			ricercaCaricata();
		}
	}

	@Test
	public void localitaRestringeLaListaEResta() {
		FragmentNavigationDrawerV3 drawer = ricerca();
		Filtri f = filtri(drawer, 0);
		assertEquals("Sassuolo", f.scrivi(R.id.partenzaAutocomplete, "Sas")); // tra le città delle richieste caricate
		assertEquals(View.VISIBLE, f.vista(R.id.linearRaggio).getVisibility());
		f.vista(R.id.categoria_FMC_109).performClick(); // Edilizia
		f.cerca();
		// ritiro entro 20 km da Sassuolo, categoria Edilizia
		assertEquals(Arrays.asList("Bancali di piastrelle"), titoli(drawer));

		// la Ricerca riaperta dal drawer usa il filtro salvato, e i filtri lo mostrano
		toccaVoce(drawer, RICERCA);
		ricercaCaricata();
		assertEquals(Arrays.asList("Bancali di piastrelle"), titoli(drawer));
		f = filtri(drawer, 0);
		assertEquals("Sassuolo", ((TextView) f.vista(R.id.partenzaAutocomplete)).getText().toString());
		assertTrue(f.vista(R.id.categoria_FMC_109).isSelected());
	}

	@Test
	public void tragittoSoloAndataOConPercorsoInversoEListaVuota() {
		FragmentNavigationDrawerV3 drawer = ricerca();
		Filtri f = filtri(drawer, 1);
		assertEquals("Napoli", f.scrivi(R.id.partenzaAutocomplete, "Nap"));
		assertEquals("Torino", f.scrivi(R.id.destinazioneAutocomplete, "Tor"));
		f.cerca();
		// la Fiat va da Torino a Napoli: all'inverso niente, la lista mostra la cortesia e il suo tasto
		assertEquals(Arrays.asList(), titoli(drawer));
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.cortesia).getVisibility());
		drawer.findViewById(R.id.vaiRicerca).performClick(); // la ricerca senza filtri
		ricercaCaricata();
		assertEquals(TUTTE, titoli(drawer));
		assertEquals(View.GONE, drawer.findViewById(R.id.cortesia).getVisibility());

		f = filtri(drawer, 1);
		assertEquals("Napoli", ((TextView) f.vista(R.id.partenzaAutocomplete)).getText().toString());
		f.vista(R.id.PercorsoInverso_checkbox).performClick();
		f.cerca();
		assertEquals(Arrays.asList("Fiat 500 d'epoca"), titoli(drawer));

		// Ripristina filtri: di nuovo tutte e il tasto Filtra torna verde
		f = filtri(drawer, 1);
		f.vista(R.id.Ripristina_filtri_button).performClick();
		f.cerca();
		assertEquals(TUTTE, titoli(drawer));
		assertEquals(R.drawable.bottone_flat_verde, shadowOf(drawer.findViewById(R.id.fabbutton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void miaPosizioneSenzaIndirizzoLasciaVuotaLaPartenza() {
		FragmentNavigationDrawerV3 drawer = ricerca();
		for (int scheda = 0; scheda <= 1; scheda++) {
			// il geocoder non risponde: l'indirizzo della posizione e' vuoto, senza virgola
			Filtri f = filtri(drawer, scheda);
			f.vista(R.id.mia_posizione).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("", ((TextView) f.vista(R.id.partenzaAutocomplete)).getText().toString());
		}
	}

	@Test
	public void pesoEDataRestringonoERipristinaTornaATutte() {
		FragmentNavigationDrawerV3 drawer = ricerca();
		Filtri f = filtri(drawer, 0);
		((SeekBar) f.vista(R.id.kgMax)).setProgress(3000);
		f.data(R.id.Data_a, 6); // carico fino a fra 6 giorni
		f.cerca();
		// fino a 3000 kg (Fiat 520, Tornio 2300) e carico entro 6 giorni (non il Tornio, fra 7)
		assertEquals(Arrays.asList("Fiat 500 d'epoca"), titoli(drawer));
		assertEquals(R.drawable.bottone_flat_rosso, shadowOf(drawer.findViewById(R.id.fabbutton).getBackground()).getCreatedFromResId());

		f = filtri(drawer, 0);
		assertEquals(3000, ((SeekBar) f.vista(R.id.kgMax)).getProgress());
		f.vista(R.id.Ripristina_filtri_button).performClick();
		assertEquals(0, ((SeekBar) f.vista(R.id.kgMax)).getProgress());
		assertEquals(1500, ((SeekBar) f.vista(R.id.kmMax)).getProgress());
		assertEquals("", ((TextView) f.vista(R.id.datePicker_A)).getText().toString());
		f.cerca();
		assertEquals(TUTTE, titoli(drawer));
		assertEquals(R.drawable.bottone_flat_verde, shadowOf(drawer.findViewById(R.id.fabbutton).getBackground()).getCreatedFromResId());
	}
}
