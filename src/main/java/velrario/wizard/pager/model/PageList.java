package velrario.wizard.pager.model;

import java.util.ArrayList;

/**
 * Le pagine del wizard, nell'ordine in cui vengono mostrate.
 */
public class PageList extends ArrayList<Page> implements PageTreeNode {

    public PageList(Page... pages) {
        for (Page page : pages) {
            add(page);
        }
    }

    @Override
    public Page findByKey(String key) {
        for (Page page : this) {
            Page found = page.findByKey(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void flattenCurrentPageSequence(ArrayList<Page> dest) {
        for (Page page : this) {
            page.flattenCurrentPageSequence(dest);
        }
    }
}
