package velrario.utils;

import static org.junit.Assert.assertEquals;

import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import velrario.webapi.FREIGHT_MACRO_CATEGORIES;
import velrarioserver.VelrarioServer;

@RunWith(RobolectricTestRunner.class)
public class CacheXMLTest {

	private static VelrarioServer server;

	@BeforeClass
	public static void avviaServer() {
		server = VelrarioServer.start();
	}

	@AfterClass
	public static void fermaServer() {
		server.stop();
	}

	@Test
	public void macroCategorieScaricateSalvateERilette() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(true, MacroCategorieXML.createMacroCategorieXML(context));
		LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> lette = MacroCategorieXML.readMacroCategorieXML(context);
		assertEquals(16, lette.size());
		assertEquals("FMC_101", lette.getFirst().getFMC_code());
	}
}
