package velrario.wizard.pager.model;

/**
 * Callbacks notified upon page data and page tree changes.
 */
public interface ModelCallbacks {
    /**
     * Called with the single page whose data changed.
     */
    void onPageDataChanged(Page page);

    void onPageTreeChanged();
}
