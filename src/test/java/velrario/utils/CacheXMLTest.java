package velrario.utils;

import static org.junit.Assert.assertEquals;

import java.util.LinkedList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import velrario.ConServer;
import velrario.webapi.FREIGHT_MACRO_CATEGORIES;

public class CacheXMLTest extends ConServer {

	@Test
	public void macroCategorieScaricateSalvateERilette() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(true, MacroCategorieXML.createMacroCategorieXML(context));
		LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> lette = MacroCategorieXML.readMacroCategorieXML(context);
		assertEquals(16, lette.size());
		assertEquals("FMC_101", lette.getFirst().getFMC_code());
	}
}
