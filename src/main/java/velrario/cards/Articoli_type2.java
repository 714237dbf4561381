package velrario.cards;

public class Articoli_type2 {
	@Override
	public String toString() {
		return "Articoli_type2 [quantita=" + quantita + ", marca=" + marca
				+ ", descrizione=" + descrizione + ", modello=" + modello
				+ ", dettagli=" + dettagli + "]";
	}
	private String quantita;
	private String marca;
	private String descrizione;
	private String modello;
	private String dettagli;

	public Articoli_type2(String quantita, String marca, String descrizione,
			String modello, String dettagli) {

		this.quantita = quantita;
		this.marca = marca;
		this.descrizione = descrizione;
		this.modello = modello;
		this.dettagli = dettagli;
				
	}

	
	public String getQuantita() {
		return quantita;
	}
	public String getMarca() {
		return marca;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public String getModello() {
		return modello;
	}
	public String getDettagli() {
		return dettagli;
	}
	public void setQuantita(String quantita) {
		this.quantita = quantita;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public void setModello(String modello) {
		this.modello = modello;
	}
	public void setDettagli(String dettagli) {
		this.dettagli = dettagli;
	}
	
	
	
	
	
}
