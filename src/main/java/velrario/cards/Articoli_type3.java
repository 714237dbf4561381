package velrario.cards;

public class Articoli_type3 {
	@Override
	public String toString() {
		return "Articoli_type3 [tipologia=" + tipologia + ", quantita="
				+ quantita + ", elemento=" + elemento + ", info=" + info + "]";
	}
	public String getTipologia() {
		return tipologia;
	}
	public String getQuantita() {
		return quantita;
	}
	public String getElemento() {
		return elemento;
	}
	public String getInfo() {
		return info;
	}
	public void setTipologia(String tipologia) {
		this.tipologia = tipologia;
	}
	public void setQuantita(String quantita) {
		this.quantita = quantita;
	}
	public void setElemento(String elemento) {
		this.elemento = elemento;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public Articoli_type3(String tipologia, String quantita, String elemento,
			String info) {
		
		this.tipologia = tipologia;
		this.quantita = quantita;
		this.elemento = elemento;
		this.info = info;
		
	}
	private String tipologia;
	private String quantita;
	private String elemento;
	private String info;	

}
