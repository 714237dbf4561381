package velrario.cards;

public class PreventivoInviato {

	public String id;
	public String idRichiesta;
	public String NomeSpedizione;
	public String dataCreazione;
	public String prezzo;
	public String offertaMigliore;
	public String partenzaSpedizione;
	public String destinazioneSpedizione;
	public String dataPartenza;
	public String dataArrivo;

	public PreventivoInviato() {
	}

}
