package velrario.cards;

import android.widget.AbsListView;

// chiede la pagina successiva quando mancano visibleThreshold righe alla fine della lista
public abstract class InfiniteScrollListener implements AbsListView.OnScrollListener {

	private int visibleThreshold;
	private int pagina = 0;
	private int totaleRichiesto = -1; //numero di righe quando e' stata chiesta l'ultima pagina
	private int totaleVisto = 0; //righe viste: una lista piu' corta e' stata svuotata per ricaricarla, non scorsa

	public InfiniteScrollListener(int visibleThreshold) {
		this.visibleThreshold = visibleThreshold;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount < totaleVisto) //la ricarica chiede da se' la sua prima pagina
			return;
		totaleVisto = totalItemCount;
		//una sola richiesta per lunghezza della lista: la pagina nuova allunga la lista e permette la prossima
		if (totalItemCount > totaleRichiesto && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
			totaleRichiesto = totalItemCount;
			pagina++;
			loadMore(pagina, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public abstract void loadMore(int page, int totalItemsCount);
}
