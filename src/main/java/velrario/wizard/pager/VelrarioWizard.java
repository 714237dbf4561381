/*
 * Defines the registration wizard's root page list, in this order: personal details, company
 * details, three multiple-choice preference pages and a final registration page. onNewRootPageList
 * resets the three static preference arrays to empty and passes them as the choices of the choice
 * pages. Those choice pages are the only required pages. The static fields let other code read
 * those arrays and hold a PageList set through setPageWizard.
 */
package velrario.wizard.pager;

import android.content.Context;

import velrario.fragment_test.R;
import velrario.wizard.pager.model.AbstractWizardModel;
import velrario.wizard.pager.model.MultipleFixedChoicePage;
import velrario.wizard.pager.model.PageList;
import velrario.wizard.pages.CompanyInfo_velrario;
import velrario.wizard.pages.PersonalInfo_velrario;
import velrario.wizard.pages.RegistrationInfo_velrario;

public class VelrarioWizard extends AbstractWizardModel {
/**
 * Static, so one list is shared across all instances of the wizard.
 */
public static   PageList pageWizard  ;
public static   String[] preferenzeMerceologiche;
public static   String[] preferenzeGeograficheITA;
public static   String[] preferenzeGeograficheEU;

Context ctx;
	
	
 public static void setPageWizard(PageList pageWizard) {
	VelrarioWizard.pageWizard = pageWizard;
}

public VelrarioWizard(Context context) {
		super(context);
	}

	/**
	 * Page titles and subtitles come from string resources through the inherited mContext; the
	 * company and registration pages get an empty subtitle.
	 */
	@Override
	protected PageList onNewRootPageList() {
		//Questo sono i parametri nel caso non ci sia alcun caricamento da questa oggetto
		
		preferenzeMerceologiche = new String[0]; 
		// Each call replaces the arrays with new empty ones, so values assigned before this runs
		// are discarded before the choice pages are built.
		preferenzeGeograficheITA = new String[0]; 
		preferenzeGeograficheEU = new String[0]; 

		return new PageList(
				new PersonalInfo_velrario(this, mContext.getString(R.string.registrazione_pagina_dati_personali), mContext.getString(R.string.registrazione_pagina_dati_personali_sottotitolo)).setRequired(false),
				new CompanyInfo_velrario(this, mContext.getString(R.string.registrazione_pagina_dati_azienda), "").setRequired(false),
				new MultipleFixedChoicePage(this, mContext.getString(R.string.registrazione_pagina_dati_categorie), mContext.getString(R.string.registrazione_pagina_dati_categorie_sottotitolo)).setChoices(preferenzeMerceologiche).setRequired(true),
				new MultipleFixedChoicePage(this, mContext.getString(R.string.registrazione_pagina_dati_regioni),mContext.getString(R.string.registrazione_pagina_dati_regioni_sottotitolo)).setChoices(preferenzeGeograficheITA).setRequired(true),
				new MultipleFixedChoicePage(this, mContext.getString(R.string.registrazione_pagina_dati_nazioni), mContext.getString(R.string.registrazione_pagina_dati_nazioni_sottotitolo)).setChoices(preferenzeGeograficheEU).setRequired(true),
				new RegistrationInfo_velrario(this, mContext.getString(R.string.registrazione_pagina_dati_registrazione), "").setRequired(false)
				
				);
				
	}
	
	
 }
