package velrario.fragments.preferenze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

public class PreferenzeTest extends ConServer {

	/** Ogni test come un nuovo avvio dell'app: il server dai suoi dati. */
	@Before
	public void daCapo() {
		riavviaServer();
	}

	static FragmentNavigationDrawerV3 apriPreferenze(final FragmentNavigationDrawerV3 drawer) {
		toccaVoce(drawer, PREFERENZE);
		aspetta(() -> drawer.findViewById(R.id.scrollPreferences).getVisibility() == View.VISIBLE);
		return drawer;
	}

	static View categoria(FragmentNavigationDrawerV3 drawer, int codice) {
		return drawer.findViewById(drawer.getResources().getIdentifier("categoria_FMC_" + codice, "id", drawer.getPackageName()));
	}

	static CheckBox casella(FragmentNavigationDrawerV3 drawer, String nome) {
		for (int lista : new int[] { R.id.regioniItalia, R.id.nazioniEuropee }) {
			ViewGroup caselle = (ViewGroup) drawer.findViewById(lista);
			for (int i = 0; i < caselle.getChildCount(); i++)
				if (nome.equals(((TextView) caselle.getChildAt(i)).getText().toString()))
					return (CheckBox) caselle.getChildAt(i);
		}
		throw new AssertionError("nessuna casella " + nome);
	}

	static void salva(final FragmentNavigationDrawerV3 drawer) {
		drawer.findViewById(R.id.salvaPreferenze).performClick();
		aspetta(() -> drawer.findViewById(R.id.invisibleLayer).getVisibility() == View.GONE);
	}

	static List<String> nomi(JSONArray elenco, String campo) throws Exception {
		List<String> nomi = new ArrayList<String>();
		for (int i = 0; i < elenco.length(); i++)
			nomi.add(elenco.getJSONObject(i).getString(campo));
		return nomi;
	}

	@Test
	public void preferenzeSalvateSulServerTornanoPreselezionate() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriPreferenze(accedi());
		assertEquals("Alimentari", testo(drawer, R.id.sottotitolo_categoria_FMC_101));
		// preselezionate dal server: Alimentari, Lazio e Francia sì; Industria, Piemonte e Germania no
		assertTrue(categoria(drawer, 101).isSelected());
		assertFalse(categoria(drawer, 102).isSelected());
		assertTrue(casella(drawer, "Lazio").isChecked());
		assertFalse(casella(drawer, "Piemonte").isChecked());
		assertTrue(casella(drawer, "Francia").isChecked());
		assertFalse(casella(drawer, "Germania").isChecked());

		categoria(drawer, 101).performClick();
		categoria(drawer, 102).performClick();
		casella(drawer, "Lazio").performClick();
		casella(drawer, "Piemonte").performClick();
		casella(drawer, "Germania").performClick();
		salva(drawer);
		assertTrue(avvisiDeiProssimiSecondi().contains(drawer.getString(R.string.preferenze_salvataggio_ok)));

		JSONObject sulServer = new JSONObject(sulServer("carrier/preferences"));
		assertEquals("[FMC_102, FMC_104, FMC_105, FMC_109, FMC_116]", nomi(sulServer.getJSONArray("freightMacroCategories"), "code").toString());
		JSONObject geografiche = sulServer.getJSONObject("geographicPreference");
		assertEquals("[Piemonte, Lombardia, Veneto, Emilia-Romagna, Toscana]", nomi(geografiche.getJSONArray("regions"), "name").toString());
		assertEquals("[Francia, Germania, Italia, Svizzera]", nomi(geografiche.getJSONArray("countries"), "name").toString());

		// al prossimo accesso tornano dal server
		FragmentNavigationDrawerV3 dinuovo = apriPreferenze(accedi());
		assertFalse(categoria(dinuovo, 101).isSelected());
		assertTrue(categoria(dinuovo, 102).isSelected());
		assertFalse(casella(dinuovo, "Lazio").isChecked());
		assertTrue(casella(dinuovo, "Piemonte").isChecked());
		assertTrue(casella(dinuovo, "Germania").isChecked());
	}

	@Test
	public void tutteLeRegioniENessunPaese() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriPreferenze(accedi());
		CheckBox tutteItalia = (CheckBox) drawer.findViewById(R.id.tutteItalia);
		CheckBox tutteEuropa = (CheckBox) drawer.findViewById(R.id.tutteEuropa);
		assertFalse(tutteItalia.isChecked());
		tutteItalia.performClick();
		assertTrue(casella(drawer, "Sardegna").isChecked());
		tutteEuropa.performClick();
		tutteEuropa.performClick();
		assertFalse(casella(drawer, "Italia").isChecked());
		salva(drawer);

		JSONObject geografiche = new JSONObject(sulServer("carrier/preferences")).getJSONObject("geographicPreference");
		assertEquals(20, geografiche.getJSONArray("regions").length());
		assertEquals(0, geografiche.getJSONArray("countries").length());

		FragmentNavigationDrawerV3 dinuovo = apriPreferenze(accedi());
		assertTrue(((CheckBox) dinuovo.findViewById(R.id.tutteItalia)).isChecked());
		assertFalse(((CheckBox) dinuovo.findViewById(R.id.tutteEuropa)).isChecked());
		assertFalse(casella(dinuovo, "Francia").isChecked());
	}

	@Test
	public void lasciatoLoSchermoPrimaDellaFineDelSalvataggioLoDiceLoStesso() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriPreferenze(accedi());
		categoria(drawer, 102).performClick();
		View velo = drawer.findViewById(R.id.invisibleLayer);
		drawer.findViewById(R.id.salvaPreferenze).performClick();
		// mentre il salvataggio e' in corso il carrier apre un'altra voce del drawer
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		voci.performItemClick(voci.getChildAt(MEZZI), MEZZI, voci.getItemIdAtPosition(MEZZI));
		drawer.getSupportFragmentManager().executePendingTransactions();
		aspetta(() -> velo.getVisibility() == View.GONE);
		assertTrue(avvisiDeiProssimiSecondi().contains(drawer.getString(R.string.preferenze_salvataggio_ok)));
	}

	@Test
	public void salvataggioRifiutatoDalServerLiberaLoSchermoELoDice() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriPreferenze(accedi());
		new GenericSharedPreference(drawer).putString("User_Token", "scaduto");
		categoria(drawer, 102).performClick();
		salva(drawer);
		assertEquals(drawer.getString(R.string.preferenze_salva), testo(drawer, R.id.salvaPreferenze));
		assertTrue(avvisiDeiProssimiSecondi().contains(drawer.getString(R.string.preferenze_salvataggio_ko)));
	}
}
