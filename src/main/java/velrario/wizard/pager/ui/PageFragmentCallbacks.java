package velrario.wizard.pager.ui;

import velrario.wizard.pager.model.Page;

/**
 * Implementata dall'activity del wizard: dà a ogni fragment la sua pagina.
 */
public interface PageFragmentCallbacks {
    Page onGetPage(String key);
}
