package velrario.cards;

public class Articoli_type1 {
	@Override
	public String toString() {
		return "Articoli_type1 [quantita=" + quantita + ", imballaggio="
				+ imballaggio + ", descrizione=" + descrizione + ", lunghezza="
				+ lunghezza + ", larghezza=" + larghezza + ", altezza="
				+ altezza + ", peso=" + peso + ", peso_totale=" + peso_totale
				+ "]";
	}
	

	public Articoli_type1(String quantita, String imballaggio,
			String descrizione, String lunghezza, String larghezza,
			String altezza, String peso, String peso_totale) {
		
		super();
		this.quantita = quantita;
		this.imballaggio = imballaggio;
		this.descrizione = descrizione;
		this.lunghezza = lunghezza;
		this.larghezza = larghezza;
		this.altezza = altezza;
		this.peso = peso;
		this.peso_totale = peso_totale;
		
	}
	private String quantita;
	private String imballaggio;
	private String descrizione;
	private String lunghezza;
	private String larghezza;
	private String altezza;
	private String peso;
	private String peso_totale;
	
	public String getQuantita() {
		return quantita;
	}
	public String getImballaggio() {
		return imballaggio;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public String getLunghezza() {
		return lunghezza;
	}
	public String getLarghezza() {
		return larghezza;
	}
	public String getAltezza() {
		return altezza;
	}
	public String getPeso() {
		return peso;
	}
	public String getPeso_totale() {
		return peso_totale;
	}
	
	
	
	
}
