package velrario.wizard.pager.model;

/**
 * Una riga del riepilogo: cosa è stato inserito e in quale pagina.
 */
public class ReviewItem {
    private String mTitolo;
    private String mValore;
    private String mChiavePagina;

    public ReviewItem(String titolo, String valore, String chiavePagina) {
        mTitolo = titolo;
        mValore = valore;
        mChiavePagina = chiavePagina;
    }

    public String getTitolo() {
        return mTitolo;
    }

    public String getValore() {
        return mValore;
    }

    public String getChiavePagina() {
        return mChiavePagina;
    }
}
