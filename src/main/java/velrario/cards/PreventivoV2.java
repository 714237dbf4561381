package velrario.cards;

// Un preventivo mostrato nel dettaglio di una richiesta: trasportatore, importo, valutazione (0-5) e verifica
public class PreventivoV2 {
	public String getNome() {
		return nome;
	}
	public String getImporto() {
		return importo;
	}
	public int getRating() {
		return rating;
	}
	public boolean isVerified() {
		return verified;
	}
	public PreventivoV2(String nome, String importo, int rating,
			boolean verified) {

		this.nome = nome;
		this.importo = importo;
		this.rating = rating;
		this.verified = verified;

	}
	private String nome;
	private String importo;
	private int rating;
	private boolean verified;

}
