/*
 * Lets a page tree be searched by key and flattened into its current page order.
 */
package velrario.wizard.pager.model;

import java.util.ArrayList;

public interface PageTreeNode {
    Page findByKey(String key);

    void flattenCurrentPageSequence(ArrayList<Page> dest);
}
